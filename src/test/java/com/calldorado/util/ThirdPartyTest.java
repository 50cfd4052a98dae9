/*
 * Tests the third-party integrations in com.calldorado.util: WeatherFetcher writing locality and a
 * weather line into ClientConfig, AdIdFetcher's fallback, and the preference and consent gates in
 * ThirdPartyLibraries. The tests and the code under test share state through the "calldorado"
 * SharedPreferences file. They also share static fakes such as Awareness's current weather, which
 * @After clears so one test's weather cannot leak into the next. Location comes from a shadowed
 * LocationManager, together with the AarhusGeocoder shadow that maps every coordinate to the same
 * town.
 */
package com.calldorado.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.state.Weather;
import com.mobknowsdk.sdk.MobKnowSdk;
import com.pritavex.sdk.framework.TutelaSDKFactory;
import com.qualityinfo.InsightCore;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ThirdPartyTest.AarhusGeocoder.class)
public class ThirdPartyTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("calldorado", Context.MODE_PRIVATE);
	/**
	 * The config is the application singleton's, so values a WeatherFetcher writes are visible to
	 * the assertions through this same object.
	 */
	private final ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();

	@After
	public void noWeather() {
		Awareness.setCurrentWeather(null);
	}

	/**
	 * Polls until done holds or ten seconds pass, draining the main looper each round so posted
	 * callbacks run. On timeout it returns quietly and leaves the next assertion to report the
	 * failure.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/**
	 * Grants only coarse location and gives the network and GPS providers the same last fix, so
	 * whichever provider the fetcher asks for yields latitude 56.16.
	 */
	private void deviceInAarhus() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(56.16);
		here.setLongitude(10.2);
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			shadowOf(manager).setProviderEnabled(provider, true);
			shadowOf(manager).setLastKnownLocation(provider, here);
		}
	}

	/** The device's geocoder: every location is in Aarhus, Denmark. */
	@Implements(Geocoder.class)
	public static class AarhusGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.getDefault());
			address.setLocality("Aarhus");
			address.setCountryName("Denmark");
			return Collections.singletonList(address);
		}
	}

	@Test
	public void weatherAndLocalityIntoTheConfig() {
		deviceInAarhus();
		Awareness.setCurrentWeather(new Weather(21.5f, Weather.CONDITION_CLEAR, Weather.CONDITION_CLOUDY));

		// The constructor itself fetches, so locality and weather are set when it returns, with no
		// separate refresh call.
		WeatherFetcher fetcher = new WeatherFetcher(app, config);
		assertEquals("Aarhus", config.getLocality());
		// Conditions are joined with a comma and a space, and the temperature is truncated, not
		// rounded: 21.5 becomes 21 followed by a degree sign and C.
		assertEquals("Clear, Cloudy, 21\u00b0C", config.getWeatherInfo());
		assertTrue(System.currentTimeMillis() - config.getWeatherUpdatedAt() < 60000);
		assertEquals(56.16, fetcher.getLocation().getLatitude(), 0.001);

		// Fresh data is not fetched again.
		Awareness.setCurrentWeather(new Weather(5f, Weather.CONDITION_RAINY));
		// The update time was written a moment ago, so refreshWeather treats the data as fresh and
		// the rainy value is never read.
		fetcher.refreshWeather(app);
		assertEquals("Clear, Cloudy, 21\u00b0C", config.getWeatherInfo());

		// Stale data is; in Fahrenheit when so configured, and every condition kept.
		prefs.edit().putLong("weatherUpdatedAt", 0L).putString("temperatureUnit", "F").commit();
		Awareness.setCurrentWeather(new Weather(21.5f, Weather.CONDITION_CLEAR, Weather.CONDITION_ICY));
		fetcher.refreshWeather(app);
		assertEquals("Clear, Icy, 70F", config.getWeatherInfo());

		// A failed weather call leaves the old text and time.
		prefs.edit().putLong("weatherUpdatedAt", 0L).commit();
		Awareness.setCurrentWeather(null);
		fetcher.refreshWeather(app);
		assertEquals("Clear, Icy, 70F", config.getWeatherInfo());
		assertEquals(0L, config.getWeatherUpdatedAt());
	}

	@Test
	public void weatherTextInTheConfiguredLanguage() {
		// Switching the locale to tl before the fetch makes the condition names come from that
		// language while the temperature format stays the same.
		RuntimeEnvironment.setQualifiers("tl");
		deviceInAarhus();
		Awareness.setCurrentWeather(new Weather(21.5f, Weather.CONDITION_CLEAR, Weather.CONDITION_CLOUDY));
		new WeatherFetcher(app, config);
		assertEquals("Maaliwalas, Maulap, 21\u00b0C", config.getWeatherInfo());
	}

	@Test
	public void adIdIsNotAvailable() throws Exception {
		AtomicReference<String> result = new AtomicReference<>();
		// The id arrives through the callback later, so the test waits on the reference; in this
		// environment no advertising id is available and the fetcher reports N/A.
		new AdIdFetcher(app, result::set).execute();
		await(() -> result.get() != null);
		assertEquals("N/A", result.get());
	}

	@Test
	public void p3FollowsConsent() {
		// The flag is on and b, the only p3 condition, is among the accepted a,b, so initP3 starts
		// InsightCore with all five services enabled.
		prefs.edit().putBoolean("p3Enabled", true).putString("acceptedConditions", "a,b").putString("p3Conditions", "b").commit();
		ThirdPartyLibraries libraries = new ThirdPartyLibraries(app, config);

		libraries.initP3();
		assertTrue(InsightCore.isInitialized());
		assertTrue(InsightCore.getConnectivityTestEnabled() && InsightCore.getCoverageMapperServiceEnabled()
				&& InsightCore.getVoiceServiceEnabled() && InsightCore.getAppUsageServiceEnabled()
				&& InsightCore.getTrafficAnalyzerEnabled());

		// Dropping b from the accepted list and calling initP3 again turns every service off, so
		// consent is checked on each call, not only the first.
		prefs.edit().putString("acceptedConditions", "a").commit();
		libraries.initP3();
		assertFalse(InsightCore.getConnectivityTestEnabled() || InsightCore.getCoverageMapperServiceEnabled()
				|| InsightCore.getVoiceServiceEnabled() || InsightCore.getAppUsageServiceEnabled()
				|| InsightCore.getTrafficAnalyzerEnabled());
	}

	@Test
	public void tutelaReceiverSetsTheAdIdAndAStopWhenNotAllowed() throws Exception {
		TutelaSDKFactory.TutelaSDK sdk = TutelaSDKFactory.getTheSDK();
		prefs.edit().putBoolean("tutelaEnabled", true).commit();
		ThirdPartyLibraries libraries = new ThirdPartyLibraries(app, config);

		// The id reaches the sdk after the deployment-key broadcast with status true is delivered,
		// which is why the main looper is idled before the check.
		libraries.initTutela("aaid-1");
		app.sendBroadcast(new Intent("tutelaSdkDeploymentKeyBroadcast").putExtra("tutelaSdkDeploymentKeyStatusExtra", true));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("aaid-1", sdk.getAaid());

		// With a null id, the receiver sets N/A on the sdk instead.
		libraries.initTutela(null);
		app.sendBroadcast(new Intent("tutelaSdkDeploymentKeyBroadcast").putExtra("tutelaSdkDeploymentKeyStatusExtra", true));
		await(() -> "N/A".equals(sdk.getAaid()));
		assertEquals("N/A", sdk.getAaid());

		// The service is started first, so the assertion shows initTutela stops it once
		// tutelaEnabled is false, even with an id given.
		sdk.initializeWithApiKey("key", app);
		prefs.edit().putBoolean("tutelaEnabled", false).commit();
		libraries.initTutela("aaid-1");
		assertFalse(sdk.isTutelaServiceActive(app));
	}

	@Test
	public void tenjinAndMarsMediaChecks() {
		ThirdPartyLibraries libraries = new ThirdPartyLibraries(app, config);
		// With marsMediaEnabled unset, initMarsMedia returns before touching the sdk, so no app is
		// recorded.
		libraries.initMarsMedia();
		assertNull(MobKnowSdk.getApp());

		prefs.edit().putBoolean("marsMediaEnabled", true).putBoolean("tenjinEnabled", true).commit();
		// The Mars Media key is a hidden string left empty here, so decoding it fails after setApp.
		assertThrows(ArrayIndexOutOfBoundsException.class, libraries::initMarsMedia);
		assertEquals("true", MobKnowSdk.getApp());

		// Tenjin's names are hidden too: without the application info there is no key, and it stops.
		libraries.initTenjin();
		// The early stop leaves hasTenjinRun false, so the run flag is only set after a key is
		// found.
		assertFalse(config.hasTenjinRun());
	}
}
