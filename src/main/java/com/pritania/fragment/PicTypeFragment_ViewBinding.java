/*
 * Assigns PicTypeFragment's refresh layout and list from the inflated root, and clears them on
 * unbind, which throws on a second call.
 */
package com.pritania.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds PicTypeFragment's @BindView fields (refresh layout and list). unbind nulls them again.
 */
public class PicTypeFragment_ViewBinding implements Unbinder {
    private PicTypeFragment target;

    public PicTypeFragment_ViewBinding(PicTypeFragment target, View source) {
        this.target = target;

        // Both lookups throw if their id is absent or holds another view class, so the layout must
        // match these types.
        target.srlPicVP = Utils.findRequiredViewAsType(source, R.id.srl_pic_vp, "field 'srlPicVP'", SmartRefreshLayout.class);
        target.rvPicVP = Utils.findRequiredViewAsType(source, R.id.rv_pic_vp, "field 'rvPicVP'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PicTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the fragment from holding these views past unbind.
        target.srlPicVP = null;
        target.rvPicVP = null;
    }
}
