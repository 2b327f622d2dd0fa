/*
 * Links DrawUsersActivity to its layout. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any root it is given. Both fail at once when
 * recycler_view is missing or is not a RecyclerView.
 */
package com.pritania.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;

/**
 * Binds DrawUsersActivity's list by id. unbind nulls it again.
 */
public class DrawUsersActivity_ViewBinding implements Unbinder {
    private DrawUsersActivity target;

    @UiThread
    public DrawUsersActivity_ViewBinding(DrawUsersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DrawUsersActivity_ViewBinding(DrawUsersActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DrawUsersActivity target = this.target;
        // target doubles as the bound flag. It is cleared first, so a second unbind hits this
        // check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
