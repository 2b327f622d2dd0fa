/*
 * Sets up a two-tab pager over fixed activity types with ids 1 and 2, backed by child fragments
 * from FreeTakeFragment's adapter.
 */
package com.pritania.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.FreeTakeAdapter;
import com.pritania.entity.Type;

import java.util.ArrayList;
import java.util.List;

public class FreeTakeFragment extends BaseFragment {

    TabLayout mTabLayout;
    ViewPager mViewPager;
    private List<Type> mTypeList;
    private FreeTakeAdapter mFreeTakeAdapter;

    public FreeTakeFragment() {
        mTypeList = new ArrayList<>();
    }

    @Override
    protected void initLayout() {
        initTab();
    }

    private void initTab() {
        // The list is cleared first so that a rebuilt view does not add the two tabs a second
        // time.
        mTypeList.clear();
        mTypeList.add(new Type(1, "抽奖"));
        mTypeList.add(new Type(2, "砍价"));
        mFreeTakeAdapter = new FreeTakeAdapter(getChildFragmentManager(), mTypeList);
        mViewPager.setAdapter(mFreeTakeAdapter);
        // The pager is linked after its adapter is set, so the tabs are built from the adapter's
        // pages.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_free_take;
    }

}
