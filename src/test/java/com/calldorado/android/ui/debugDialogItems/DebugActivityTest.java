/*
 * Drives DebugActivity through Robolectric to check its five tabs, the link between tabs and pager
 * pages, swipes, deep links, what each page shows and the pager adapter's page cache. Pages are
 * found through the ViewPager under the content view and the fragment it shows, so the checks
 * reach each page's actual views.
 */
package com.calldorado.android.ui.debugDialogItems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.consent.NetworkModel;
import app.consent.NetworkModelList;

import com.calldorado.android.ui.debugDialogItems.debugFragments.AdFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.CustomFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.InfoFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.PrefsFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.ServerFragment;
import com.calldorado.android.ui.debugDialogItems.waterfall.WaterfallActivity;
import com.calldorado.testing.Views;

import debugconf.DebugConfigServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

	private static DebugActivity start(Intent intent) {
		// setup runs the whole start sequence, so the pager, action bar and first page exist when
		// this returns.
		return Robolectric.buildActivity(DebugActivity.class, intent).setup().get();
	}

	private static ViewPager pager(DebugActivity activity) {
		// The first ViewPager found under the content view is taken as the activity's pager.
		return Views.find(activity.findViewById(android.R.id.content), ViewPager.class).get(0);
	}

	private static Fragment shownPage(DebugActivity activity) {
		return Views.shownPage(activity);
	}

	private static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		for (TextView view : Views.find(root, TextView.class)) {
			texts.add(view.getText().toString());
		}
		return texts;
	}

	@Test
	public void opensWithFiveTabsOnTheFirstPage() {
		// A null intent means no deep link extras, so the activity opens on its first page.
		DebugActivity activity = start(null);
		ActionBar bar = activity.getSupportActionBar();
		assertEquals(5, bar.getTabCount());
		// The tab titles must be in this order, and the same indexes are the pager's page
		// positions.
		String[] titles = { "Ad", "Server", "Info", "Prefs", "Custom" };
		for (int i = 0; i < 5; i++) {
			assertEquals(titles[i], bar.getTabAt(i).getText());
		}
		assertEquals(0, pager(activity).getCurrentItem());
		assertTrue(shownPage(activity) instanceof AdFragment);
	}

	@Test
	public void tabsAndPagesFollowEachOther() {
		DebugActivity activity = start(null);
		ActionBar bar = activity.getSupportActionBar();
		// The locality is written after the activity started and before the Info page is shown, so
		// that page must read the preference when it appears.
		RuntimeEnvironment.getApplication().getSharedPreferences("calldorado", Context.MODE_PRIVATE).edit()
				.putString("locality", "Aarhus").commit();

		// Selecting a tab must move the pager to the same index.
		bar.selectTab(bar.getTabAt(2));
		assertEquals(2, pager(activity).getCurrentItem());
		assertTrue(shownPage(activity) instanceof InfoFragment);
		assertTrue(texts(shownPage(activity).getView()).contains("locality: Aarhus"));

		// Moving the pager must move the selected tab the other way.
		pager(activity).setCurrentItem(4);
		assertEquals(4, bar.getSelectedNavigationIndex());
		assertTrue(shownPage(activity) instanceof CustomFragment);
		Views.frames(activity.getWindow().getDecorView());

		// A fling from left to right shows the page before, and its tab.
		ViewPager pager = pager(activity);
		long now = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// The finger goes from x 10 to a third of the width in three events 50 ms apart; for a 480
		// px pager that is 10, 80 and 160 px.
		float[] xs = { 10, pager.getWidth() / 6f, pager.getWidth() / 3f };
		for (int i = 0; i < 3; i++) {
			MotionEvent event = MotionEvent.obtain(now, now + 50 * i, actions[i], xs[i], 100, 0);
			pager.dispatchTouchEvent(event);
			event.recycle();
		}
		Views.frames(activity.getWindow().getDecorView());
		// Moving left to right goes back one page, from Custom at 4 to Prefs at 3.
		assertEquals(3, bar.getSelectedNavigationIndex());
		assertTrue(shownPage(activity) instanceof PrefsFragment);
	}

	@Test
	public void aSwipeAnywhereUnderTheTabsTurnsThePage() {
		DebugActivity activity = start(null);
		View window = activity.getWindow().getDecorView();
		int[] button = new int[2];
		Views.find(shownPage(activity).getView(), Button.class).get(0).getLocationInWindow(button);
		// The swipe runs 10 px above the window bottom, which the next check puts more than 100 px
		// below the first button, so it starts outside the page's content.
		float y = window.getHeight() - 10;
		assertTrue(y > button[1] + 100);

		// Right to left through the window, in 5 px steps 10 ms apart, as a finger gives them.
		long now = SystemClock.uptimeMillis();
		// For a 480 px window this is 92 steps: DOWN at x 470, MOVE events down to x 10, then UP
		// at that same x because Math.min holds the last position.
		int steps = (window.getWidth() - 20) / 5;
		for (int i = 0; i <= steps + 1; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(now, now + 10 * i, action, window.getWidth() - 10 - 5 * Math.min(i, steps), y, 0);
			// Events go to the activity rather than the pager, so the activity itself must turn a
			// swipe anywhere into a page change.
			activity.dispatchTouchEvent(event);
			event.recycle();
		}
		Views.frames(window);
		// Right to left moves forward one page, from Ad at 0 to Server at 1.
		assertEquals(1, activity.getSupportActionBar().getSelectedNavigationIndex());
		assertTrue(shownPage(activity) instanceof ServerFragment);
	}

	@Test
	public void deepLinks() {
		// DEEPLINK_TAB_KEY picks the starting page and its tab.
		DebugActivity activity = start(new Intent().putExtra("DEEPLINK_TAB_KEY", 3));
		assertTrue(shownPage(activity) instanceof PrefsFragment);
		assertEquals(3, activity.getSupportActionBar().getSelectedNavigationIndex());

		// A provider failure extra shows a toast naming the failing provider.
		start(new Intent().putExtra("DEEPLINK_PROVIDER_FAIL_KEY", "AdNet").putExtra("DEEPLINK_TIMESTAMP_KEY", 1000L));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Network error from AdNet"));
	}

	@Test
	public void pagesShowTheirContent() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A second preferences file is filled so the Prefs page can show it as file/key: value.
		app.getSharedPreferences("calldorado.banners", Context.MODE_PRIVATE).edit().putString("adZones", "[]").commit();
		NetworkModelList models = new NetworkModelList();
		models.add(new NetworkModel("7", "onLost", "wifi", "x", 5L));
		// Models saved before start must appear on the Custom page in their formatted form.
		DebugNetwork.saveConfig(app, models);

		DebugActivity activity = start(null);
		// The first button on the Ad page starts WaterfallActivity.
		Views.find(shownPage(activity).getView(), Button.class).get(0).performClick();
		assertEquals(WaterfallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		pager(activity).setCurrentItem(3);
		assertTrue(texts(shownPage(activity).getView()).contains("calldorado.banners/adZones: []"));

		pager(activity).setCurrentItem(4);
		assertTrue(texts(shownPage(activity).getView()).contains(models.toFormattedString()));

		// Port 0 lets the system pick a free port, and the property points the debug network calls
		// at this local server.
		DebugConfigServer server = new DebugConfigServer(0);
		System.setProperty("debugconf.url", "http://127.0.0.1:" + server.getPort() + "/api/rootObject");
		try {
			pager(activity).setCurrentItem(1);
			View page = shownPage(activity).getView();
			List<Button> buttons = Views.find(page, Button.class);
			// The Server page's second button starts a network call, and its third text view
			// reports the status.
			buttons.get(1).performClick();
			TextView status = Views.find(page, TextView.class).get(2);
			long end = System.currentTimeMillis() + 10000;
			// The call finishes on another thread, so the loop idles the main looper for queued
			// updates and gives up after 10 seconds.
			while (!"Done".equals(status.getText().toString()) && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertEquals("Done", status.getText().toString());
		} finally {
			// Stopping the server and clearing the property in finally keeps a failed check from
			// leaving them set for later tests.
			server.stop();
			System.clearProperty("debugconf.url");
		}
	}

	@Test
	public void pagerAdapterCachesEachPage() {
		DebugPagerAdapter adapter = (DebugPagerAdapter) pager(start(null)).getAdapter();
		// Asking twice for the same page gives the same fragment, and getItem returns the one
		// getFragment cached.
		assertSame(adapter.getFragment(1), adapter.getFragment(1));
		assertSame(adapter.getFragment(4), adapter.getItem(4));
	}
}
