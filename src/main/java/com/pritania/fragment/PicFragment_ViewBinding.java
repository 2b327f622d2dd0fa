/*
 * Assigns PicFragment's tab strip and pager from the inflated root, and clears them on unbind,
 * which throws if called twice.
 */
package com.pritania.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.pritania.R;

/**
 * Binds PicFragment's tab strip and pager by id. unbind nulls them again.
 */
public class PicFragment_ViewBinding implements Unbinder {
    private PicFragment target;

    public PicFragment_ViewBinding(PicFragment target, View source) {
        this.target = target;

        // Both lookups throw if an id is missing or holds another view class, so fragment_pic must
        // match these types.
        target.mTabPic = Utils.findRequiredViewAsType(source, R.id.tab_pic, "field 'mTabPic'", PagerSlidingTabStrip.class);
        target.mVpPic = Utils.findRequiredViewAsType(source, R.id.vp_pic, "field 'mVpPic'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // PicFragment's type request checks mTabPic for null, so clearing it here is what makes a
        // late reply be dropped.
        target.mTabPic = null;
        target.mVpPic = null;
    }
}
