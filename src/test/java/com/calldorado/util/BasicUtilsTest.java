/*
 * Robolectric tests for small utilities: the emergency-number and country-to-MCC tables, colour
 * blending, renaming old preference files, and a listener that passes subscription changes to a
 * callback. Each test calls the utility directly and checks its return value, a table entry or the
 * files left on disk.
 */
package com.calldorado.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasicUtilsTest {

	@Test
	public void emergencyNumbersByMcc() {
		assertArrayEquals(new String[] { "112", "114" }, EmergencyNumbers.emergencyNumbersByMcc.get("238"));
		// An unknown key gives null rather than an empty array.
		assertNull(EmergencyNumbers.emergencyNumbersByMcc.get("999"));
	}

	@Test
	public void countryCodeToMccKeepsTheFirstOfSeveral() {
		// Per the test's name, a country listed with several MCCs must map to the first of them.
		assertEquals(Integer.valueOf(238), CountryMccLookup.getCountryMccMap().get("dk"));
		assertEquals(Integer.valueOf(404), CountryMccLookup.getCountryMccMap().get("in"));
		assertEquals(Integer.valueOf(310), CountryMccLookup.getCountryMccMap().get("us"));
	}

	@Test
	public void blendColors() {
		int black = Color.BLACK, white = Color.WHITE;
		assertEquals(black, ColorUtils.blendColors(black, white, 0f));
		assertEquals(white, ColorUtils.blendColors(black, white, 1f));
		// Each channel runs from 0 to 255, so half-way is 127.5, and the test expects 128.
		assertEquals(Color.rgb(128, 128, 128), ColorUtils.blendColors(black, white, 0.5f));
	}

	@Test
	public void migrateRenamesOldPrefsUnlessNewExist() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The preferences directory is derived from the files directory's path. mkdirs creates it
		// because it may not exist yet.
		File dir = new File(context.getFilesDir().getPath().replace("files", "shared_prefs"));
		dir.mkdirs();
		write(new File(dir, "ciamedia.xml"), "old");
		write(new File(dir, "ciamedia.banners.xml"), "old");
		// The new banners file already exists here, so its old counterpart must not replace it.
		write(new File(dir, "calldorado.banners.xml"), "new");

		SharedPrefsMigrator.migrateOldSharedPrefs(context);

		// ciamedia.xml has no new counterpart, so it is expected to be renamed to calldorado.xml.
		assertFalse(new File(dir, "ciamedia.xml").exists());
		assertTrue(new File(dir, "calldorado.xml").exists());
		// The old banners file is left in place, and the new one still holds three bytes.
		assertTrue(new File(dir, "ciamedia.banners.xml").exists());
		assertEquals(3, new File(dir, "calldorado.banners.xml").length());
	}

	@Test
	public void subscriptionChangeReachesCallback() {
		final AtomicInteger calls = new AtomicInteger();
		// The callback counts calls, and one change must produce exactly one call.
		new SubscriptionChangeListener(calls::incrementAndGet).onSubscriptionsChanged();
		assertEquals(1, calls.get());
	}

	private static void write(File file, String text) throws Exception {
		// try-with-resources closes the writer, so the text is on disk before the migration reads
		// the directory.
		try (FileWriter w = new FileWriter(file)) {
			w.write(text);
		}
	}
}
