/*
 * Shows the user's lottery draws in two swipeable tabs and links to the past-draws screen.
 * initLayout runs initTab, which wires the toolbar first, then rebuilds the two-entry Type list,
 * hands it to MyLuckDrawTabAdapter on the support fragment manager and ties the TabLayout to the
 * ViewPager. Both steps dereference the view fields, so those must already be bound when
 * initLayout runs.
 */
package com.pritania.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.MyLuckDrawTabAdapter;
import com.pritania.entity.Type;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的抽奖
 */
public class MyLuckDrawActivity extends BaseActivity {
    TextView mTvTitleName;
    TextView mTvTitleRight;
    Toolbar mToolbar;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    List<Type> mTypeList = new ArrayList<>();
    private MyLuckDrawTabAdapter mMyLuckDrawTabAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_luck_draw;
    }

    @Override
    protected void initLayout() {
        initTab();
    }

    private void initTab() {
        initToolbar();
        // Clearing first keeps the list at exactly two tabs if initTab runs again, rather than
        // growing to four.
        mTypeList.clear();
        mTypeList.add(new Type(1, "全部抽奖"));
        mTypeList.add(new Type(2, "中奖纪录"));
        mMyLuckDrawTabAdapter = new MyLuckDrawTabAdapter(getSupportFragmentManager(), mTypeList);
        mViewPager.setAdapter(mMyLuckDrawTabAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(view -> finish());
        mTvTitleName.setText("我的抽奖");
        mTvTitleRight.setText("往期抽奖");
        mTvTitleRight.setVisibility(View.VISIBLE);
        // The right-hand title text is made visible here and acts as the button that opens
        // PastLuckDrawActivity.
        mTvTitleRight.setOnClickListener(view -> {
            PastLuckDrawActivity.start(this);
        });
    }
}
