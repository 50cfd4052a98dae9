/*
 * Checks the QWCB debug receiver, event broadcasting to declared receivers, and that the client
 * config is not tied to one CalldoradoApplication instance. The "calldorado" preferences file is
 * where values written by the code under test are read back.
 */
package com.calldorado.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import com.calldorado.util.FabricReporter;
import com.calldorado.util.cdfQWCBReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("calldorado", Context.MODE_PRIVATE);

	@Test
	public void qwcbBroadcastSetsFlagAndCode() {
		// Setting the package lets the implicit broadcast reach the app's manifest receiver, and
		// idling the main looper delivers it before the checks.
		app.sendBroadcast(new Intent("cfgQWCB").setPackage(app.getPackageName()).putExtra("debug", true).putExtra("code", 7));
		shadowOf(Looper.getMainLooper()).idle();

		// With "debug" true the flag ends set, the "code" extra is kept under "cfgQWCBCode", and a
		// toast reports the new value.
		assertTrue(CalldoradoApplication.getInstance(app).getClientConfig().isCfgQWCB());
		assertEquals(7, prefs.getInt("cfgQWCBCode", 0));
		assertEquals("isCfgQWCB=true", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qwcbWithoutDebugFlipsAndOthersChangeNothing() {
		cdfQWCBReceiver receiver = new cdfQWCBReceiver();
		ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();

		// Without the debug extra each broadcast inverts the flag: false to true here, then back
		// to false.
		receiver.onReceive(app, new Intent("cfgQWCB"));
		assertTrue(config.isCfgQWCB());
		receiver.onReceive(app, new Intent("cfgQWCB"));
		assertFalse(config.isCfgQWCB());

		// A null intent and a foreign action, even one carrying debug, must leave both the flag
		// and the stored code untouched.
		receiver.onReceive(app, null);
		receiver.onReceive(app, new Intent("other").putExtra("debug", true));
		assertFalse(config.isCfgQWCB());
		assertFalse(prefs.contains("cfgQWCBCode"));
	}

	public static class EventRecorder extends BroadcastReceiver {
		/**
		 * The list is static because the receiver instance the system builds from the manifest is
		 * not the one the test holds.
		 */
		static final List<String> events = new ArrayList<>();

		@Override
		public void onReceive(Context context, Intent intent) {
			events.add(intent.getStringExtra("event"));
		}
	}

	@Test
	public void fabricEventReachesDeclaredReceiver() {
		ComponentName component = new ComponentName(app, EventRecorder.class);
		IntentFilter filter = new IntentFilter("fabricReportEvents");
		// Declaring the receiver and its filter with the shadow package manager makes it
		// resolvable the way a manifest entry would.
		shadowOf(app.getPackageManager()).addReceiverIfNotPresent(component);
		shadowOf(app.getPackageManager()).addIntentFilterForReceiver(component, filter);
		// The same class is also registered at runtime, so a count of exactly one shows the event
		// was delivered once, not to both registrations.
		app.registerReceiver(new EventRecorder(), filter);
		// The list is shared across tests and is cleared only after registration, so stale events
		// cannot count.
		EventRecorder.events.clear();

		FabricReporter.broadcastEvent(app, "call_ended");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, EventRecorder.events.size());
		assertEquals("call_ended", EventRecorder.events.get(0));
	}

	@Test
	public void clientConfigOutlivesItsApplicationInstance() {
		CalldoradoApplication first = CalldoradoApplication.getInstance(app);
		first.getClientConfig().setLocality("Aarhus");

		// This wrapper reports itself as its application context, which makes getInstance build a
		// second instance, as assertNotSame confirms.
		Context other = new ContextWrapper(app) {
			@Override
			public Context getApplicationContext() {
				return this;
			}
		};
		CalldoradoApplication second = CalldoradoApplication.getInstance(other);

		assertNotSame(first, second);
		// The locality set through the first instance is read back through the second, so the
		// config value outlives the instance that set it.
		assertEquals("Aarhus", second.getClientConfig().getLocality());
	}
}
