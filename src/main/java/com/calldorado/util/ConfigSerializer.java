/*
 * Copies the client config between the "calldorado" preferences file and JSON. toJson takes every
 * stored preference as one key and value, and fromJson turns each key of an object into a
 * ConfigItem, so the two pass the whole settings file through JSON without a fixed key list.
 */
package com.calldorado.util;

import android.content.Context;

import com.calldorado.data.ConfigItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client config, kept in the preferences file "calldorado", as a JSON object of its settings.
 */
public final class ConfigSerializer {

    private ConfigSerializer() {
    }

    public static JSONObject toJson(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        // getAll returns every stored entry whatever its type, so an empty file gives an empty
        // object.
        for (Map.Entry<String, ?> entry : context.getSharedPreferences("calldorado", Context.MODE_PRIVATE).getAll().entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return json;
    }

    /**
     * One ConfigItem for each key of the object.
     */
    public static ArrayList<Object> fromJson(Context context, JSONObject json) throws JSONException {
        ArrayList<Object> items = new ArrayList<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The value keeps the type the JSON parser gave it, and the items follow the order in
            // which json.keys() yields them.
            items.add(new ConfigItem(key, json.get(key)));
        }
        return items;
    }
}
