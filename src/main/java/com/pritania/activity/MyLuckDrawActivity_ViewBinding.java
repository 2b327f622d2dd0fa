/*
 * Fills MyLuckDrawActivity's five view fields by resource id from a root view, and nulls them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root.
 */
package com.pritania.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

public class MyLuckDrawActivity_ViewBinding implements Unbinder {
  private MyLuckDrawActivity target;

  public MyLuckDrawActivity_ViewBinding(MyLuckDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyLuckDrawActivity_ViewBinding(MyLuckDrawActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted field name is used in that error message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_luck_draw, "field 'mViewPager'", ViewPager.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
  }

  @Override
  public void unbind() {
    MyLuckDrawActivity target = this.target;
    // Unbinding is one-shot: target is nulled next, so a second call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvTitleName = null;
    target.mToolbar = null;
    target.mTvTitleRight = null;
  }
}
