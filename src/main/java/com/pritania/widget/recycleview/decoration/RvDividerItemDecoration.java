/*
 * For each item, a subclass returns a divider by adapter position. getItemOffsets reserves its
 * pixel height below the item, and onDraw paints it into that gap for each attached child, from
 * the child's left edge to its right.
 */
package com.pritania.widget.recycleview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider that getDivider returns for each item below that item, and reserves its
 * height as the item's bottom offset.
 */
public abstract class RvDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Context mContext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RvDividerItemDecoration(Context context) {
        mContext = context;
    }

    /**
     * Must not return null, because both callers use the result directly. It can be called with
     * RecyclerView.NO_POSITION (-1) for a child that is being removed.
     */
    public abstract RvDivider getDivider(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RvDivider divider = getDivider(parent.getChildAdapterPosition(view));
        outRect.set(0, 0, 0, toPx(divider));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RvDivider divider = getDivider(parent.getChildAdapterPosition(child));
            // Starting below the bottom margin puts the line in the reserved gap, not over the
            // margin.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            mPaint.setColor(divider.getColor());
            c.drawRect(child.getLeft(), top, child.getRight(), top + toPx(divider), mPaint);
        }
    }

    private int toPx(RvDivider divider) {
        // Rounds to the nearest pixel: 1dp at density 2.75 gives 3.25, which becomes 3 px.
        return (int) (divider.getSizeDp() * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
