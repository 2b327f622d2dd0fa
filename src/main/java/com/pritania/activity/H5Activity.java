package com.pritania.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pritania.BaseActivity;
import com.pritania.R;

/**
 * In-app web page: loads the URL passed under KEY_URL, with the page title in the toolbar.
 */
public class H5Activity extends BaseActivity {

    public static String KEY_URL = "KEY_URL";

    Toolbar mToolbar;
    TextView mTvTitleName;
    WebView mWebView;

    @Override
    protected int getLayout() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initLayout() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTvTitleName.setText(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
