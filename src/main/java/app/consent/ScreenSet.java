/*
 * Holds an identifier and an ordered list of Screen objects and converts them to and from org.json
 * objects. fromJson builds an instance from parsed JSON, findScreen looks up a screen by numeric
 * id, and toJson writes the same two keys, fuid and screens, back out.
 */
package app.consent;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScreenSet implements Serializable {
	
	private static final String TAG = Screen.class.getSimpleName();
	
	private String fuid = "";
	private ArrayList<Screen> screens = new ArrayList<Screen>();
	
	public ScreenSet() {
		screens = new ArrayList<Screen>();
	}
	
	public final String getFuid() {
		return fuid;
	}

	/**
	 * Returns the first stored screen whose fuid equals Screen.fuidOf(screenId) and that has at
	 * least one entry. A match with no entries is skipped, and if nothing qualifies a new screen
	 * comes from Screen.fromFuid.
	 */
	public final Screen findScreen(int screenId) {
		for (Screen scr : screens) {
			if (scr.getFuid().equals(Screen.fuidOf(screenId)) && scr.getEntries().size() > 0) {
				return scr;
			}
		}
		
		return Screen.fromFuid(Screen.fuidOf(screenId));
	}
	
	public static ScreenSet fromJson(JSONObject jsonScreenSet) {
		ScreenSet screenSet = new ScreenSet();
		
		try {
			// A missing or non-string fuid leaves the default empty string. A bad screens array
			// keeps any screens added before the failure and drops the rest.
			screenSet.fuid = jsonScreenSet.getString("fuid");
		} catch (JSONException e) {
		}
		
		try {
			JSONArray screens = jsonScreenSet.getJSONArray("screens");
			for (int k = 0; k < screens.length(); k++) {
				JSONObject jsonScreen = screens.getJSONObject(k);
				screenSet.screens.add(Screen.fromJson(jsonScreen));
			}
		} catch (JSONException e) {
		}
		
		return screenSet;
	}
	
	public static JSONObject toJson(ScreenSet screenSet) {
		
		// Null input gives null, not an empty JSON object.
		if (screenSet == null) {
			return null;
		}

		JSONObject jsonScreenSet = new JSONObject();
		try {
			jsonScreenSet.put("fuid", screenSet.fuid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JSONArray screens = new JSONArray();
		for (Screen scr : screenSet.screens) {
			screens.put(Screen.toJson(scr));
		}
		
		try {
			jsonScreenSet.put("screens", screens);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonScreenSet;
	}

}
