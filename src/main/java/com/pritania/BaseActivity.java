package com.pritania;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets getLayout(), binds the X_ViewBinding of the subclass, then runs
 * setStatusBar() and initLayout().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
        setStatusBar();
        initLayout();
    }

    protected abstract int getLayout();

    protected abstract void initLayout();

    /**
     * 状态栏，子类按需覆盖
     */
    protected void setStatusBar() {
    }

    /**
     * Title in tv_title_name; the toolbar's navigation icon closes the screen.
     */
    protected void initToolBar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title_name);
        tvTitle.setText(title);
    }
}
