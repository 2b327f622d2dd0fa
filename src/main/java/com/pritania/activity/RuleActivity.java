/*
 * Shows the disclaimer page from activity_rule, with a title and a back arrow that closes the
 * screen.
 */
package com.pritania.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;

public class RuleActivity extends BaseActivity {
    TextView mTvTitleName;
    Toolbar mToolbar;

    @Override
    protected int getLayout() {
        return R.layout.activity_rule;
    }

    @Override
    protected void initLayout() {
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        mTvTitleName.setText("免责声明");
    }

}
