/*
 * Settings screen that shows the app name and logo, login and logout actions for a logged-in user,
 * and links to the user agreement and privacy policy. Clicks arrive through onViewClicked, which
 * dispatches by view id. A hidden counter counts logo and switch-login taps, and the tenth fetches
 * the proxy user's channel name into mTvChannel. Logging out clears the cached user and score data
 * and closes the screen, and a successful login from the dialog also closes it.
 */
package com.pritania.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.score.SpScore;
import com.pritania.cache.user.SpUser;
import com.pritania.config.APP;
import com.pritania.config.Constant;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.ProxyUserInfoBean;
import com.pritania.http.ClassCallBack;
import com.pritania.http.MyHttpUtil;
import com.pritania.http.Result;
import com.pritania.plugs.login.UmThreePlatformAuthManager;
import com.pritania.util.AppUtils;
import com.pritania.util.DialogUtil;
import com.pritania.util.ProxyChannelHelper;
import com.pritania.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
    /**
     * Taps counted across the logo and switch-login views; only the tenth triggers
     * getProxyUserInfo.
     */
    private int clickNum = 0;

    TextView mTvTitleName;
    Toolbar mToolbar;
    TextView mTvSwitchLogin;
    TextView mTvLogout;
    TextView mTvChannel;
    TextView mTvAppName;
    ImageView mIvAppLogo;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initLayout() {
        initToolbar();
        mTvAppName.setText(AppUtils.getAppName(this));
        // The Course build swaps in its own logo; other builds keep the layout's default image.
        if (Constant.app == APP.Course) {
            mIvAppLogo.setImageResource(R.mipmap.logo_course);
        }
        // Switching login and logging out are offered only to a user already logged in.
        if (SpUser.checkLogin()) {
            mTvSwitchLogin.setVisibility(View.VISIBLE);
            mTvLogout.setVisibility(View.VISIBLE);
        } else {
            mTvSwitchLogin.setVisibility(View.GONE);
            mTvLogout.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        mTvTitleName.setText("设置");
    }

    /**
     * Wired by SettingActivity_ViewBinding for tv_switch_login, tv_logout, iv_app_logo,
     * tv_user_agreement and tv_privacy_policy.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_switch_login:
                showLoginDialog();
                // falls through: also counts toward the logo taps
            case R.id.iv_app_logo:
                // Pre-increment with == makes only the tenth tap fire: counts 1 to 9 pass, 10
                // calls the request, and 11 onward never match again.
                if (++clickNum == 10) {
                    getProxyUserInfo();
                }
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            case R.id.tv_privacy_policy:
                // The Course build opens its own privacy page; every other build shares one page.
                String url = Constant.app == APP.Course ? "https://www.app-host.example/static/html/yszz8.html"
                        : "https://www.app-host.example/static/html/yszz.html";
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, url)
                );
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(this, H5Activity.class)
                        .putExtra(H5Activity.KEY_URL, "https://www.app-host.example/static/html/mzsm.html")
                );
                break;
            default:
                break;
        }
    }

    private void getProxyUserInfo() {
        String proxyId = ProxyChannelHelper.getProxyId();
        // A proxy id equal to "1" skips the request, leaving mTvChannel as it was.
        if (TextUtils.equals("1", proxyId)) {
            return;
        }

        LoadingDialog loadingDialog = new LoadingDialog(SettingActivity.this);
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        // The full URL is passed with an empty parameter map; the dialog is cancelled on either
        // outcome.
        MyHttpUtil.post("https://www.app-host.example/miniapp/app/getProxyUserInfo", params).execute(new ClassCallBack<Result<ProxyUserInfoBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(e.getMessage());

                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }

            @Override
            public void onResponse(Result<ProxyUserInfoBean> response, int id) {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
                if (response.getResultCode() == 1) {
                    // mTvChannel becomes visible only after a result code of 1, and then shows the
                    // returned name.
                    mTvChannel.setVisibility(View.VISIBLE);
                    mTvChannel.setText(response.getResultBody().getName());
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its requestCode, is handed to a new
        // UmThreePlatformAuthManager.
        new UmThreePlatformAuthManager(this).onActivityResult(requestCode, resultCode, data);
    }

    private void showLoginDialog() {
        // Hides the tourist-login option; after a login the listener closes this screen.
        DialogUtil.showLoginDialog(getSupportFragmentManager())
                .hideTouristLogin()
                .setLoginListener(this::finish);
    }

    private void showLogoutDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.tip)
                .content(R.string.exit_login)
                .positiveText(R.string.choose_confirm_label)
                .negativeText(R.string.choose_cancel_label)
                .onPositive((dialog, which) -> logout())
                .show();
    }

    /**
     * Removes WeChat and QQ authorization with no callback, clears the user and score caches, then
     * closes the screen.
     */
    private void logout() {
        UmThreePlatformAuthManager umThreePlatformAuthManager = new UmThreePlatformAuthManager(this);
        umThreePlatformAuthManager.deleteWechatOauth(this, null);
        umThreePlatformAuthManager.deleteQQauth(this, null);
        SpUser.clear();
        SpScore.clear();
        finish();
    }
}
