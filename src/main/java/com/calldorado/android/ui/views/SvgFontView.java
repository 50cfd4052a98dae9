/*
 * Draws a single glyph string in the icon typeface, centred in a square sized in dp, with an
 * optional ring around it. The typeface is loaded once into a static field that all instances
 * share. setSize sets the square's side in pixels and the text size to 80% of that side. onMeasure
 * asks for that square plus padding, and onDraw centres the glyph vertically using the font's
 * ascent and descent.
 */
package com.calldorado.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.calldorado.util.CalldoradoUtils;

/**
 * Draws one glyph of the SDK's icon font, centred in a square of the given size, optionally inside
 * a circle.
 */
public class SvgFontView extends View {

    /**
     * Shared by every instance for the life of the process, and loaded under the class lock.
     */
    private static Typeface iconFont;

    private final String glyph;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int sizePx;
    private boolean drawAsCircle;

    public SvgFontView(Context context, String glyph) {
        super(context);
        this.glyph = glyph;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.BLACK);
        paint.setTypeface(getIconFont(context));
        setSize(24);
    }

    // The font is read once; without it the default typeface draws the glyph.
    private static synchronized Typeface getIconFont(Context context) {
        if (iconFont == null) {
            iconFont = CalldoradoUtils.loadTypeface(context);
            if (iconFont == null) {
                iconFont = Typeface.DEFAULT;
            }
        }
        return iconFont;
    }

    /**
     * The side of the glyph's square in dp.
     */
    public void setSize(int dp) {
        // setSize reads getContext, so it works from the constructor, where it sets the default
        // side of 24dp.
        sizePx = CalldoradoUtils.dpToPx(dp, getContext());
        // Example: 24dp at density 2 gives a 48px side and a text size of 38.4px.
        paint.setTextSize(sizePx * 0.8f);
        // requestLayout is needed because the measured size changes, and invalidate because the
        // drawing changes.
        requestLayout();
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDrawAsCircle(boolean drawAsCircle) {
        this.drawAsCircle = drawAsCircle;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted size unless the parent's spec is exact or smaller, in which
        // case the glyph may no longer fit.
        setMeasuredDimension(resolveSize(sizePx + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(sizePx + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getPaddingLeft() + sizePx / 2f;
        float cy = getPaddingTop() + sizePx / 2f;
        if (drawAsCircle) {
            // A copy is used so that the stroke style does not leak into the glyph paint; a new
            // copy is made on every draw.
            Paint ring = new Paint(paint);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(sizePx / 24f);
            // The ring is 1/24 of the side wide and inset by a full stroke width; a 48px side
            // gives a 2px ring at radius 22.
            canvas.drawCircle(cx, cy, sizePx / 2f - ring.getStrokeWidth(), ring);
        }
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline
        // enough to centre the glyph on cy.
        canvas.drawText(glyph, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
