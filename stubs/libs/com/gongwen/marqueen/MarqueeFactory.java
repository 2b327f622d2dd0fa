// Replacement for Marqueen (com.gongwen.marqueen), which no registry serves: makes one item view
// per data element for a MarqueeView.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {

    protected Context mContext;
    private final List<T> mViews = new ArrayList<>();
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    /**
     * The view that shows one data element.
     */
    protected abstract T generateMarqueeItemView(E data);

    /**
     * Makes the item views; a MarqueeView already showing this factory shows the new ones.
     */
    public void setData(List<E> datas) {
        mViews.clear();
        for (E data : datas) {
            mViews.add(generateMarqueeItemView(data));
        }
        if (mMarqueeView != null) {
            mMarqueeView.setMarqueeFactory(this);
        }
    }

    List<T> getMarqueeViews() {
        return mViews;
    }

    void attachedToMarqueeView(MarqueeView marqueeView) {
        mMarqueeView = marqueeView;
    }
}
