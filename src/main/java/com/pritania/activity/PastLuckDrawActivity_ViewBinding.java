/*
 * Fills PastLuckDrawActivity's four view fields from its layout by id and sets them back to null
 * on unbind. The one-argument constructor searches the window's decor view, so the content view
 * must already be set. unbind may run once; a second call throws IllegalStateException.
 */
package com.pritania.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

public class PastLuckDrawActivity_ViewBinding implements Unbinder {
    private PastLuckDrawActivity target;

    @UiThread
    public PastLuckDrawActivity_ViewBinding(PastLuckDrawActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PastLuckDrawActivity_ViewBinding(PastLuckDrawActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in its message.
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvTitleRight'", TextView.class);
    }

    @Override
    public void unbind() {
        PastLuckDrawActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleName = null;
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mTvTitleRight = null;
    }
}
