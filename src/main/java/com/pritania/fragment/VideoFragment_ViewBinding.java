/*
 * Assigns VideoFragment's tab strip and pager from the inflated root, and clears them on unbind,
 * which throws if it runs a second time.
 */
package com.pritania.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.pritania.R;

/**
 * Binds VideoFragment's @BindView fields (tab strip and pager). unbind nulls them again.
 */
public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        // The fields must not be private so that this class can assign them; a missing id or a
        // wrong view class throws here.
        target.tabVideo = Utils.findRequiredViewAsType(source, R.id.tab_video, "field 'tabVideo'", PagerSlidingTabStrip.class);
        target.vpVideo = Utils.findRequiredViewAsType(source, R.id.vp_video, "field 'vpVideo'", ViewPager.class);
    }

    @Override
    public void unbind() {
        VideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's fields read null until a new binding assigns them.
        target.tabVideo = null;
        target.vpVideo = null;
    }
}
