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

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    /**
     * The view that shows one data element.
     */
    protected abstract T generateMarqueeItemView(E data);

    /**
     * Makes the item views; a MarqueeView shows them once it is given this factory.
     */
    public void setData(List<E> datas) {
        mViews.clear();
        for (E data : datas) {
            mViews.add(generateMarqueeItemView(data));
        }
    }

    List<T> getMarqueeViews() {
        return mViews;
    }
}
