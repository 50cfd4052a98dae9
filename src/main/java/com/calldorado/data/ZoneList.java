/*
 * Converts between the ad zones list and its JSON array form. fromJson reads each zone's name and
 * its waterfall items in order, and toJson writes back exactly the keys fromJson reads, so a list
 * written and read again keeps its zones, items and switches.
 */
package com.calldorado.data;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad zones, stored as a JSON array of {"name", "items": [{"name", "nf", "testAd", "network"}]}.
 */
public class ZoneList extends ArrayList<AdZone> {

    /** The zones of the array; null or a malformed array gives the zones read so far. */
    public static ZoneList fromJson(JSONArray json) {
        ZoneList zones = new ZoneList();
        try {
            // A null array fails the loop condition at once, so it yields an empty list rather
            // than an exception.
            for (int i = 0; json != null && i < json.length(); i++) {
                JSONObject jsonZone = json.getJSONObject(i);
                // A zone that is not an object or has no "name" throws, which jumps to the catch
                // and drops this zone and every zone after it.
                AdZone zone = new AdZone(jsonZone.getString("name"));
                // A missing "items" key gives a zone with an empty waterfall.
                JSONArray jsonItems = jsonZone.optJSONArray("items");
                for (int k = 0; jsonItems != null && k < jsonItems.length(); k++) {
                    JSONObject item = jsonItems.getJSONObject(k);
                    // optBoolean yields false for an absent switch, so {"name":"x"} becomes an
                    // item with all three switches off.
                    zone.getItems().add(new WaterfallItem(item.getString("name"), item.optBoolean("nf"),
                            item.optBoolean("testAd"), item.optBoolean("network")));
                }
                // The zone is added only after all its items are read, so a bad item leaves out
                // its whole zone, not just that item.
                zones.add(zone);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return zones;
    }

    public static JSONArray toJson(Context context, ZoneList zones) {
        JSONArray json = new JSONArray();
        try {
            for (AdZone zone : zones) {
                JSONArray items = new JSONArray();
                for (WaterfallItem item : zone.getItems()) {
                    // The item keys match the ones fromJson reads, which keeps the round trip
                    // lossless.
                    items.put(new JSONObject().put("name", item.getName()).put("nf", item.isNf())
                            .put("testAd", item.isTestAd()).put("network", item.isNetwork()));
                }
                json.put(new JSONObject().put("name", zone.getName()).put("items", items));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
