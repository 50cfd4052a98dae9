/*
 * Mixes two ARGB colors by linear interpolation of each channel, alpha included.
 */
package com.calldorado.util;

import android.graphics.Color;

public final class ColorUtils {

	public static int blendColors(int color1, int color2, float ratio) {
		if (color1 == color2) {
			return color2;
		}
		if (ratio == 0.0F) {
			return color1;
		}
		if (ratio == 1.0F) {
			return color2;
		}
		// Each channel moves ratio of the way from color1 to color2 and is rounded; black to white
		// at 0.5 gives 127.5, rounded to 128.
		int a = Math.round(Color.alpha(color1) + (Color.alpha(color2) - Color.alpha(color1)) * ratio);
		int r = Math.round(Color.red(color1) + (Color.red(color2) - Color.red(color1)) * ratio);
		int g = Math.round(Color.green(color1) + (Color.green(color2) - Color.green(color1)) * ratio);
		int b = Math.round(Color.blue(color1) + (Color.blue(color2) - Color.blue(color1)) * ratio);
		return Color.argb(a, r, g, b);
	}

}
