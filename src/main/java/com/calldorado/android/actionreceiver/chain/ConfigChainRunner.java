/*
 * Writes a batch of config items into the preferences file with one editor and one commit, then
 * runs an optional callback. run first reads the whole file so that put can choose each value's
 * storage type. A key already stored as Long stays long and one stored as Float stays float. For a
 * new key, a Long value or a key in ClientConfig.LONG_SETTINGS is stored as long, and a Float as
 * float. Every other number is stored as int.
 */
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.android.ClientConfig;
import com.calldorado.android.Logger;
import com.calldorado.data.ConfigItem;

import java.util.List;
import java.util.Map;

/**
 * Applies received config items to the client config in the preferences file "calldorado". A value
 * keeps the type the setting already has there, or the type ClientConfig reads it as, so ClientConfig
 * reads it back as before.
 */
public class ConfigChainRunner {

    private static final String TAG = "ConfigChainRunner";
    private final Context context;

    public ConfigChainRunner(Context context) {
        this.context = context;
    }

    /**
     * Applies the ConfigItems of the list, then runs whenDone when there is one.
     */
    public void run(String origin, List<Object> items, Runnable whenDone) {
        SharedPreferences prefs = context.getSharedPreferences("calldorado", Context.MODE_PRIVATE);
        // This snapshot is taken before any edit, so every item is typed against the value stored
        // before the batch. When a key repeats, the last put wins.
        Map<String, ?> current = prefs.getAll();
        SharedPreferences.Editor editor = prefs.edit();
        for (Object item : items) {
            if (item instanceof ConfigItem) {
                // List entries that are not ConfigItem are skipped, but the log line below still
                // counts them.
                put(editor, ((ConfigItem) item).getKey(), ((ConfigItem) item).getValue(), current.get(((ConfigItem) item).getKey()));
            }
        }
        // commit writes synchronously, so whenDone already sees the new values.
        editor.commit();
        Logger.d(TAG, "Applied " + items.size() + " config items from " + origin);
        if (whenDone != null) {
            whenDone.run();
        }
    }

    private static void put(SharedPreferences.Editor editor, String key, Object value, Object current) {
        // A null value, which is what ConfigItem.prepare makes of JSON null, deletes the key.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Number && (current instanceof Long
                || (current == null && (value instanceof Long || ClientConfig.LONG_SETTINGS.contains(key))))) {
            // Example: an Integer 30 for a key stored as Long 10 is written as 30L. The same
            // Integer for a new key outside LONG_SETTINGS goes to the int branch instead.
            editor.putLong(key, ((Number) value).longValue());
        } else if (value instanceof Number && (current instanceof Float || (current == null && value instanceof Float))) {
            editor.putFloat(key, ((Number) value).floatValue());
        } else if (value instanceof Number) {
            // intValue truncates, so a Float 2.7 for a key held as int is stored as 2.
            editor.putInt(key, ((Number) value).intValue());
        } else {
            // Strings and any other objects are stored as their text.
            editor.putString(key, String.valueOf(value));
        }
    }
}
