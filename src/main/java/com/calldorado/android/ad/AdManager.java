/*
 * Reads the ad zone list, stored as a JSON array string, and builds a ZoneList from it through
 * ZoneList.fromJson. pause only writes a log line.
 */
package com.calldorado.android.ad;

import android.content.Context;

import com.calldorado.android.Logger;
import com.calldorado.data.ZoneList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The SDK's ad zones, kept in the preferences file "calldorado.banners" under "adZones".
 */
public class AdManager {

    private static final String TAG = "AdManager";
    private final Context context;

    public AdManager(Context context) {
        this.context = context;
    }

    public ZoneList getAdZones() {
        // When nothing is stored, fromJson gets a null array instead of a parse error.
        String json = context.getSharedPreferences("calldorado.banners", Context.MODE_PRIVATE).getString("adZones", null);
        try {
            return ZoneList.fromJson(json == null ? null : new JSONArray(json));
        } catch (JSONException e) {
            Logger.error(TAG, "Stored ad zones are not a JSON array", e);
            return new ZoneList();
        }
    }

    /** Called when an SDK screen pauses; this manager loads no ads itself, so it only logs. */
    public void pause() {
        Logger.d(TAG, "paused");
    }
}
