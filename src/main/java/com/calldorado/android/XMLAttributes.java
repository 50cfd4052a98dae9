/*
 * Supplies the fixed colours and the logo image that the SDK's views are drawn with, from one
 * shared instance. getInstance keeps that instance while calls come with the same application
 * context and rebuilds it for a different one. getLogo reads the raw resource on its first call
 * and returns the cached bytes after that.
 */
package com.calldorado.android;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The look the host app gives the SDK: colours and the logo.
 */
public class XMLAttributes {

	private static XMLAttributes instance;

	private final Context context;
	private byte[] logo;

	private XMLAttributes(Context context) {
		this.context = context;
	}

	public static synchronized XMLAttributes getInstance(Context context) {
		// The check compares by identity against the stored application context, so calls from any
		// Activity of the same app reuse the instance.
		if (instance == null || instance.context != context.getApplicationContext()) {
			// Only the application context is kept, so the singleton holds no Activity.
			instance = new XMLAttributes(context.getApplicationContext());
		}
		return instance;
	}

	/** Text on the spam colour. */
	public int getTextColor() {
		return 0xFFFFFFFF;
	}

	public int getSpamColor() {
		return 0xFFD32F2F;
	}

	public int getSpamButtonColor() {
		return 0xFFFFFFFF;
	}

	/** Behind a caller's picture: blue-grey, under white initials. */
	public int getWicImageBgColor() {
		return 0xFF546E7A;
	}

	/** Whether the caller cards show the logo. */
	public boolean isUseLogo() {
		return true;
	}

	/** The logo as PNG bytes, read once; an empty array when it cannot be read. */
	public synchronized byte[] getLogo() {
		if (logo != null) {
			return logo;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// try-with-resources closes the stream even when a read fails.
		try (InputStream in = context.getResources().openRawResource(R.raw.cdo_logo)) {
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			Logger.error("XMLAttributes", "Could not read the logo", e);
		}
		// Whatever was read is cached even after a failure, possibly nothing, so the resource is
		// never read a second time.
		logo = out.toByteArray();
		return logo;
	}
}
