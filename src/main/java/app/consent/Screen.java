/*
 * Builds screens either from a fuid alone or from a JSON object with the keys fuid and entries.
 * toJson turns a screen back into that form, so fromJson(toJson(s)) gives the same fuid and
 * entries.
 */
package app.consent;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One consent screen of a ScreenSet: its fuid and its entries.
 */
public final class Screen implements Serializable {

	private String fuid = "";
	private ArrayList<String> entries = new ArrayList<String>();

	public final String getFuid() {
		return fuid;
	}

	/**
	 * Returns the live list, so changes the caller makes alter this screen.
	 */
	public final ArrayList<String> getEntries() {
		return entries;
	}

	/**
	 * Gives the decimal form, so 42 becomes "42".
	 */
	public static String fuidOf(int screenId) {
		return String.valueOf(screenId);
	}

	/**
	 * A screen with this fuid and no entries.
	 */
	public static Screen fromFuid(String fuid) {
		Screen screen = new Screen();
		screen.fuid = fuid;
		return screen;
	}

	public static Screen fromJson(JSONObject jsonScreen) throws JSONException {
		// getString throws JSONException when fuid is missing, whereas entries is optional: if it
		// is absent or not an array, the list stays empty.
		Screen screen = fromFuid(jsonScreen.getString("fuid"));
		JSONArray entries = jsonScreen.optJSONArray("entries");
		for (int i = 0; entries != null && i < entries.length(); i++) {
			screen.entries.add(entries.getString(i));
		}
		return screen;
	}

	public static JSONObject toJson(Screen screen) {
		JSONObject jsonScreen = new JSONObject();
		try {
			jsonScreen.put("fuid", screen.fuid);
			jsonScreen.put("entries", new JSONArray(screen.entries));
		} catch (JSONException e) {
			// A failing put is only printed, so the returned object may lack the keys that failed.
			e.printStackTrace();
		}
		return jsonScreen;
	}
}
