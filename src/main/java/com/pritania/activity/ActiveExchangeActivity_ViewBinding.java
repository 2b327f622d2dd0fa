/*
 * Wires ActiveExchangeActivity to its layout by finding each required view by id and assigning it
 * to the matching field. Taps on the rule text and the six tiles are routed to onViewClicked
 * through debounced listeners. unbind reverses this by nulling the fields and detaching the
 * listeners, and it may run only once per binding.
 */
package com.pritania.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class ActiveExchangeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private ActiveExchangeActivity target;

  /**
   * Views that received click listeners, kept so unbind can detach them; the other four bound
   * views have no listener.
   */
  private View tvRuleClickView;
  private View alipay100ClickView;
  private View alipay300ClickView;
  private View alipay500ClickView;
  private View wechat100ClickView;
  private View wechat300ClickView;
  private View wechat500ClickView;

  @UiThread
  public ActiveExchangeActivity_ViewBinding(ActiveExchangeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveExchangeActivity_ViewBinding(final ActiveExchangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying this description when the id is missing from
    // the layout, so a renamed id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tv_rule' and method 'onViewClicked'");
    // castView also checks that the view is a TextView before it is assigned to the field.
    target.tv_rule = Utils.castView(view, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    tvRuleClickView = view;
    // The debouncing listener filters rapid repeat taps, then forwards the clicked view so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each tile gets its own listener but all of them call the same handler; the view passed in
    // tells the tiles apart.
    view = Utils.findRequiredView(source, R.id.alipay_100, "field 'alipay100' and method 'onViewClicked'");
    target.alipay100 = Utils.castView(view, R.id.alipay_100, "field 'alipay100'", RelativeLayout.class);
    alipay100ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_300, "field 'alipay300' and method 'onViewClicked'");
    target.alipay300 = Utils.castView(view, R.id.alipay_300, "field 'alipay300'", RelativeLayout.class);
    alipay300ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_500, "field 'alipay500' and method 'onViewClicked'");
    target.alipay500 = Utils.castView(view, R.id.alipay_500, "field 'alipay500'", RelativeLayout.class);
    alipay500ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_100, "field 'wechat100' and method 'onViewClicked'");
    target.wechat100 = Utils.castView(view, R.id.wechat_100, "field 'wechat100'", RelativeLayout.class);
    wechat100ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_300, "field 'wechat300' and method 'onViewClicked'");
    target.wechat300 = Utils.castView(view, R.id.wechat_300, "field 'wechat300'", RelativeLayout.class);
    wechat300ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_500, "field 'wechat500' and method 'onViewClicked'");
    target.wechat500 = Utils.castView(view, R.id.wechat_500, "field 'wechat500'", RelativeLayout.class);
    wechat500ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are display-only and are bound by type in one step.
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.hit_user_tv = Utils.findRequiredViewAsType(source, R.id.hit_user_tv, "field 'hit_user_tv'", TextView.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ActiveExchangeActivity target = this.target;
    // Guards against a second unbind, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity stops holding the views after unbind.
    target.tv_rule = null;
    target.alipay100 = null;
    target.alipay300 = null;
    target.alipay500 = null;
    target.wechat100 = null;
    target.wechat300 = null;
    target.wechat500 = null;
    target.tv_amount = null;
    target.hit_user_tv = null;
    target.mTvTitleName = null;
    target.mToolbar = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // listener classes.
    tvRuleClickView.setOnClickListener(null);
    tvRuleClickView = null;
    alipay100ClickView.setOnClickListener(null);
    alipay100ClickView = null;
    alipay300ClickView.setOnClickListener(null);
    alipay300ClickView = null;
    alipay500ClickView.setOnClickListener(null);
    alipay500ClickView = null;
    wechat100ClickView.setOnClickListener(null);
    wechat100ClickView = null;
    wechat300ClickView.setOnClickListener(null);
    wechat300ClickView = null;
    wechat500ClickView.setOnClickListener(null);
    wechat500ClickView = null;
  }
}
