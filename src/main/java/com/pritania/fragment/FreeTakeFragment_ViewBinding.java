/*
 * Binds the tab bar and the pager of FreeTakeFragment from the inflated view by id. unbind clears
 * both fields, and a second unbind throws because the target is already null.
 */
package com.pritania.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

public class FreeTakeFragment_ViewBinding implements Unbinder {
  private FreeTakeFragment target;

  public FreeTakeFragment_ViewBinding(FreeTakeFragment target, View source) {
    this.target = target;

    // A required view that is missing or of the wrong type makes the lookup fail, with the field
    // name in the error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FreeTakeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
