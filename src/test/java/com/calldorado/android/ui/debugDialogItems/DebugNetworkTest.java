/*
 * Tests DebugNetwork's config exchange with a local DebugConfigServer, its stored network models,
 * its view ids and its scroll view. Each test gets a fresh server on a free port and the
 * "debugconf.url" property pointing at it, and both are removed afterwards.
 */
package com.calldorado.android.ui.debugDialogItems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import app.consent.NetworkModel;
import app.consent.NetworkModelList;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.util.ConfigSerializer;

import debugconf.DebugConfigServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DebugNetworkTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private DebugConfigServer server;

	@Before
	public void startServer() throws Exception {
		server = new DebugConfigServer(0);
		System.setProperty("debugconf.url", "http://127.0.0.1:" + server.getPort() + "/api/rootObject");
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("debugconf.url");
	}

	/**
	 * Records callbacks in the order they arrive, so a test can check for exactly start then
	 * finish.
	 */
	static class Calls implements DebugNetwork.ConfigCallback {
		final List<String> calls = new ArrayList<>();

		@Override
		public void onStart() {
			calls.add("start");
		}

		@Override
		public void onFinish() {
			calls.add("finish");
		}

		/**
		 * The wait ends at "finish" or after 10 seconds; idling the main looper lets callbacks
		 * queued there run, and the later assertions report any timeout.
		 */
		void await() throws InterruptedException {
			long end = System.currentTimeMillis() + 10000;
			while (!calls.contains("finish") && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
		}
	}

	@Test
	public void sendThenFetchGivesBackTheSentConfig() throws Exception {
		ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();
		config.setLocality("Aarhus");
		// A value beyond the int range checks that longs survive the exchange intact.
		config.setWeatherUpdatedAt(1234567890123L);
		// The JSON is taken before sending, as the reference for the fetch at the end.
		JSONObject sent = ConfigSerializer.toJson(app);

		Calls send = new Calls();
		DebugNetwork.sendLocalConfig(app, send);
		send.await();
		assertEquals(List.of("start", "finish"), send.calls);

		// Changing local values after the send makes it visible whether the fetch really writes
		// the remote copy back.
		config.setLocality("Odense");
		config.setWeatherUpdatedAt(1L);
		Calls fetch = new Calls();
		DebugNetwork.fetchRemoteConfig(app, fetch);
		fetch.await();

		assertEquals(List.of("start", "finish"), fetch.calls);
		assertEquals("Aarhus", config.getLocality());
		assertEquals(1234567890123L, config.getWeatherUpdatedAt());
		// After the fetch the whole preferences file must equal what was sent, not just the two
		// values checked.
		assertEquals(sent.toString(), ConfigSerializer.toJson(app).toString());
	}

	@Test
	public void fetchedSettingsNotYetStoredKeepTheTypeTheirGettersRead() throws Exception {
		HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("debugconf.url")).openConnection();
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			// The server gets a config posted directly, holding keys the app has not stored yet.
			out.write("{\"weatherRefreshInterval\":1800000,\"settingsVersion\":3}".getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, post.getResponseCode());

		Calls fetch = new Calls();
		DebugNetwork.fetchRemoteConfig(app, fetch);
		fetch.await();
		ClientConfig config = CalldoradoApplication.getInstance(app).getClientConfig();
		// 1800000 arrives as a JSON number small enough for an int, yet the long getter must read
		// it, so fetch must store it with the type that getter expects.
		assertEquals(1800000L, config.getWeatherRefreshInterval());
		assertEquals(3, config.getSettingsVersion());
	}

	@Test
	public void serverDownStillFinishes() throws Exception {
		// With the server gone both calls fail, yet each must still report start and then finish,
		// so waiting callers are always released.
		server.stop();
		Calls send = new Calls();
		DebugNetwork.sendLocalConfig(app, send);
		send.await();
		Calls fetch = new Calls();
		DebugNetwork.fetchRemoteConfig(app, fetch);
		fetch.await();
		assertEquals(List.of("start", "finish"), send.calls);
		assertEquals(List.of("start", "finish"), fetch.calls);
	}

	@Test
	public void networkModelsKeptInPreferences() {
		NetworkModelList list = new NetworkModelList();
		list.add(new NetworkModel("1", "onAvailable", "wifi", "x", 5L));
		// Models saved to preferences must load back with the same text.
		DebugNetwork.saveConfig(app, list);
		NetworkModelList loaded = DebugNetwork.loadConfig(app);
		assertEquals(1, loaded.size());
		assertEquals(list.get(0).toString(), loaded.get(0).toString());
	}

	@Test
	public void viewIdsAndScrollView() {
		// Two calls in a row never return the same id.
		assertNotEquals(DebugNetwork.generateViewId(), DebugNetwork.generateViewId());
		// Setting the counter to 0xFFFFFF makes the next call return 0xFFFFFF and the one after it
		// wrap to 1.
		ReflectionHelpers.<AtomicInteger>getStaticField(DebugNetwork.class, "idCounter").set(0xFFFFFF);
		assertEquals(0xFFFFFF, DebugNetwork.generateViewId());
		assertEquals(1, DebugNetwork.generateViewId());

		// At xhdpi, 2 px per dp, the 40 px margins and padding checked below equal 20 dp.
		RuntimeEnvironment.setQualifiers("xhdpi");
		ScrollView scroll = DebugNetwork.createScrollView(app);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scroll.getLayoutParams();
		assertEquals(40, params.topMargin);
		assertEquals(40, params.bottomMargin);
		assertEquals(40, scroll.getPaddingLeft());
		// fillViewport makes the scroll view stretch its content to its own height when the
		// content is shorter.
		assertTrue(scroll.isFillViewport());
	}
}
