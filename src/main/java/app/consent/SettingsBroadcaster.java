/*
 * Builds an Intent with the action settingsChanged, puts the caller's from text in the extra from,
 * and hands it to BroadcastCompat.sendBroadcast.
 */
package app.consent;

import android.content.Context;
import android.content.Intent;

import core.BroadcastCompat;

/**
 * Tells the app that the user's settings changed, naming where the change came from.
 */
public final class SettingsBroadcaster {

	public static void broadcast(Context context, String from) {
		BroadcastCompat.sendBroadcast(context, new Intent("settingsChanged").putExtra("from", from));
	}
}
