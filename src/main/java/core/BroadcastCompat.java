/*
 * Delivers an intent to every manifest receiver that matches it by sending one explicit copy to
 * each. Receivers registered only at runtime, which the package manager query does not list, get
 * nothing from this.
 */
package core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Implicit broadcasts reach no manifest receiver from API 26, so the intent goes to each resolved
 * receiver by name.
 */
public final class BroadcastCompat {

	private BroadcastCompat() {
	}

	public static void sendBroadcast(Context context, Intent intent) {
		for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			// Each receiver gets its own copy, so setting the component does not change the
			// caller's intent or the copies sent earlier.
			Intent explicit = new Intent(intent);
			explicit.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
			// When no receiver resolves, the loop sends nothing at all.
			context.sendBroadcast(explicit);
		}
	}
}
