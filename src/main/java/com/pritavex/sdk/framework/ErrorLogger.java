package com.pritavex.sdk.framework;

import android.util.Log;

/**
 * Sends framework errors, with their stack trace, to the Android log at error level.
 */
final class ErrorLogger {

    private ErrorLogger() {
    }

    static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
