/*
 * Routes the SDK's log calls to android.util.Log. Each level's short name, long name and
 * log-prefixed name all end in the same Log method, so changing a core method such as d, i or e
 * changes every alias of that level at once.
 */
package com.calldorado.android;

import android.util.Log;

/**
 * The SDK's log, under the several names its files call it by. Each form hands on to android.util.Log.
 */
public final class Logger {

	private Logger() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		d(tag, msg);
	}

	public static void logDebug(String tag, String msg) {
		d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void info(String tag, String msg) {
		i(tag, msg);
	}

	public static void logInfo(String tag, String msg) {
		i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void error(String tag, String msg) {
		e(tag, msg);
	}

	/**
	 * Only this overload and logError pass a Throwable, so the stack trace reaches Log.e.
	 */
	public static void error(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}

	public static void logError(String tag, String msg, Throwable t) {
		error(tag, msg, t);
	}

	/** A failure. */
	public static void f(String tag, String msg) {
		// Goes to Log.e through e, so a failure shows at error level like any other error.
		e(tag, msg);
	}

	/**
	 * Warnings have only this one form and no short alias.
	 */
	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}
}
