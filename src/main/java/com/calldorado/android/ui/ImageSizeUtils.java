/*
 * Converts the fixed 72dp contact photo side to pixels with dpToPx, so the result grows with the
 * screen density.
 */
package com.calldorado.android.ui;

import android.content.Context;

import com.calldorado.util.CalldoradoUtils;

public final class ImageSizeUtils {

    private ImageSizeUtils() {
    }

    /**
     * The side in pixels a contact photo is loaded at: the 72dp of the largest caller picture.
     */
    public static int getContactImageSize(Context context) {
        return CalldoradoUtils.dpToPx(72, context);
    }
}
