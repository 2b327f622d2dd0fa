/*
 * Shows video categories as tabs over a pager, one page for each category in dataList. The
 * categories come from the "video" cache when one is stored, otherwise from the server, whose
 * answer replaces the list and is cached. The tab strip and the pager adapter both read dataList,
 * so each load refills it in place and notifies both.
 */
package com.pritania.fragment;

import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import butterknife.BindView;
import cn.jzvd.Jzvd;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.reflect.TypeToken;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.VideoPagerAdapter;
import com.pritania.entity.Type;
import com.pritania.entity.TypeBean;
import com.pritania.util.CacheUtil;
import com.pritania.util.GenericsCallback;
import com.pritania.util.JsonGenericsSerializator;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class VideoFragment extends BaseFragment {

    @BindView(R.id.tab_video)
    PagerSlidingTabStrip tabVideo;
    @BindView(R.id.vp_video)
    ViewPager vpVideo;

    private VideoPagerAdapter adapter;

    private List<Type> dataList;

    @Override
    protected void initLayout() {
        init();
    }

    private void init() {
        // Created before loadData and before the adapter, which both work on this same list.
        dataList = new ArrayList<>();
        loadData();
        adapter = new VideoPagerAdapter(getChildFragmentManager(), dataList);
        vpVideo.setAdapter(adapter);
        tabVideo.setViewPager(vpVideo);

        // Converts 4 dp into pixels for this screen, so a density of 2 gives 8 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        vpVideo.setPageMargin(pageMargin);

        vpVideo.setCurrentItem(0);
    }

    private void loadData() {
        // A cached list is used as it is; this fragment asks the server only when nothing is
        // cached.
        CacheUtil.getInstance().getCache("video", (CacheUtil.Callback<List>) result -> {
            if (result == null) {
                loadServerData();
                return;
            }
            dataList.clear();
            dataList.addAll((List<Type>) result);
            tabVideo.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }, new TypeToken<List<Type>>() {
        }.getType());
    }

    /**
     * 请求服务器
     */
    private void loadServerData() {

        OkHttpUtils.get().url("http://203.0.113.10/news-app/video/findspflall")
                .build()
                .execute(new GenericsCallback<TypeBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(TypeBean response, int id) {
                        // A response that arrives after the fragment has left its activity is
                        // dropped before it touches any view.
                        if (!isAdded()) {
                            return;
                        }
                        if (response == null) {
                            return;
                        }
                        // Only code 1 replaces the categories; any other code changes nothing.
                        if (response.getCode() == 1) {
                            dataList.clear();
                            dataList.addAll(response.getData());
                            tabVideo.notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                            CacheUtil.cache("video", response.getData());
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops every Jzvd player that is still running in the pages.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_video;
    }

}
