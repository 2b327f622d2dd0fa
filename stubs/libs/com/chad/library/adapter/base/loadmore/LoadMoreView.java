// Replacement for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no
// registry serves: the load-more footer of a BaseQuickAdapter and its state.
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /**
     * The footer view, created once per footer holder.
     */
    public abstract View createView(ViewGroup parent);

    /**
     * Shows the current status on a view made by createView.
     */
    public abstract void convert(View view, int status);
}
