/*
 * Wraps the platform permission check so callers get a plain boolean instead of comparing the
 * result against PackageManager constants.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** True when the permission is granted to this app or its caller. */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
