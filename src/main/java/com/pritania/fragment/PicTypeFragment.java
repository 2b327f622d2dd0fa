/*
 * Shows one picture category, chosen by the flposition argument, as a pull-to-refresh list with
 * feed ads woven in. Once the view is built, the category comes from the local cache or from the
 * server, and a pull always asks the server. Pictures and ads share one list, dataList, which the
 * adapter holds, so every load clears and refills that same list and then notifies the adapter.
 * When ads are on, a batch is requested after a list arrives, rendered, merged one after each
 * picture, and destroyed with the fragment.
 */
package com.pritania.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.PictureAdapter;
import com.pritania.common.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.entity.Picture;
import com.pritania.entity.PictureListBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.ad.AdManage;
import com.pritania.plugs.ad.pangolin.TTAdManagerHolder;
import com.pritania.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PicTypeFragment extends BaseFragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_FLPOSITION = "flposition";

    @BindView(R.id.srl_pic_vp)
    SmartRefreshLayout srlPicVP;
    @BindView(R.id.rv_pic_vp)
    RecyclerView rvPicVP;

    private PictureAdapter adapter;
    private TTAdNative ttAdNative;
    private TTAdManager ttAdManager;

    /**
     * Holds both content items and TTNativeExpressAd objects in display order. The adapter reads
     * this very list, so it is only changed in place with clear and addAll.
     */
    private List<Object> dataList;
    /**
     * Category number from the arguments; it is sent to the server as fid and is part of the cache
     * key.
     */
    private int flposition;

    public static PicTypeFragment newInstance(int position, int flposition) {
        PicTypeFragment fragment = new PicTypeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putInt(ARG_FLPOSITION, flposition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was built through newInstance, so any other
        // way of creating it fails here.
        flposition = getArguments().getInt(ARG_FLPOSITION);
        ttAdManager = TTAdManagerHolder.get();
        // Ad loader tied to the hosting activity and reused by every later loadInfoFlowAd call.
        ttAdNative = ttAdManager.createAdNative(getActivity());
        dataList = new ArrayList<>();
    }

    @Override
    protected void initLayout() {
        // The adapter has to exist before onLoad, because the cache and server callbacks call
        // notifyDataSetChanged on it.
        initListView();
        onLoad();
    }

    private void initListView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvPicVP.setLayoutManager(layoutManager);
        adapter = new PictureAdapter(getActivity(), dataList);
        rvPicVP.setAdapter(adapter);
    }

    /**
     * Loads once during setup, then makes pull-to-refresh a server reload that skips the cache.
     */
    private void onLoad() {
        loadData();
        // 下拉刷新
        srlPicVP.setOnRefreshListener(refreshLayout -> loadServerData());
    }

    private void loadData() {
        // Entries are kept per category: category 3 reads "pic_detail3", and the TypeToken below
        // reads the entry back as List<Picture>.
        CacheUtil.getInstance().getCache("pic_detail" + flposition, (CacheUtil.Callback<List>) result -> {
            if (result == null || dataList.size() == 0) {
                loadServerData();
                return;
            }
            if (srlPicVP != null) {
                srlPicVP.finishRefresh(true);
            }
            dataList.clear();
            dataList.addAll(result);
            adapter.notifyDataSetChanged();
            if (Constant.OPEN_AD) {
                // The ad count follows the item count, so 12 cached pictures ask for 12 ads, one
                // for each picture.
                loadInfoFlowAd(dataList.size());
            }
        }, new TypeToken<List<Picture>>() {
        }.getType());
    }

    private void loadServerData() {
        Map<String, String> map = new HashMap<>();
        // fid selects the category and appId the platform; hasVideo is always sent as "1".
        map.put("fid", String.valueOf(flposition));
        map.put("appId", ConfigManager.getInstance().getPlatformAppId());
        map.put("hasVideo", "1");
        MyHttpUtil.post("news/get_type_detail", map)
                .execute(new ClassCallBack<Result<PictureListBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (srlPicVP != null) {
                            srlPicVP.finishRefresh(false);
                        }
                        // The list stays as it was. Ads, a fixed count of 10, are only requested
                        // for items that hold none yet: not for an empty list or category 25, and
                        // not again into merged ads.
                        if (Constant.OPEN_AD && flposition != 25 && !dataList.isEmpty() && !AdManage.getInstance().holdsExpressAd(dataList)) {
                            loadInfoFlowAd(10);
                        }
                    }

                    @Override
                    public void onResponse(Result<PictureListBean> result, int id) {
                        // Only a result code of 1 counts as success.
                        if (result.getResultCode() == 1) {
                            if (srlPicVP != null) {
                                srlPicVP.finishRefresh(true);
                            }
                            // Ads in the old list are passed to destroyExpressAds before clear(),
                            // because afterwards nothing here could reach them, not even
                            // onDestroy.
                            AdManage.getInstance().destroyExpressAds(dataList);
                            dataList.clear();
                            // The new list holds only pictures; ads are merged in later through
                            // loadInfoFlowAd.
                            dataList.addAll(result.getResultBody().getNews());
                            adapter.notifyDataSetChanged();
                            // Category 25 is never written to the cache, and on this path it never
                            // gets ads. The answer's own list is cached, not dataList, which the
                            // ads are merged into while the cache is written in the background.
                            if (flposition != 25) {
                                CacheUtil.cache("pic_detail" + flposition, result.getResultBody().getNews());
                            }
                        } else {
                            // Any other code leaves the list, and its ads, as they were.
                            if (srlPicVP != null) {
                                srlPicVP.finishRefresh(false);
                            }
                            return;
                        }
                        // Only after a success, sized from the new list.
                        if (Constant.OPEN_AD && flposition != 25) {
                            loadInfoFlowAd(dataList.size());
                        }
                    }
                });
    }

    /**
     * Asks for a batch of express feed ads and merges them into dataList when they arrive. The
     * count is at least 8, so 3 pictures ask for 8 ads and 20 ask for 20. Load errors are ignored
     * and leave the list without ads.
     */
    private void loadInfoFlowAd(int adCount) {
        if (adCount < 8) {
            adCount = 8;
        }
        // The code id comes from ConfigManager, and both express view and image are requested at
        // 640 by 280.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ConfigManager.getInstance().getInfoFlow())
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(640, 280)
                .setImageAcceptedSize(640, 280)
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null) {
                    return;
                }
                // Listeners are set and rendering starts before the merge; each successful render
                // notifies the adapter again.
                bindAdListener(ads);
                mergeData(ads);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 融合数据
     */
    private void mergeData(List<TTNativeExpressAd> ads) {
        if (dataList == null) {
            return;
        }
        // Each existing entry is followed by the next ad while ads remain, and any leftovers go to
        // the end. Pictures A, B, C with 5 ads give A, a1, B, a2, C, a3, a4, a5, and an empty list
        // ends up holding only ads. Ads already in dataList count as entries too. Ads are removed
        // from the given list, which is empty afterwards.
        List<Object> newData = new ArrayList<>();
        for (Object item : dataList) {
            newData.add(item);
            if (ads != null && ads.size() > 0) {
                newData.add(ads.remove(0));
            }
        }
        if (ads != null && ads.size() > 0) {
            newData.addAll(ads);
        }
        // The result is copied back into the same list object the adapter holds instead of
        // replacing the field.
        dataList.clear();
        dataList.addAll(newData);
    }

    /**
     * 绑定广告事件
     */
    private void bindAdListener(List<TTNativeExpressAd> ads) {
        // Only onRenderSuccess reacts; clicks, shows and render failures are ignored, and render()
        // starts right after each listener is set.
        for (TTNativeExpressAd ad : ads) {
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    adapter.notifyDataSetChanged();
                }
            });

            ad.render();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only ads still in dataList are destroyed here; ads dropped earlier were passed to
        // destroyExpressAds when the list was reloaded.
        if (dataList != null) {
            for (Object object : dataList) {
                if (object instanceof TTNativeExpressAd) {
                    ((TTNativeExpressAd) object).destroy();
                }
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_pic_vp;
    }
}
