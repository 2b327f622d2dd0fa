/*
 * Shows the videos of one category, chosen by the flposition argument, as a pull-to-refresh list
 * with feed ads woven in. The first load uses the cached list for that category, or the server
 * when nothing is cached, and a pull always asks the server. Videos and ads share dataList, which
 * the adapter holds, so every load refills that list in place and notifies the adapter. When ads
 * are on, a batch is requested after each list arrives, rendered, merged one after each video, and
 * destroyed with the fragment.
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
import com.pritania.adapter.VideoAdapter;
import com.pritania.common.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.entity.Video;
import com.pritania.entity.VideoBean;
import com.pritania.plugs.ad.AdManage;
import com.pritania.plugs.ad.pangolin.TTAdManagerHolder;
import com.pritania.util.CacheUtil;
import com.pritania.util.GenericsCallback;
import com.pritania.util.JsonGenericsSerializator;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VideoTypeFragment extends BaseFragment {
    private static final String ARG_POSITION = "position";
    private static final String ARG_FLPOSITION = "flposition";

    @BindView(R.id.srl_video_vp)
    SmartRefreshLayout srlVideoVP;
    @BindView(R.id.rv_video_vp)
    RecyclerView rvVideoVP;

    private VideoAdapter adapter;
    private TTAdNative ttAdNative;
    private TTAdManager ttAdManager;

    /**
     * Holds both Video items and TTNativeExpressAd objects in display order. The adapter reads
     * this very list, so it is only changed in place.
     */
    private List<Object> dataList;
    /**
     * Category number from the arguments; it is used in the request URL and in the cache key.
     */
    private int flposition;

    public static VideoTypeFragment newInstance(int position, int flposition) {
        VideoTypeFragment fragment = new VideoTypeFragment();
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
        ttAdNative = ttAdManager.createAdNative(getActivity());
        dataList = new ArrayList<>();
    }

    @Override
    protected void initLayout() {
        // The adapter must exist before loading starts, because every callback calls
        // notifyDataSetChanged on it.
        initListView();
        onLoad();
    }

    private void initListView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvVideoVP.setLayoutManager(linearLayoutManager);
        adapter = new VideoAdapter(getActivity(), dataList);
        rvVideoVP.setAdapter(adapter);
    }

    private void onLoad() {
        loadDataByUrl();

        srlVideoVP.setOnRefreshListener(refreshLayout -> loadServerData());

    }

    private void loadDataByUrl() {
        // Entries are kept per category: category 4 reads "video_detail4", and the TypeToken below
        // reads the entry back as List<Video>.
        CacheUtil.getInstance().getCache("video_detail" + flposition, (CacheUtil.Callback<List>) result -> {
            if (result == null) {
                loadServerData();
                return;
            }
            if (srlVideoVP != null) {
                srlVideoVP.finishRefresh(true);
            }
            dataList.clear();
            dataList.addAll(result);
            adapter.notifyDataSetChanged();
            if (Constant.OPEN_AD) {
                // Ads are sized from the cached count, so 5 videos ask for the minimum of 8.
                loadInfoFlowAd(dataList.size());
            }
        }, new TypeToken<List<Video>>() {
        }.getType());
    }

    /**
     * 请求服务器
     */
    private void loadServerData() {
        // The category is sent as the fid query parameter.
        OkHttpUtils.get().url("http://203.0.113.10/news-app/video/findspflby?fid=" + flposition)
                .build()
                .execute(new GenericsCallback<VideoBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (srlVideoVP != null) {
                            srlVideoVP.finishRefresh(false);
                        }
                        // The list stays as it was. Ads, a fixed count of 10, are only requested
                        // for videos that hold none yet: not for an empty list, and not again into
                        // merged ads.
                        if (Constant.OPEN_AD && !dataList.isEmpty() && !AdManage.getInstance().holdsExpressAd(dataList)) {
                            loadInfoFlowAd(10);
                        }
                    }

                    @Override
                    public void onResponse(VideoBean response, int id) {
                        // Only code 1 replaces the list and refreshes the cache. Other responses
                        // leave the list, and its ads, unchanged.
                        if (response != null && response.getCode() == 1) {
                            if (srlVideoVP != null) {
                                srlVideoVP.finishRefresh(true);
                            }
                            // Old ads are passed to destroyExpressAds before clear(), because
                            // afterwards neither this code nor onDestroy could reach them.
                            AdManage.getInstance().destroyExpressAds(dataList);
                            dataList.clear();
                            dataList.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                            // The server's own list is cached, not dataList, so ads merged in
                            // later never reach the cache.
                            CacheUtil.cache("video_detail" + flposition, response.getData());
                        } else {
                            if (srlVideoVP != null) {
                                srlVideoVP.finishRefresh(false);
                            }
                            return;
                        }
                        // Only after a success, sizing the request from the new list.
                        if (Constant.OPEN_AD) {
                            loadInfoFlowAd(dataList.size());
                        }
                    }
                });
    }

    /**
     * Asks for a batch of express feed ads and merges them into dataList when they arrive. The
     * count is at least 8, so 3 videos ask for 8 ads and 15 ask for 15. Load errors are ignored.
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
        // the end. Videos A, B with 4 ads give A, a1, B, a2, a3, a4, and an empty list ends up
        // holding only ads. Ads are removed from the given list, which is empty afterwards.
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
        // The result is copied back into the same list object the adapter holds.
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
        return R.layout.fragment_video_vp;
    }

}
