/*
 * A Switch that tints its thumb and track drawables with a multiplying color filter each time its
 * checked state is set, using one color for both parts when on and a separate thumb and track
 * color when off.
 */
package com.calldorado.android.ui.Resources;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Switch;

import com.calldorado.android.Logger;

public class CustomizedSwitch extends Switch {

    public CustomizedSwitch(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    // Recolors the switch whenever its checked state is set.
    @Override
    public void setChecked(boolean value) {
        // The base state is updated first, and the tint for the new value is applied after it.
        super.setChecked(value);
        applyColors(value);
    }

    // Tints thumb and track for the given state.
    private void applyColors(boolean isOn) {
        Logger.d("CustomizedSwitch", "changeColor");
        // Tinting runs only on API 16 and above; on older devices the drawables keep their default
        // look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            int thumbColor;
            int trackColor;

            if (isOn) {
                // when 'on'
                thumbColor = Color.parseColor("");
                trackColor = thumbColor;
            }
            else {
                // when 'off'
                thumbColor = Color.parseColor("");
                trackColor = Color.parseColor("");
            }

            // If either drawable is null, the exception is printed and any tint not yet applied is
            // skipped, so a null thumb also leaves the track untinted.
            try {
                // MULTIPLY multiplies each pixel channel by the filter color, so the drawable's
                // own shading and alpha show through the tint.
                getThumbDrawable().setColorFilter(thumbColor, PorterDuff.Mode.MULTIPLY);
                getTrackDrawable().setColorFilter(trackColor, PorterDuff.Mode.MULTIPLY);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
