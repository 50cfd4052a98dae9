/*
 * A RelativeLayout that paints one filled circle of a set radius at its centre, before its
 * children are drawn.
 */
package com.calldorado.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that draws a filled circle, centred, behind its children.
 */
public class CircleRelativeViewgroup extends RelativeLayout {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDrawableRadius;

    public CircleRelativeViewgroup(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default, so without this call the circle never appears.
        setWillNotDraw(false);
    }

    public void setmDrawableRadius(int radius) {
        mDrawableRadius = radius;
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius does not follow the view's size. With the default of 0, nothing shows until
        // setmDrawableRadius is called.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mDrawableRadius, fillPaint);
    }
}
