package com.pritania.activity;

import com.pritania.BaseActivity;
import com.pritania.R;

/**
 * 免费拿: hosts FreeTakeFragment (the 抽奖/砍价 pager), declared in the layout.
 */
public class FreeTakeActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_free_take;
    }

    @Override
    protected void initLayout() {
        initToolBar("免费拿");
    }
}
