/*
 * Shows a pull-to-refresh list of downloadable apps with a banner on top, and appends native
 * express ads after the apps. The first load reads the app list from a local cache under the key
 * "download" and falls back to the server when nothing is cached. A refresh asks the server again.
 * Apps and ad objects share one List<Object> that the adapter also holds, so every change is
 * followed by notifyDataSetChanged. Ads are destroyed before a new app list replaces them, and
 * again in onDestroy.
 */
package com.pritania.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.DownloadAdapter;
import com.pritania.common.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.BannerBean;
import com.pritania.entity.Download;
import com.pritania.entity.DownloadBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.ad.AdManage;
import com.pritania.plugs.ad.pangolin.TTAdManagerHolder;
import com.pritania.util.CacheUtil;
import com.pritania.util.GenericsCallback;
import com.pritania.util.JsonGenericsSerializator;
import com.pritania.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class DownloadFragment extends BaseFragment {

    /**
     * Set to true when a pull starts, and set back to false only when the banner request ends,
     * whether it fails or succeeds.
     */
    boolean isOnRefresh = false;
    RecyclerView mRecyclerView;
    SmartRefreshLayout srlDownload;
    /**
     * Apps come first and ads are appended after them: 20 apps followed by a load of 10 ads gives
     * 30 entries, with the ads at positions 20 to 29.
     */
    private List<Object> dataList;
    private DownloadAdapter adapter;
    private TTAdManager ttAdManager;
    private TTAdNative ttAdNative;

    @Override
    protected void initLayout() {
        // The ad loader is created before init because the first load can already request ads.
        ttAdManager = TTAdManagerHolder.get();
        ttAdNative = ttAdManager.createAdNative(getActivity());
        init();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_download;
    }

    private void init() {
        // The list must exist before initListView, since the adapter keeps this same instance.
        dataList = new ArrayList<>();
        initListView();
        onLoad();
    }

    private void initListView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DownloadAdapter(getActivity(), dataList);
        mRecyclerView.setAdapter(adapter);
    }

    private void queryBanner() {
        // The loading dialog is cancelled on both the error and the success path.
        LoadingDialog dialog = new LoadingDialog(getActivity());
        MyHttpUtil.post("app/getBanners", new HashMap<>()).execute(
                new ClassCallBack<Result<BannerBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show(e.getMessage());
                        isOnRefresh = false;
                        dialog.cancel();
                    }

                    @Override
                    public void onResponse(Result<BannerBean> response, int id) {
                        isOnRefresh = false;
                        dialog.cancel();
                        // A result code of 1 means success, and only then is the banner list
                        // handed to the adapter; any other code shows the server message.
                        if (response.getResultCode() == 1) {
                            adapter.setBanner(response.getResultBody().getList());
                        } else {
                            ToastUtil.show(response.getResultMsg());
                        }
                    }
                }
        );
    }

    /**
     * Only the first load goes through loadData, which reads the cache first. A pull-to-refresh
     * asks the server for the list, and queries the banner again.
     */
    private void onLoad() {
        loadData();
        // 刷新
        srlDownload.setOnRefreshListener(
                (RefreshLayout refreshLayout) -> {
                    isOnRefresh = true;
                    loadServerData();
                    queryBanner();
                }
        );
    }

    private void loadData() {
        // The type token makes the cache deserialize its stored JSON as a List of Download.
        CacheUtil.getInstance().getCache("download", (CacheUtil.Callback<List>) list -> {
            if (list != null) {
                if (srlDownload != null) {
                    // Cached data counts as a finished, successful refresh.
                    srlDownload.finishRefresh(true);
                }

                dataList.clear();
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
                if (Constant.OPEN_AD) {
                    loadInfoFlowAd();
                }
            } else {
                // With no cache, the server list is loaded, and ads follow it only if that load
                // succeeds.
                loadServerData();
            }
        }, new TypeToken<List<Download>>() {
        }.getType());
        // The banner is queried on the first load whether or not the app list came from the cache.
        queryBanner();
    }

    @SuppressWarnings("unchecked")
    private void loadServerData() {
        // On failure the refresh is marked unsuccessful and the list stays as it was. Ads are only
        // loaded for apps that have none yet, so none show with no app list.
        OkHttpUtils.get().url("https://www.server.example/miniapp/app/getApps").build().execute(new GenericsCallback<DownloadBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (srlDownload != null) {
                    srlDownload.finishRefresh(false);
                }
                if (Constant.OPEN_AD && !dataList.isEmpty() && !AdManage.getInstance().holdsExpressAd(dataList)) {
                    loadInfoFlowAd();
                }
            }

            @Override
            public void onResponse(DownloadBean response, int id) {
                // A null response or a code other than 1 leaves the current list, and its ads,
                // unchanged. Ads are loaded after a success only.
                if (response != null && response.getCode() == 1) {
                    if (srlDownload != null) {
                        srlDownload.finishRefresh(true);
                    }
                    // Old ads are destroyed before the list is cleared, because onDestroy only
                    // destroys ads that are still in the list.
                    AdManage.getInstance().destroyExpressAds(dataList);
                    dataList.clear();
                    dataList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    //缓存应用列表
                    CacheUtil.cache("download", response.getData());
                } else {
                    if (srlDownload != null) {
                        srlDownload.finishRefresh(false);
                    }
                    return;
                }
                if (Constant.OPEN_AD) {
                    loadInfoFlowAd();
                }
            }
        });
    }

    /**
     * 加载信息流广告
     */
    private void loadInfoFlowAd() {
        // Requests up to 10 express ads sized 640 by 280 dp, using the info-flow code id from
        // ConfigManager.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ConfigManager.getInstance().getInfoFlow())
                .setSupportDeepLink(true)
                .setAdCount(10)
                .setExpressViewAcceptedSize(640, 280) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 280)    //这个参数设置即可，不影响模板广告的size
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            // A failed ad load is ignored, and the app list is shown without ads.
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Each successful load appends its ads, so repeated loads keep adding up to 10
                // more at the end.
                if (list != null) {
                    bindAdListener(list);
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 绑定广告与adapter
     */
    private void bindAdListener(List<TTNativeExpressAd> list) {
        // The listener is set before render so that onRenderSuccess is caught; after a render
        // succeeds, the whole adapter is refreshed to show the ad view.
        for (TTNativeExpressAd nativeExpressAd : list) {
            nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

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
            nativeExpressAd.render();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataList != null) {
            // Only ad entries are destroyed; the Download entries are skipped by the type check.
            for (Object object : dataList) {
                if (object instanceof TTNativeExpressAd) {
                    ((TTNativeExpressAd) object).destroy();
                }
            }
        }
    }

}
