/*
 * sendEvent sends an explicit broadcast to this receiver with the event name in the extra event,
 * and onReceive adds one to the count stored under that name.
 */
package com.calldorado.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Counts the SDK's stats events, each under its name in the preferences file "calldorado.stats".
 */
public class StatsReceiver extends BroadcastReceiver {

    public static void sendEvent(Context context, String event) {
        context.sendBroadcast(new Intent(context, StatsReceiver.class).putExtra("event", event));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra("event");
        // Intents without the extra are ignored, so no count is written under a null key.
        if (event != null) {
            SharedPreferences prefs = context.getSharedPreferences("calldorado.stats", Context.MODE_PRIVATE);
            // A first event reads the default 0 and stores 1, and apply writes the file in the
            // background.
            prefs.edit().putInt(event, prefs.getInt(event, 0) + 1).apply();
        }
    }
}
