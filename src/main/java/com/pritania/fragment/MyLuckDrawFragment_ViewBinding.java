/*
 * Assigns MyLuckDrawFragment's list view from the inflated root and clears it on unbind, which
 * throws if called twice.
 */
package com.pritania.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Binds MyLuckDrawFragment's list by id. unbind nulls it again.
 */
public class MyLuckDrawFragment_ViewBinding implements Unbinder {
    private MyLuckDrawFragment target;

    public MyLuckDrawFragment_ViewBinding(MyLuckDrawFragment target, View source) {
        this.target = target;

        // A required lookup: fragment_my_luck_draw must carry recycler_view holding a
        // RecyclerView, or this throws.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyLuckDrawFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
