/*
 * Gathers the SDK's shared objects behind one synchronized getInstance: a ClientConfig and an
 * AdManager built from the application context, plus three inner helpers. The helpers read that
 * context for a number override, the newest known location and the app's label. The whole instance
 * is rebuilt whenever a different application context arrives. isActive and handleOptOut are thin
 * routes to ClientConfig's consent keys.
 */
package com.calldorado.android;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.calldorado.android.ad.AdManager;

/**
 * The SDK's core objects, one set for the application context.
 */
public class CalldoradoApplication {

	private static CalldoradoApplication instance;

	private final Context context;
	private final ClientConfig clientConfig;
	private final AdManager adManager;
	private final NumberOverride numberOverride = new NumberOverride();
	private final LocationTracker locationTracker = new LocationTracker();
	private final TextProvider textProvider = new TextProvider();

	private CalldoradoApplication(Context context) {
		this.context = context;
		clientConfig = new ClientConfig(context);
		adManager = new AdManager(context);
	}

	public static synchronized CalldoradoApplication getInstance(Context context) {
		// Only the application context is kept, so the singleton never holds an Activity.
		Context appContext = context.getApplicationContext();
		// A different application context replaces the whole instance, so objects taken from the
		// old one are no longer those that getInstance returns.
		if (instance == null || instance.context != appContext) {
			instance = new CalldoradoApplication(appContext);
		}
		return instance;
	}

	public ClientConfig getClientConfig() {
		return clientConfig;
	}

	public AdManager getAdManager() {
		return adManager;
	}

	public NumberOverride getNumberOverride() {
		return numberOverride;
	}

	public LocationTracker getLocationTracker() {
		return locationTracker;
	}

	public TextProvider getTextProvider() {
		return textProvider;
	}

	/** Active once the user has accepted the opt-in. */
	public boolean isActive() {
		return clientConfig.isOptinAccepted();
	}

	/** The user opted out: consent is withdrawn. */
	public static void handleOptOut(Context context) {
		// Writes only consentGiven and leaves optinAccepted, which isActive reads, as it was.
		getInstance(context).clientConfig.setConsentGiven(false);
	}

	/** A debug override of the caller's number; the default means no override. */
	public final class NumberOverride {
		public String getDefaultValue() {
			return "";
		}

		public String getValue() {
			// Reads the same preferences file as ClientConfig, under the key numberOverride, on
			// every call, so a changed value shows at once.
			return context.getSharedPreferences("calldorado", Context.MODE_PRIVATE).getString("numberOverride", getDefaultValue());
		}
	}

	public final class LocationTracker {
		/** The newest last known location of any provider, or null when there is none or no permission. */
		public Location getLastLocation() {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location best = null;
			try {
				// getProviders(true) lists only enabled providers, and the loop keeps the fix with
				// the largest getTime; fixes at 1000 and 5000 ms, for example, leave the 5000 one.
				for (String provider : manager.getProviders(true)) {
					Location location = manager.getLastKnownLocation(provider);
					if (location != null && (best == null || location.getTime() > best.getTime())) {
						best = location;
					}
				}
			} catch (SecurityException e) {
				// A missing permission stops the loop, but the newest fix found before it is still
				// returned.
				Logger.d("LocationTracker", "No location permission");
			}
			return best;
		}
	}

	public final class TextProvider {
		/** The caller card's subtitle: the name of the app that shows it. */
		public String getSubtitleText() {
			// loadLabel gives a CharSequence taken from the application info, which is turned into
			// a String here. It is the app's label, not a value from ClientConfig.
			return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
		}
	}
}
