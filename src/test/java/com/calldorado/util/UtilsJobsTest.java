/*
 * Broad behavioural tests for CalldoradoUtils: opt-in dialogs and their callbacks, density and
 * drawing helpers, and settings and consent storage with the broadcasts it sends. They also cover
 * time-of-day greetings, sunrise text, network state, contact and settings intents, and small
 * string and class checks. Most helpers read and write the "calldorado" SharedPreferences file,
 * which the config field opens directly so the tests can inspect stored keys. Broadcasts are
 * observed through Recorder, whose list is static and must be cleared after declareReceiver and
 * before the call under test.
 */
package com.calldorado.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.calldorado.data.Address;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.testing.FakeContactsProvider;
import com.calldorado.testing.Views;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilsJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences config = app.getSharedPreferences("calldorado", Context.MODE_PRIVATE);

	/**
	 * Records clicks in order, so the assertion can show which button reaches which callback.
	 */
	static class RecordingListener implements CalldoradoUtils.OptinDialogListener {
		final List<String> clicks = new ArrayList<>();

		@Override
		public void onPositiveClick(Dialog dialog) {
			clicks.add("positive");
		}

		@Override
		public void onNegativeClick(Dialog dialog) {
			clicks.add("negative");
		}
	}

	@Test
	public void optinDialogs() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RecordingListener listener = new RecordingListener();

		CalldoradoUtils.showOptinDialog(activity, "Title", "Message", "Yes", "No", listener);
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown.isShowing());
		View root = shown.getWindow().getDecorView();
		assertNotNull(Views.text(root, "Title"));
		assertNotNull(Views.text(root, "Message"));
		((View) Views.text(root, "Yes").getParent()).performClick();
		((View) Views.text(root, "No").getParent()).performClick();
		// Each click goes to the parent of its label, and the order proves Yes reaches
		// onPositiveClick and No reaches onNegativeClick.
		assertEquals(Arrays.asList("positive", "negative"), listener.clicks);

		// createOptinDialog builds a one-button dialog but does not show it; the caller decides
		// when to show it.
		Dialog created = CalldoradoUtils.createOptinDialog(activity, "T", "M", "OK", listener);
		assertFalse(created.isShowing());
		assertNotNull(Views.text(created.getWindow().getDecorView(), "OK"));

		// PersonalizedAdsCallback takes its activity through a field that must be set before a
		// click. Both buttons dismiss the dialog, and the positive one also starts the ads privacy
		// settings action.
		PersonalizedAdsCallback callback = new PersonalizedAdsCallback();
		callback.activity = activity;
		shown.show();
		callback.onPositiveClick(shown);
		assertFalse(shown.isShowing());
		assertEquals("com.google.android.gms.settings.ADS_PRIVACY", shadowOf(activity).getNextStartedActivity().getAction());
		shown.show();
		callback.onNegativeClick(shown);
		assertFalse(shown.isShowing());
	}

	@Test
	public void pxToDpGivesBackTheDpAtFractionalDensities() {
		for (String density : new String[] { "hdpi", "ldpi" }) {
			RuntimeEnvironment.setQualifiers(density);
			// hdpi is density 1.5, so 100 dp is 150 px, and ldpi is 0.75, so 100 dp is 75 px; each
			// must convert back to exactly 100.
			assertEquals(100, CalldoradoUtils.pxToDp(CalldoradoUtils.dpToPx(100, app), app));
		}
	}

	@Test
	public void drawingHelpers() {
		RuntimeEnvironment.setQualifiers("xxhdpi");
		// xxhdpi is density 3, so 10 dp is 30 px and 300 px is 100 dp; dpToPxAbs takes the
		// absolute value, so -10 also gives 30.
		assertEquals(30, CalldoradoUtils.dpToPx(10, app));
		assertEquals(100, CalldoradoUtils.pxToDp(300, app));
		assertEquals(30, CalldoradoUtils.dpToPxAbs(app, -10));

		// The first colour is the pressed state and the second the default; each state is a bitmap
		// drawable, so the colour is checked by reading a pixel.
		StateListDrawable states = CalldoradoUtils.createColorStateDrawable("#FF0000", "#00FF00");
		states.setState(new int[] { android.R.attr.state_pressed });
		assertEquals(Color.RED, ((BitmapDrawable) states.getCurrent()).getBitmap().getPixel(0, 0));
		states.setState(new int[0]);
		assertEquals(Color.GREEN, ((BitmapDrawable) states.getCurrent()).getBitmap().getPixel(0, 0));
		StateListDrawable ints = CalldoradoUtils.createStateDrawable(Color.BLUE, Color.WHITE);
		ints.setState(new int[0]);
		assertEquals(Color.WHITE, ((BitmapDrawable) ints.getCurrent()).getBitmap().getPixel(0, 0));

		// Only the bottom corners are rounded: the array holds x,y pairs for top-left, top-right,
		// bottom-right and bottom-left, and 9 px is 3 dp at density 3.
		float[] radii = CalldoradoUtils.createRoundedDrawable(app, Color.RED).getCornerRadii();
		assertTrue(Arrays.equals(new float[] { 0, 0, 0, 0, 9, 9, 9, 9 }, radii));
		View view = new View(app);
		CalldoradoUtils.setRoundedBackground(view, Color.BLUE, 4);
		// The radius argument is in dp, so 4 dp at density 3 becomes 12 px.
		assertEquals(12f, ((GradientDrawable) view.getBackground()).getCornerRadius(), 0f);

		// Half alpha gives 128, which is 127.5 rounded up, and toHexColor drops the alpha byte, so
		// 0x80FF0000 prints as #FF0000.
		assertEquals(128, Color.alpha(CalldoradoUtils.withAlpha(Color.RED, 0.5f)));
		assertEquals("#FF0000", CalldoradoUtils.toHexColor(0x80FF0000));
		// Pure red counts as light and a dark grey does not; null counts as not light instead of
		// throwing.
		assertFalse(CalldoradoUtils.isColorLight("#202020"));
		assertTrue(CalldoradoUtils.isColorLight("#FF0000"));
		assertFalse(CalldoradoUtils.isColorLight(null));

		View sized = new View(app);
		// With no layout pass, viewToBitmap takes its size from the view's minimum width and
		// height, 20 by 10.
		sized.setMinimumWidth(20);
		sized.setMinimumHeight(10);
		Bitmap bitmap = CalldoradoUtils.viewToBitmap(sized);
		assertEquals(20, bitmap.getWidth());
		assertEquals(10, bitmap.getHeight());
		assertNull(CalldoradoUtils.viewToBitmap(null));

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(500, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// A 500 by 400 PNG decodes at a quarter of its width, 125, so the decoder samples every
		// fourth pixel.
		assertEquals(125, CalldoradoUtils.decodeSampledBitmap(png.toByteArray()).getWidth());

		TextView text = new TextView(app);
		text.setTextSize(40);
		text.setText("A rather long caller name");
		CalldoradoUtils.shrinkTextToFit(text);
		// The text starts at size 40 and, after shrinkTextToFit, must measure no more than 100 px
		// wide.
		assertTrue(text.getPaint().measureText("A rather long caller name") <= 100);

		assertNull(CalldoradoUtils.getAppIcon(app.getPackageManager(), "no.such.package"));
	}

	public static class Recorder extends BroadcastReceiver {
		/**
		 * Static, so receiver instances built from the package entry and the one registered at
		 * runtime all record into one list.
		 */
		static final List<Intent> received = new ArrayList<>();

		@Override
		public void onReceive(Context context, Intent intent) {
			received.add(intent);
		}
	}

	/**
	 * Declares Recorder both as a package-level receiver with a filter and as a runtime
	 * registration, so a broadcast is seen whether it is sent explicitly to the component or by
	 * action alone.
	 */
	private void declareReceiver(String action) {
		ComponentName component = new ComponentName(app, Recorder.class);
		shadowOf(app.getPackageManager()).addReceiverIfNotPresent(component);
		shadowOf(app.getPackageManager()).addIntentFilterForReceiver(component, new IntentFilter(action));
		app.registerReceiver(new Recorder(), new IntentFilter(action));
	}

	@Test
	public void settingsAndConsent() {
		declareReceiver("settingsChanged");
		Recorder.received.clear();

		// Accepting sets optinAccepted, clears optinDeclined and marks consent. It stores eleven
		// true settings as the text of a boolean array and starts settingsVersion at 1.
		CalldoradoUtils.setOptinStatus(app, true, false);
		assertTrue(config.getBoolean("optinAccepted", false));
		assertFalse(config.getBoolean("optinDeclined", true));
		assertTrue(config.getBoolean("consentGiven", false));
		assertEquals(Arrays.toString(new boolean[] { true, true, true, true, true, true, true, true, true, true, true }),
				config.getString("settings", null));
		assertEquals(1, config.getInt("settingsVersion", 0));

		// Passing false stores eleven false values, raises the version to 2 and withdraws consent.
		// Two broadcasts have arrived since the list was cleared, and the second carries TAG in
		// its from extra.
		CalldoradoUtils.updateSettings(app, false, "test");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.toString(new boolean[11]), config.getString("settings", null));
		assertEquals(2, config.getInt("settingsVersion", 0));
		assertFalse(config.getBoolean("consentGiven", true));
		assertEquals(2, Recorder.received.size());
		assertEquals(CalldoradoUtils.TAG, Recorder.received.get(1).getStringExtra("from"));

		// Declining sets optinDeclined but leaves settingsVersion at 2, so this path does not
		// rewrite the settings.
		CalldoradoUtils.setOptinStatus(app, false, true);
		assertTrue(config.getBoolean("optinDeclined", false));
		assertEquals(2, config.getInt("settingsVersion", 0));

		CalldoradoUtils.setConfigString(app, "a=1");
		assertEquals("a=1", config.getString("configValue", null));
		// With no referrer stored the default check passes, and the other referrer string stored
		// next makes it fail.
		assertTrue(CalldoradoUtils.isDefaultReferrer(app));
		config.edit().putString("referrer", "utm_source=other").commit();
		assertFalse(CalldoradoUtils.isDefaultReferrer(app));

		// trackPermissionClick maps the last requested permission to a counter in
		// calldorado.stats, and READ_PHONE_STATE raises the phone key by one.
		config.edit().putString("lastRequestedPermission", Manifest.permission.READ_PHONE_STATE).commit();
		CalldoradoUtils.trackPermissionClick(app);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, app.getSharedPreferences("calldorado.stats", Context.MODE_PRIVATE)
				.getInt("permission_phone_click_go_to_app_settings", 0));

		CalldoradoUtils.saveWaterfallError(app, "zone-1");
		assertEquals("zone-1", app.getSharedPreferences("investigation_prefs", Context.MODE_PRIVATE)
				.getString("INVESTIGATION_KEY_WATERFALL_ERROR", null));
	}

	@Test
	public void firebaseEventReachesDeclaredReceiver() {
		declareReceiver("custom_firebase_event");
		Recorder.received.clear();

		CalldoradoUtils.sendFirebaseEvent(app, "opened", "img", "text");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, Recorder.received.size());
		assertEquals("opened", Recorder.received.get(0).getStringExtra("eventName"));
	}

	/**
	 * Shifts the default time zone so local time is 30 minutes past the requested hour: at 14:10
	 * UTC with hour 10, the offset is (-240 - 10 + 30) minutes, which is -220 minutes, giving
	 * 10:30. The saved zone is restored in finally so later tests keep the real zone.
	 */
	private String greetingAt(int hour, String language) {
		config.edit().putString("languageCode", language).commit();
		TimeZone saved = TimeZone.getDefault();
		Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		int offset = ((hour - utc.get(Calendar.HOUR_OF_DAY)) * 60 - utc.get(Calendar.MINUTE) + 30) * 60000;
		TimeZone.setDefault(new SimpleTimeZone(offset, "test"));
		try {
			return CalldoradoUtils.getGreeting(app);
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	@Test
	public void greetingByHourAndLanguage() {
		// The same hour greets differently by language: 10:30 is morning in en but afternoon in
		// hu, 17:30 is evening in en but afternoon in nl, and es puts an inverted exclamation mark
		// in front.
		assertEquals("Good morning!", greetingAt(10, "en"));
		assertEquals("Good afternoon!", greetingAt(10, "hu"));
		assertEquals("Good evening!", greetingAt(17, "en"));
		assertEquals("Good afternoon!", greetingAt(17, "nl"));
		assertEquals("\u00a1Good afternoon!", greetingAt(13, "es"));
	}

	@Test
	public void sunriseSunsetText() {
		// Without location permission, no fix is read and the text is null.
		assertNull(CalldoradoUtils.getSunriseSunsetText(app));

		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location copenhagen = new Location(LocationManager.GPS_PROVIDER);
		copenhagen.setLatitude(55.68);
		copenhagen.setLongitude(12.57);
		copenhagen.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, copenhagen);

		String text = CalldoradoUtils.getSunriseSunsetText(app);
		// Only the wording and a leading digit for each time are checked, since the actual times
		// depend on today's date and the default time zone.
		assertTrue(text, text.matches("Today the sun rises at \\d.* and sets at \\d.*"));
	}

	@Test
	public void networkState() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(CalldoradoUtils.isNetworkConnected(app));
		// Connected wifi as the active network counts as connected, and the state getter returns
		// its State field.
		assertEquals(NetworkInfo.State.CONNECTED, CalldoradoUtils.getNetworkState(app));

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(CalldoradoUtils.isNetworkConnected(app));
		assertEquals(NetworkInfo.DetailedState.DISCONNECTED, CalldoradoUtils.getNetworkDetailedState(app));

		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network, the state getter returns null rather than DISCONNECTED.
		assertNull(CalldoradoUtils.getNetworkState(app));
	}

	@Test
	public void contactAndSettingsIntents() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Item item = new Item("John Smith", Arrays.asList(new Phone(FakeContactsProvider.NUMBER), new Phone("+4587654321")),
				Collections.singletonList(new Address("Main St", "5", "Town", "Denmark", "DK")));

		// The insert intent joins every phone with a comma, takes the item's name, and builds the
		// postal line from street, number, town and country, as in "Main St 5 , Town, Denmark".
		CalldoradoUtils.openInsertContactIntent(activity, item);
		Intent insert = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals(FakeContactsProvider.NUMBER + ",+4587654321", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		assertEquals("John Smith", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("Main St 5 , Town, Denmark", insert.getStringExtra(ContactsContract.Intents.Insert.POSTAL));

		// The fake provider answers the contact lookup for the number, so the edit intent points
		// at that contact's URI by its id.
		FakeContactsProvider.install();
		CalldoradoUtils.openEditContactIntent(activity, item, "12345678");
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals("content://com.android.contacts/contacts/" + FakeContactsProvider.ID, edit.getData().toString());
		// An item with no phones opens no editor.
		CalldoradoUtils.openEditContactIntent(activity, new Item("Jane", null, null), "12345678");
		CalldoradoUtils.openEditContactIntent(activity, new Item("Jane", Collections.<Phone>emptyList(), null), "12345678");
		assertNull(shadowOf(activity).getNextStartedActivity());

		CalldoradoUtils.openAppSettings(activity);
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The settings intent targets this app through a package: URI.
		assertEquals("package:" + activity.getPackageName(), settings.getDataString());
	}

	@Test
	public void smallChecks() {
		// isNumeric accepts a leading minus but needs at least one digit after it and no letters.
		assertTrue(CalldoradoUtils.isNumeric("-12"));
		assertFalse(CalldoradoUtils.isNumeric("-"));
		assertFalse(CalldoradoUtils.isNumeric("1a"));
		// containsAllItems splits on commas without trimming, so " b" does not match "b", and an
		// empty second list counts as contained.
		assertTrue(CalldoradoUtils.containsAllItems("a,b,c", "c,a"));
		assertFalse(CalldoradoUtils.containsAllItems("a, b", "b"));
		assertTrue(CalldoradoUtils.containsAllItems("a", ""));
		assertTrue(CalldoradoUtils.isClassPresent("java.lang.String"));
		assertNull(CalldoradoUtils.getClassIfExists("no.such.Type"));

		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, "com.calldorado.android.ui.debugDialogItems.DebugActivity");
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
		// The check uses the running task's top activity, and a short class name is enough to
		// match.
		assertTrue(CalldoradoUtils.isActivityOnTop(app, "DebugActivity"));
		assertFalse(CalldoradoUtils.isActivityOnTop(app, "WaterfallActivity"));
	}
}
