/*
 * Looks up DownloadFragment's two views in the given root and assigns them to its fields; unbind
 * may run only once per binding.
 */
package com.pritania.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds DownloadFragment's view fields (refresh layout and list). unbind nulls them again.
 */
public class DownloadFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which is how a second call is caught.
     */
    private DownloadFragment target;

    /**
     * findRequiredViewAsType throws if an id is missing or its view has another type, so the
     * layout must hold both ids with these classes.
     */
    public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
        this.target = target;

        target.srlDownload = Utils.findRequiredViewAsType(source, R.id.srlDownload, "field 'srlDownload'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DownloadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the fragment from holding views after the binding is released.
        target.srlDownload = null;
        target.mRecyclerView = null;
    }
}
