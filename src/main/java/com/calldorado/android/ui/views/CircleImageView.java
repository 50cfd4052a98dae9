/*
 * Draws an ImageView's content clipped to a circle, with a fill circle under the image and an
 * optional ring on its edge. onDraw works out the centre and radius from the view size and cXY,
 * paints the fill, clips the canvas to the same circle for the ImageView's own drawing, restores
 * the canvas, then strokes the border. The setters only change a paint or cXY, then redraw.
 */
package com.calldorado.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * An ImageView shown in a circle: a fill colour behind the image and a border around it. The
 * circle's centre and radius are the view's size divided by cXY, 2 by default.
 */
public class CircleImageView extends ImageView {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    /**
     * With the default of 2, a 100x60 view gets centre (50, 30) and radius 30. Other values shift
     * the centre as well as the radius.
     */
    private float cXY = 2f;

    public CircleImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        // The fill stays transparent until setFillColor, so by default only the image and the
        // border show.
        fillPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setcXY(float cXY) {
        this.cXY = cXY;
        invalidate();
    }

    public boolean hasImage() {
        return getDrawable() != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / cXY;
        float cy = getHeight() / cXY;
        float radius = Math.min(getWidth(), getHeight()) / cXY;
        canvas.drawCircle(cx, cy, radius, fillPaint);

        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        // save and restore confine the clip to the image, so the border below is drawn unclipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();

        // A Paint starts with stroke width 0, so no border is drawn until setBorderWidth.
        if (borderPaint.getStrokeWidth() > 0) {
            // The radius is inset by half the stroke width because a stroke is centred on its
            // path; a 4px border on radius 30 is drawn at 28 and stays inside the circle.
            canvas.drawCircle(cx, cy, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
        }
    }
}
