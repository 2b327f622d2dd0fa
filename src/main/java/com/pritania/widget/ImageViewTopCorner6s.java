/*
 * Every draw is clipped to a view-sized rectangle whose top corners have a radius converted once
 * from 6dp.
 */
package com.pritania.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose top corners are rounded by 6dp; the bottom corners stay square.
 */
public class ImageViewTopCorner6s extends ImageView {

    private final Path mPath = new Path();
    private final float[] mRadii;

    public ImageViewTopCorner6s(Context context, AttributeSet attrs) {
        super(context, attrs);
        float r = 6 * getResources().getDisplayMetrics().density;
        // addRoundRect reads x/y pairs clockwise from top-left: top-left, top-right, bottom-right,
        // bottom-left. The four trailing zeros keep the bottom square.
        mRadii = new float[]{r, r, r, r, 0, 0, 0, 0};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset and rebuild on each draw, so the path follows the current size.
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadii, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
