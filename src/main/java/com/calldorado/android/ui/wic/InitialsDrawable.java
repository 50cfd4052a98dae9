/*
 * A Drawable that fills its bounds with a rounded rectangle and writes a text centred on it. The
 * Builder collects the text colour, font size, intrinsic size and upper-casing. build and
 * buildRoundRect hand the builder, together with the text, fill colour and corner radius, to the
 * private constructor. The constructor copies every setting, so later builder changes do not
 * affect drawables already built, and one builder can make many drawables. beginConfig and
 * endConfig return the builder unchanged and exist only for call chaining.
 */
package com.calldorado.android.ui.wic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A caller's initials, centred on a rounded rectangle of one colour.
 */
public class InitialsDrawable extends Drawable {

    private final String text;
    private final int color;
    private final int radius;
    private final int width;
    private final int height;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private InitialsDrawable(Builder builder, String text, int color, int radius) {
        // Upper-casing happens once here, with the default locale. A null text throws here when
        // upper-casing is on, and otherwise only later, when drawing.
        this.text = builder.toUpperCase ? text.toUpperCase() : text;
        this.color = color;
        this.radius = radius;
        this.width = builder.width;
        this.height = builder.height;
        // The fill colour and the text colour are fixed for this drawable; no setter changes them
        // afterwards.
        shapePaint.setColor(color);
        textPaint.setColor(builder.textColor);
        textPaint.setTextSize(builder.fontSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawing follows whatever bounds the caller sets, not width and height, which serve only
        // as the intrinsic size.
        RectF bounds = new RectF(getBounds());
        canvas.drawRoundRect(bounds, radius, radius, shapePaint);
        // Example: ascent -30 and descent 8 place the baseline at centerY + 11, which centres the
        // text's box vertically.
        canvas.drawText(text, bounds.centerX(), bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // This is -1 unless the builder set a width, and -1 tells a view that the drawable has no
        // intrinsic size.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha replaces each paint's own alpha, so it also overrides a translucent fill colour.
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Opacity is judged from the fill colour alone. build's transparent fill therefore reports
        // TRANSLUCENT, and so does any fill colour with alpha below 255.
        return Color.alpha(color) == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }

    /**
     * Sizes in pixels; -1 leaves the size to the bounds.
     */
    public static class Builder {
        private int width = -1;
        private int height = -1;
        private int textColor = Color.WHITE;
        /**
         * A size in pixels, as passed straight to Paint.setTextSize.
         */
        private int fontSize = 40;
        /**
         * This is off unless toUpperCase is called, and nothing turns it off again on the same
         * builder.
         */
        private boolean toUpperCase;

        public Builder beginConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder fontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Builder toUpperCase() {
            toUpperCase = true;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        /**
         * The initials on no background: the view behind shows through.
         */
        public InitialsDrawable build(String text) {
            // Uses corner radius 0; with a transparent fill, the radius has no visible effect.
            return buildRoundRect(text, Color.TRANSPARENT, 0);
        }

        public InitialsDrawable buildRoundRect(String text, int color, int radius) {
            return new InitialsDrawable(this, text, color, radius);
        }
    }
}
