/*
 * The two-argument constructor looks up seven views by id and stores them in SettingActivity's
 * fields. It gives five of them debouncing click listeners that all forward to the same
 * onViewClicked. The user agreement and privacy policy entries have no field in the activity and
 * are held only in this binding. unbind must follow the constructor exactly once; it nulls the
 * activity fields first and then detaches the listeners.
 */
package com.pritania.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Binds SettingActivity's views and routes clicks on five views to onViewClicked. It keeps those
 * views so unbind can detach their listeners.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads null here as a sign it has already
     * run.
     */
    private SettingActivity target;

    private View viewSwitchLogin;
    private View viewLogout;
    private View viewAppLogo;
    private View viewUserAgreement;
    private View viewPrivacyPolicy;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the search root, so setContentView must have run before
        // this.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The description names both the field and the method, so a missing id produces a clear
        // exception; castView then checks that the view is a TextView.
        View switchLogin = Utils.findRequiredView(source, R.id.tv_switch_login, "field 'mTvSwitchLogin' and method 'onViewClicked'");
        target.mTvSwitchLogin = Utils.castView(switchLogin, R.id.tv_switch_login, "field 'mTvSwitchLogin'", TextView.class);
        viewSwitchLogin = switchLogin;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the
        // main thread, so a rapid double tap reaches onViewClicked once and each counted logo tap
        // must be a separate click.
        switchLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view; onViewClicked switches on its id.
                target.onViewClicked(p0);
            }
        });
        View logout = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onViewClicked'");
        target.mTvLogout = Utils.castView(logout, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
        viewLogout = logout;
        logout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Channel and app name only display text and get no listener.
        target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTvChannel'", TextView.class);
        target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
        View appLogo = Utils.findRequiredView(source, R.id.iv_app_logo, "field 'mIvAppLogo' and method 'onViewClicked'");
        target.mIvAppLogo = Utils.castView(appLogo, R.id.iv_app_logo, "field 'mIvAppLogo'", ImageView.class);
        viewAppLogo = appLogo;
        appLogo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound for clicks only; the activity keeps no field for this view.
        viewUserAgreement = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
        viewUserAgreement.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewPrivacyPolicy = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
        viewPrivacyPolicy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Marked CallSuper, so a subclass that overrides unbind must call this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleName = null;
        target.mToolbar = null;
        target.mTvSwitchLogin = null;
        target.mTvLogout = null;
        target.mTvChannel = null;
        target.mTvAppName = null;
        target.mIvAppLogo = null;

        // Listeners are cleared after the fields, so the views stop holding the anonymous
        // listeners, each of which refers to target.
        viewSwitchLogin.setOnClickListener(null);
        viewSwitchLogin = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewAppLogo.setOnClickListener(null);
        viewAppLogo = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
    }
}
