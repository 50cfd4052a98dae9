/*
 * Maps each setting to one preferences key, with a typed getter that supplies a default when the
 * key is absent and a setter that goes through put. put picks the Editor method from the value's
 * runtime type and applies asynchronously. Because the in-memory preferences update at once, a
 * getter called right after a setter sees the new value before the disk write ends. A key must
 * always be read with the getter of the type it was written with, or SharedPreferences throws
 * ClassCastException; LONG_SETTINGS guards this for the long keys. FeatureConfig is an inner view
 * over the same preferences.
 */
package com.calldorado.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.data.Setting;

import java.util.Arrays;
import java.util.List;

/**
 * The SDK's settings, kept in the SharedPreferences file "calldorado". Every getter reads the file and
 * every setter writes it, so values outlive the objects that hold them.
 */
public class ClientConfig {

	/**
	 * These key names are shared by the getter, the setter and LONG_SETTINGS, so the three cannot
	 * drift apart.
	 */
	private static final String WEATHER_UPDATED_AT = "weatherUpdatedAt";
	private static final String WEATHER_REFRESH_INTERVAL = "weatherRefreshInterval";
	/** The settings read as longs, so a received value of one is stored as a long. */
	public static final List<String> LONG_SETTINGS = Arrays.asList(WEATHER_UPDATED_AT, WEATHER_REFRESH_INTERVAL);

	private final SharedPreferences prefs;
	/**
	 * A non-static inner instance created with this config; it reads the same prefs field, one per
	 * ClientConfig.
	 */
	private final FeatureConfig featureConfig = new FeatureConfig();

	public ClientConfig(Context context) {
		prefs = context.getSharedPreferences("calldorado", Context.MODE_PRIVATE);
	}

	/** Features the server can turn off. */
	public final class FeatureConfig {
		public boolean isWeatherEnabled() {
			// Defaults to true, so weather stays on until the key is written as false.
			return prefs.getBoolean("weatherEnabled", true);
		}
	}

	public FeatureConfig getFeatureConfig() {
		return featureConfig;
	}

	public void commit() {
		// Commits a fresh editor that holds no edits; values set through put were already handed
		// over by their own apply.
		prefs.edit().commit();
	}

	/**
	 * For example, put("settingsVersion", 3) autoboxes to Integer and lands in putInt. A value of
	 * any type besides the four handled throws ClassCastException at the String cast, and null
	 * goes to putString, which the Android docs treat as removing the key.
	 */
	private void put(String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			editor.putString(key, (String) value);
		}
		// apply updates the in-memory map at once and writes the file in the background without
		// reporting failure.
		editor.apply();
	}

	public boolean isCfgQWCB() {
		return prefs.getBoolean("cfgQWCB", false);
	}

	public void setCfgQWCB(Context context, boolean cfgQWCB) {
		put("cfgQWCB", cfgQWCB);
	}

	public void setCfgQWCBCode(int code) {
		put("cfgQWCBCode", code);
	}

	public String getAcceptedConditions() {
		return prefs.getString("acceptedConditions", "");
	}

	public boolean isP3Enabled() {
		// Each integration flag below defaults to false, so that integration stays off until its
		// key is written, and each has a matching conditions string read with getString.
		return prefs.getBoolean("p3Enabled", false);
	}

	public String getP3Conditions() {
		return prefs.getString("p3Conditions", "");
	}

	public boolean isMarsMediaEnabled() {
		return prefs.getBoolean("marsMediaEnabled", false);
	}

	public String getMarsMediaConditions() {
		return prefs.getString("marsMediaConditions", "");
	}

	public boolean isTutelaEnabled() {
		return prefs.getBoolean("tutelaEnabled", false);
	}

	public String getTutelaConditions() {
		return prefs.getString("tutelaConditions", "");
	}

	public boolean getTenjinEnabled() {
		return prefs.getBoolean("tenjinEnabled", false);
	}

	public String getTenjinConditions() {
		return prefs.getString("tenjinConditions", "");
	}

	public boolean hasTenjinRun() {
		// A once-only marker, false until the next method writes true; no method here sets it back
		// to false.
		return prefs.getBoolean("tenjinRun", false);
	}

	public void markTenjinRun() {
		put("tenjinRun", true);
	}

	public void setTenjinCampaignId(String campaignId) {
		put("tenjinCampaignId", campaignId);
	}

	public String getLanguageCode() {
		// Defaults to null rather than a text, so callers must check it before use; getLocality,
		// getWeatherInfo and getReferrer do the same.
		return prefs.getString("languageCode", null);
	}

	public String getLastRequestedPermission() {
		return prefs.getString("lastRequestedPermission", "");
	}

	public String getLocality() {
		return prefs.getString("locality", null);
	}

	public void setLocality(String locality) {
		put("locality", locality);
	}

	public String getWeatherInfo() {
		return prefs.getString("weatherInfo", null);
	}

	public void setWeatherInfo(String weatherInfo) {
		put("weatherInfo", weatherInfo);
	}

	public long getWeatherUpdatedAt() {
		// 0 when never set. It is read with getLong, which throws ClassCastException if the key
		// was stored as an int, hence the key's place in LONG_SETTINGS.
		return prefs.getLong(WEATHER_UPDATED_AT, 0L);
	}

	public void setWeatherUpdatedAt(long time) {
		put(WEATHER_UPDATED_AT, time);
	}

	/** In milliseconds; one hour unless set. */
	public long getWeatherRefreshInterval() {
		// The 1000L literal makes the product long: 60 * 60 * 1000 = 3,600,000 ms.
		return prefs.getLong(WEATHER_REFRESH_INTERVAL, 60 * 60 * 1000L);
	}

	/** "C" or "F". */
	public String getTemperatureUnit() {
		return prefs.getString("temperatureUnit", "C");
	}

	public String getReferrer() {
		return prefs.getString("referrer", null);
	}

	/** Stores the eleven flags; from names the caller, for the log. */
	public void setSettings(Setting settings, String from) {
		// from reaches only the log line. The stored value is whatever Setting.toString returns,
		// and no getter in this class reads the key settings back.
		Logger.d("ClientConfig", "setSettings from " + from);
		put("settings", settings.toString());
	}

	public int getSettingsVersion() {
		// 0 until setSettingsVersion first writes it.
		return prefs.getInt("settingsVersion", 0);
	}

	public void setSettingsVersion(int version) {
		put("settingsVersion", version);
	}

	/** The caller card's background: dark blue-grey, under white text. */
	public int getWicBgColor() {
		// Colours are packed ARGB ints. This hex literal, above Integer.MAX_VALUE as an unsigned
		// number, is the negative int with the same bits, and its top FF byte gives full alpha.
		return prefs.getInt("wicBgColor", 0xFF37474F);
	}

	public int getWicTextColor() {
		// 0xFFFFFFFF is opaque white, the int -1; getWicForegroundColor below uses the same
		// default.
		return prefs.getInt("wicTextColor", 0xFFFFFFFF);
	}

	public int getWicForegroundColor() {
		return prefs.getInt("wicForegroundColor", 0xFFFFFFFF);
	}

	public boolean isBusinessIconEnabled() {
		return prefs.getBoolean("businessIconEnabled", false);
	}

	public boolean isFirebaseEventsEnabled() {
		// Defaults to true, as weatherEnabled does, while the other flags here default to false.
		return prefs.getBoolean("firebaseEventsEnabled", true);
	}

	public void setConfigValue(String value) {
		put("configValue", value);
	}

	public boolean isOptinAccepted() {
		// Read by CalldoradoApplication.isActive, and false until setOptinAccepted(true) is
		// called.
		return prefs.getBoolean("optinAccepted", false);
	}

	public void setOptinAccepted(boolean accepted) {
		put("optinAccepted", accepted);
	}

	/**
	 * Writes only its own key and does not clear optinAccepted; setConsentGiven below likewise
	 * touches only consentGiven.
	 */
	public void setOptinDeclined(boolean declined) {
		put("optinDeclined", declined);
	}

	public void setConsentGiven(boolean given) {
		put("consentGiven", given);
	}
}
