package com.pritania.fragment;

import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.PicPagerAdapter;
import com.pritania.common.ConfigManager;
import com.pritania.entity.Type;
import com.pritania.entity.WelfareTypeBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.HttpAPI;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The Pictures tab: the picture types from news/get_types as tabs, one PicTypeFragment per type.
 */
public class PicFragment extends BaseFragment {

    PagerSlidingTabStrip mTabPic;
    ViewPager mVpPic;

    private PicPagerAdapter mAdapter;

    /**
     * Shared with the adapter, so it is only changed in place.
     */
    private List<Type> mTypeList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_pic;
    }

    @Override
    protected void initLayout() {
        mAdapter = new PicPagerAdapter(getChildFragmentManager(), mTypeList);
        mVpPic.setAdapter(mAdapter);
        mTabPic.setViewPager(mVpPic);
        queryTypes();
    }

    private void queryTypes() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getPlatformAppId());
        MyHttpUtil.post(HttpAPI.URL_GET_TYPES, map).execute(new ClassCallBack<Result<WelfareTypeBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Result<WelfareTypeBean> response, int id) {
                // Dropped when the view is gone (the binding has cleared the tab strip).
                if (mTabPic == null || response.getResultCode() != 1) {
                    return;
                }
                mTypeList.clear();
                mTypeList.addAll(response.getResultBody().getList());
                // The strip makes its tabs first: the pager reports the scroll of its first page to it.
                mTabPic.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
