/*
 * Checks how CalldoradoUtils reads the host app's own package data under Robolectric: three string
 * meta-data flags with their defaults, the target SDK, the requested permissions and the
 * application label. Each test edits the PackageInfo that the shadow package manager keeps for the
 * app's package, so the values take effect without a real manifest.
 */
package com.calldorado.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestFlagsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns the shadow's live PackageInfo rather than a copy, so assigning its fields changes
	 * what later package manager queries report within the same test.
	 */
	private PackageInfo hostPackage() {
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
	}

	@Test
	public void flagsDefaultWithoutMetaData() {
		// With no meta-data bundle at all, EEA mode defaults to on while local opt-in and the
		// blocking flag default to off.
		assertTrue(CalldoradoUtils.isEeaModeEnabled(app));
		assertFalse(CalldoradoUtils.isLocalOptinEnabled(app));
		assertFalse(CalldoradoUtils.isActiveButNotVisibleBlockingEnabled(app));
	}

	@Test
	public void flagsFromMetaData() {
		Bundle metaData = new Bundle();
		// The flags are read as strings: "disable" turns EEA mode off and "enable" turns the other
		// two on.
		metaData.putString("com.calldorado.EEAMode", "disable");
		metaData.putString("com.calldorado.LocalOptin", "enable");
		metaData.putString("com.calldorado.activeButNotVisibleBlockingEnabled", "enable");
		hostPackage().applicationInfo.metaData = metaData;

		assertFalse(CalldoradoUtils.isEeaModeEnabled(app));
		assertTrue(CalldoradoUtils.isLocalOptinEnabled(app));
		assertTrue(CalldoradoUtils.isActiveButNotVisibleBlockingEnabled(app));
	}

	@Test
	public void targetSdkPermissionsAndName() {
		// The expected 34 is the target SDK the test environment gives the host package; it is
		// above API level 26, so targetsOreoOrLater holds.
		assertEquals(34, CalldoradoUtils.getTargetSdkVersion(app));
		assertTrue(CalldoradoUtils.targetsOreoOrLater(app));

		hostPackage().requestedPermissions = new String[] { Manifest.permission.SEND_SMS };
		assertTrue(CalldoradoUtils.hasRequestedPermission(app, Manifest.permission.SEND_SMS));
		assertFalse(CalldoradoUtils.hasRequestedPermission(app, Manifest.permission.READ_CONTACTS));

		// nonLocalizedLabel gives the application a plain-text label with no resource lookup, and
		// getAppName is expected to return it unchanged.
		hostPackage().applicationInfo.nonLocalizedLabel = "Caller App";
		assertEquals("Caller App", CalldoradoUtils.getAppName(app));
	}
}
