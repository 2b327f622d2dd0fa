/*
 * Every draw is clipped to a rounded rectangle the size of the view. The radius is converted once,
 * so density 2.0 gives 6 px.
 */
package com.pritania.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose content is clipped to 3dp rounded corners.
 */
public class ImageViewCorner3s extends ImageView {

    private final Path mPath = new Path();
    private final float mRadius;

    public ImageViewCorner3s(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw because the size can change after layout; reset stops
        // the reused Path from collecting shapes.
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
        // The clip has to come before super.onDraw, or the image would be drawn unclipped.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
