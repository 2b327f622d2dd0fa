/*
 * Assigns LuckDrawFragment's three views from the inflated root, whichever role the fragment
 * plays, and clears them again on unbind, which may run only once.
 */
package com.pritania.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Binds LuckDrawFragment's type tabs, pager and draw list by id. unbind nulls them again.
 */
public class LuckDrawFragment_ViewBinding implements Unbinder {
    private LuckDrawFragment target;

    public LuckDrawFragment_ViewBinding(LuckDrawFragment target, View source) {
        this.target = target;

        // All three lookups are required, so fragment_luck_draw must hold every id, even though
        // each role hides some of these views.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LuckDrawFragment target = this.target;
        // target is nulled before the fields, so a second unbind fails here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mRecyclerView = null;
    }
}
