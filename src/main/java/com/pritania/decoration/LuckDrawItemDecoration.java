/*
 * Supplies a RecyclerView item decoration that leaves all drawing to the RvDividerItemDecoration
 * base class and only chooses the divider for each row.
 */
package com.pritania.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

import com.pritania.widget.recycleview.decoration.RvDivider;
import com.pritania.widget.recycleview.decoration.RvDividerBuilder;
import com.pritania.widget.recycleview.decoration.RvDividerItemDecoration;

/**
 * 分割线
 */
public class LuckDrawItemDecoration extends RvDividerItemDecoration {
    Context context;

    public LuckDrawItemDecoration(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * Builds a new divider for every position with nothing set on the builder, so each row gets
     * the same builder-default divider.
     */
    @Override
    public RvDivider getDivider(int itemPosition) {
        return new RvDividerBuilder()
                .create();
    }
}
