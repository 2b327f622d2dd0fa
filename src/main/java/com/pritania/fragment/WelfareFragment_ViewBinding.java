/*
 * Connects WelfareFragment's view fields to the views in its layout and clears them again. The
 * constructor looks up each of the seven ids in source and casts it to the field's type. unbind
 * sets every field to null, and it may succeed only once per instance.
 */
package com.pritania.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class WelfareFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private WelfareFragment target;

  public WelfareFragment_ViewBinding(WelfareFragment target, View source) {
    this.target = target;

    // Fails when the id is absent or the view is not of the class given; the quoted text names the
    // field in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.vpPic = Utils.findRequiredViewAsType(source, R.id.vpPic, "field 'vpPic'", ViewPager.class);
    target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'mMarqueeView'", MarqueeView.class);
    target.mIvSecondType = Utils.findRequiredViewAsType(source, R.id.iv_second_type, "field 'mIvSecondType'", ImageView.class);
    target.mSpinnerSelect = Utils.findRequiredViewAsType(source, R.id.spinner_select, "field 'mSpinnerSelect'", Spinner.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
  }

  @Override
  public void unbind() {
    WelfareFragment target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the fragment no longer holds the old layout.
    target.mTabLayout = null;
    target.vpPic = null;
    target.mMarqueeView = null;
    target.mIvSecondType = null;
    target.mSpinnerSelect = null;
    target.mTvScore = null;
    target.mTvTitleRight = null;
  }
}
