/*
 * Sends an app-wide broadcast with action "fabricReportEvents" carrying the event text in the
 * "event" extra, through BroadcastCompat on Android O and newer and Context.sendBroadcast before
 * that.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import core.BroadcastCompat;
import com.calldorado.android.Logger;

public class FabricReporter {

    /**
     * Broadcasts the given event under the fabricReportEvents action.
     * @param context
     * @param event
     */
    public static void broadcastEvent(Context context, String event) {
        // event must not be null, since toString is called on it here before the intent is built.
        Logger.d("FabricReporter", "casting event for app! " + event.toString());

        Intent i = new Intent();
        i.setAction("fabricReportEvents");
        i.putExtra("event", event);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BroadcastCompat.sendBroadcast(context, i);
        } else {
            context.sendBroadcast(i);
        }
    }
}
