/*
 * Assigns VideoTypeFragment's refresh layout and list from the inflated root, and clears them on
 * unbind; a repeated unbind throws.
 */
package com.pritania.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds VideoTypeFragment's @BindView fields (refresh layout and list). unbind nulls them again.
 */
public class VideoTypeFragment_ViewBinding implements Unbinder {
    private VideoTypeFragment target;

    public VideoTypeFragment_ViewBinding(VideoTypeFragment target, View source) {
        this.target = target;

        // Required lookups: the layout must hold both ids, with these view classes, or
        // construction throws.
        target.srlVideoVP = Utils.findRequiredViewAsType(source, R.id.srl_video_vp, "field 'srlVideoVP'", SmartRefreshLayout.class);
        target.rvVideoVP = Utils.findRequiredViewAsType(source, R.id.rv_video_vp, "field 'rvVideoVP'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VideoTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields, so the check above catches any repeated call.
        this.target = null;

        // Clearing these keeps the fragment from holding views after the binding is released.
        target.srlVideoVP = null;
        target.rvVideoVP = null;
    }
}
