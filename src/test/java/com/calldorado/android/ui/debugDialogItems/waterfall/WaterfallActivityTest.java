/*
 * Robolectric tests that drive the waterfall editing screen the way a user would. Before each
 * test, storeZones writes four ad zones as JSON into the "calldorado.banners" preferences, and the
 * activity built next reads them. The tests expect three of those zones as pager pages and expect
 * the fourth to survive a save. The helpers find the pager, the list on the page it shows and that
 * list's rows. Touches enter through the pager, so the pager and the list compete for them as they
 * would on a device. Menu actions open dialogs, and chooseInDialog taps an entry in the latest
 * one.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.calldorado.android.R;
import com.calldorado.testing.Views;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WaterfallActivityTest {

	/**
	 * The shared application context, used to write and read the preferences and to look up the
	 * touch slop.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void storeZones() {
		// AdNetA, AdNetB and AdNetC give the first zone three rows with different flags, which the
		// list tests rely on in this order. aftercall_bottom is the zone the tests expect to have
		// no page, and the last zone has no items at all.
		String zones = "[{\"name\":\"aftercall_enter_interstitial\",\"items\":["
				+ "{\"name\":\"AdNetA\",\"nf\":true,\"testAd\":false,\"network\":false},"
				+ "{\"name\":\"AdNetB\",\"nf\":false,\"testAd\":false,\"network\":true},"
				+ "{\"name\":\"AdNetC\",\"nf\":false,\"testAd\":false,\"network\":false}]},"
				+ "{\"name\":\"settings_exit_interstitial\",\"items\":[{\"name\":\"AdNetD\"}]},"
				+ "{\"name\":\"aftercall_bottom\",\"items\":[{\"name\":\"AdNetE\"}]},"
				+ "{\"name\":\"completed_in_phonebook_business_bottom\",\"items\":[]}]";
		// commit() writes synchronously, so the activity built at the start of each test already
		// finds the zones.
		app.getSharedPreferences("calldorado.banners", Context.MODE_PRIVATE).edit().putString("adZones", zones).commit();
	}

	private static ViewPager pager(WaterfallActivity activity) {
		return (ViewPager) activity.findViewById(R.id.activity_waterfall_vp);
	}

	/** The list of the page the pager shows. */
	private static RecyclerView list(WaterfallActivity activity) {
		// This assumes the shown fragment's root view is the RecyclerView itself. If no page is
		// visible, shownPage returns null and this throws.
		return (RecyclerView) Views.shownPage(activity).getView();
	}

	/** The names the shown list's rows show, in the adapter's order, once the list is laid out. */
	private static List<String> rowNames(WaterfallActivity activity) {
		// Running the main looper first lets pending layout finish; until then the list may have
		// no view holders to read.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = list(activity);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			// Each position must be laid out on screen, because a row without a holder makes this
			// line throw.
			View row = list.findViewHolderForAdapterPosition(i).itemView;
			names.add(((TextView) row.findViewById(R.id.text)).getText().toString());
		}
		return names;
	}

	private static void chooseInDialog(int position) {
		// This must follow the menu click that opened the dialog, since only the most recent
		// dialog is found.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView listView = (ListView) dialog.findViewById(R.id.listView1);
		// Runs the list's item-click listener as a tap on that entry would.
		shadowOf(listView).performItemClick(position);
	}

	/** The row the shown list shows for this position. */
	private static View row(WaterfallActivity activity, int position) {
		return list(activity).findViewHolderForAdapterPosition(position).itemView;
	}

	/** Dispatches one touch to the view, then lets the main looper run (a layout, a long press). */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// Idling lets the work the touch queued run before the next step; a long press still needs
		// the clock moved on, as aLongPressOnARowDragsIt does.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Touches the shown list at (x, y) in its own coordinates, through the pager that holds it. */
	private static void touchList(WaterfallActivity activity, int action, float x, float y) {
		RecyclerView list = list(activity);
		ViewPager pager = pager(activity);
		// Converts list coordinates into pager coordinates by adding the list's offset inside the
		// pager and removing the pager's scroll. For example, with a list at left 1080 and the
		// pager scrolled by 1080, a list x of 50 stays 50.
		touch(pager, action, x + list.getLeft() - pager.getScrollX(), y + list.getTop() - pager.getScrollY());
	}

	@Test
	public void onePagePerInterstitialZoneWithItsRows() {
		WaterfallActivity activity = Robolectric.buildActivity(WaterfallActivity.class).setup().get();
		ViewPager pager = pager(activity);
		// Four zones are stored, but only three pages are expected; aftercall_bottom has none.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("aftercall_enter_interstitial", pager.getAdapter().getPageTitle(0));
		assertEquals("settings_exit_interstitial", pager.getAdapter().getPageTitle(1));
		assertEquals("completed_in_phonebook_business_bottom", pager.getAdapter().getPageTitle(2));

		assertEquals(List.of("AdNetA", "AdNetB", "AdNetC"), rowNames(activity));
		List<CheckBox> boxes = Views.find(list(activity), CheckBox.class);
		// Each row has three check boxes in drawing order, so indices 0–2 belong to AdNetA and 3–5
		// to AdNetB. The third box in each row is labelled "Network", so box 5 is checked from
		// AdNetB's "network":true, and box 0 reflects AdNetA's "nf":true.
		assertEquals(9, boxes.size());
		assertTrue(boxes.get(0).isChecked());
		assertTrue(boxes.get(5).isChecked());
		assertEquals("Network", boxes.get(2).getText().toString());

		// After the page changes, rowNames reads the newly shown page's list.
		pager.setCurrentItem(1);
		assertEquals(List.of("AdNetD"), rowNames(activity));
	}

	@Test
	public void menuAddsAndRemovesZones() {
		WaterfallActivity activity = Robolectric.buildActivity(WaterfallActivity.class).setup().get();
		WaterfallActivity.ZonePagerAdapter adapter = (WaterfallActivity.ZonePagerAdapter) pager(activity).getAdapter();

		shadowOf(activity).clickMenuItem(R.id.action_add_zone);
		ListView offered = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView1);
		// The add dialog offers two names, and neither belongs to a page already shown.
		assertEquals(2, offered.getAdapter().getCount());
		assertEquals("aftercall_exit_interstitial", offered.getAdapter().getItem(0));
		assertEquals("settings_enter_interstitial", offered.getAdapter().getItem(1));
		// Choosing entry 1 appends that zone as the fourth page and switches to it.
		chooseInDialog(1);
		assertEquals(4, adapter.getCount());
		assertEquals("settings_enter_interstitial", adapter.getPageTitle(3));
		assertEquals(3, pager(activity).getCurrentItem());

		// This puts the same name into the model a second time, giving five zones. Removing page 3
		// must still leave three zones and none with that name, so every copy is removed.
		adapter.getZones().add(new com.calldorado.data.AdZone("settings_enter_interstitial"));
		shadowOf(activity).clickMenuItem(R.id.action_remove_zone);
		chooseInDialog(3);
		assertEquals(3, adapter.getCount());
		for (com.calldorado.data.AdZone zone : adapter.getZones()) {
			assertFalse(zone.getName().equals("settings_enter_interstitial"));
		}

		shadowOf(activity).clickMenuItem(R.id.action_remove_all);
		// Entry 0 of the remove-all dialog is taken as the choice that empties the pager.
		chooseInDialog(0);
		assertEquals(0, adapter.getCount());
		// Once every page is gone, the test accepts either no list at all or a list with no rows.
		assertTrue(Views.find(pager(activity), RecyclerView.class).isEmpty() || rowNames(activity).isEmpty());
	}

	@Test
	public void afterARemoveThePageShowsTheZoneNowInItsPlace() {
		WaterfallActivity activity = Robolectric.buildActivity(WaterfallActivity.class).setup().get();
		shadowOf(activity).clickMenuItem(R.id.action_remove_zone);
		// Removes the page currently shown, which is page 0.
		chooseInDialog(0);
		assertEquals(0, pager(activity).getCurrentItem());
		assertEquals("settings_exit_interstitial", pager(activity).getAdapter().getPageTitle(0));
		// Page 0 must now show the rows of the zone that slid into its place, not the rows of the
		// removed one.
		assertEquals(List.of("AdNetD"), rowNames(activity));
	}

	@Test
	public void rowsAreToggledSwipedAndDragged() {
		WaterfallActivity activity = Robolectric.buildActivity(WaterfallActivity.class).setup().get();
		RecyclerView list = list(activity);
		WaterfallActivity.ZonePagerAdapter adapter = (WaterfallActivity.ZonePagerAdapter) pager(activity).getAdapter();
		// The test keeps this live list and checks the model directly after each gesture.
		com.calldorado.data.WaterfallItemList items = adapter.getZones().get(0).getItems();

		// Drag AdNetA's handle down past the second row: the two rows swap. The list takes the
		// first move from the handle; the drag follows the next.
		View firstRow = row(activity, 0);
		float rowHeight = firstRow.getHeight();
		assertTrue(rowHeight > 0);
		View handle = firstRow.findViewById(R.id.handle);
		float x = handle.getLeft() + handle.getWidth() / 2f;
		// The touch lands on the middle of AdNetA's handle.
		touchList(activity, MotionEvent.ACTION_DOWN, x, rowHeight / 2);
		touchList(activity, MotionEvent.ACTION_MOVE, x, rowHeight / 2 + 1);
		// The finger goes from half a row down to 1.75 rows, so the row moves 1.25 rows and passes
		// the middle of the second row.
		touchList(activity, MotionEvent.ACTION_MOVE, x, rowHeight * 1.75f);
		touchList(activity, MotionEvent.ACTION_UP, x, rowHeight * 1.75f);
		assertEquals("AdNetB", items.get(0).getName());
		assertEquals("AdNetA", items.get(1).getName());
		assertEquals(List.of("AdNetB", "AdNetA", "AdNetC"), rowNames(activity));

		// The moved row's check boxes still edit its own item.
		((CheckBox) row(activity, 1).findViewById(R.id.item_waterfall_nf_cb)).performClick();
		((CheckBox) row(activity, 1).findViewById(R.id.item_waterfall_network_cb)).performClick();
		((CheckBox) row(activity, 1).findViewById(R.id.item_waterfall_test_ad_cb)).performClick();
		// Row 1 is now AdNetA. Its three clicks turn nf from true to false and network and testAd
		// from false to true, while AdNetB in row 0 keeps network true and testAd false.
		assertFalse(items.get(1).isNf());
		assertTrue(items.get(1).isNetwork());
		assertTrue(items.get(1).isTestAd());
		assertTrue(items.get(0).isNetwork());
		assertFalse(items.get(0).isTestAd());

		// A swipe across the last row removes it; the row keeps it from the pager.
		float width = list.getWidth();
		// The swipe starts inside the text, away from the handle, so it is not taken as a drag.
		float start = firstRow.findViewById(R.id.text).getLeft() + 1;
		// 2.5 rows down is the middle of the third row, AdNetC.
		touchList(activity, MotionEvent.ACTION_DOWN, start, rowHeight * 2.5f);
		// The first move goes 1.5 touch slops across, so the horizontal gesture starts past the
		// slop before the long move that follows.
		touchList(activity, MotionEvent.ACTION_MOVE, start + ViewConfiguration.get(app).getScaledTouchSlop() * 1.5f, rowHeight * 2.5f);
		touchList(activity, MotionEvent.ACTION_MOVE, width - 10, rowHeight * 2.5f);
		touchList(activity, MotionEvent.ACTION_UP, width - 10, rowHeight * 2.5f);
		// Draws frames so the swipe-out finishes and the list settles.
		Views.frames(activity.getWindow().getDecorView());
		// The pager must still be on page 0, so the swipe removed a row instead of turning the
		// page.
		assertEquals(0, pager(activity).getCurrentItem());
		assertEquals(2, items.size());
		assertEquals(List.of("AdNetB", "AdNetA"), rowNames(activity));
	}

	@Test
	public void aLongPressOnARowDragsIt() {
		WaterfallActivity activity = Robolectric.buildActivity(WaterfallActivity.class).setup().get();
		View row = row(activity, 0);
		float x = row.findViewById(R.id.text).getLeft() + 10;
		float rowHeight = row.getHeight();

		// Moved at once, the press is no long press and drags nothing.
		touchList(activity, MotionEvent.ACTION_DOWN, x, rowHeight / 2);
		// The move comes straight after the down, before any long-press timeout.
		touchList(activity, MotionEvent.ACTION_MOVE, x, rowHeight * 1.5f);
		touchList(activity, MotionEvent.ACTION_UP, x, rowHeight * 1.5f);
		// Letting a full second pass shows that no long press fires later and reorders the rows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(List.of("AdNetA", "AdNetB", "AdNetC"), rowNames(activity));

		touchList(activity, MotionEvent.ACTION_DOWN, x, rowHeight / 2);
		// Waiting the long-press timeout before moving lets the press on the text itself start a
		// drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
		touchList(activity, MotionEvent.ACTION_MOVE, x, rowHeight / 2 + 1);
		touchList(activity, MotionEvent.ACTION_MOVE, x, rowHeight * 1.75f);
		touchList(activity, MotionEvent.ACTION_UP, x, rowHeight * 1.75f);
		assertEquals(List.of("AdNetB", "AdNetA", "AdNetC"), rowNames(activity));
	}

	@Test
	public void aQuickDragPastTwoRowsKeepsRowsAndListInOneOrder() {
		WaterfallActivity activity = Robolectric.buildActivity(WaterfallActivity.class).setup().get();
		View handle = row(activity, 0).findViewById(R.id.handle);
		float x = handle.getLeft() + handle.getWidth() / 2f;
		float rowHeight = row(activity, 0).getHeight();
		// One jump of two rows swaps with the next row only; the finger's next move goes on.
		touchList(activity, MotionEvent.ACTION_DOWN, x, rowHeight / 2);
		touchList(activity, MotionEvent.ACTION_MOVE, x, rowHeight / 2 + 1);
		// One move jumps from 0.5 to 2.5 rows. The comment above expects only one swap from it,
		// and the next move finishes the reordering.
		touchList(activity, MotionEvent.ACTION_MOVE, x, rowHeight * 2.5f);
		touchList(activity, MotionEvent.ACTION_MOVE, x, rowHeight * 2.5f + 1);
		touchList(activity, MotionEvent.ACTION_UP, x, rowHeight * 2.5f + 1);

		List<String> listed = new ArrayList<>();
		for (com.calldorado.data.WaterfallItem item : ((WaterfallActivity.ZonePagerAdapter) pager(activity).getAdapter()).getZones().get(0).getItems()) {
			listed.add(item.getName());
		}
		// The expected result is AdNetA moved past both other rows.
		assertEquals(List.of("AdNetB", "AdNetC", "AdNetA"), listed);
		// The rows must match the model; a mismatch would mean the adapter and the item list had
		// drifted apart.
		assertEquals(listed, rowNames(activity));
	}

	@Test
	public void aSwipeShowsTheNextZoneAndItsTitle() {
		WaterfallActivity activity = Robolectric.buildActivity(WaterfallActivity.class).setup().get();
		ViewPager pager = pager(activity);
		// The strip's middle text is the current page's title.
		TextView title = Views.find(Views.find(pager, PagerTitleStrip.class).get(0), TextView.class).get(1);
		assertEquals("aftercall_enter_interstitial", title.getText().toString());

		// Right to left across the page, below the rows.
		float y = pager.getHeight() - 10;
		touch(pager, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y);
		touch(pager, MotionEvent.ACTION_MOVE, pager.getWidth() / 2f, y);
		touch(pager, MotionEvent.ACTION_MOVE, 10, y);
		touch(pager, MotionEvent.ACTION_UP, 10, y);
		// The pager's scroll advances only as it is drawn, so frames lets it settle on the new
		// page.
		Views.frames(activity.getWindow().getDecorView());
		assertEquals(1, pager.getCurrentItem());
		assertEquals(List.of("AdNetD"), rowNames(activity));
		assertEquals("settings_exit_interstitial", title.getText().toString());
	}

	@Test
	public void pauseSavesTheEditedZones() throws Exception {
		ActivityController<WaterfallActivity> controller = Robolectric.buildActivity(WaterfallActivity.class).setup();
		WaterfallActivity activity = controller.get();
		((CheckBox) row(activity, 2).findViewById(R.id.item_waterfall_test_ad_cb)).performClick();
		// Pausing the activity is expected to write the edited zones back to preferences.
		controller.pause();

		JSONArray saved = new JSONArray(app.getSharedPreferences("calldorado.banners", Context.MODE_PRIVATE).getString("adZones", ""));
		// All four zones are saved, including the one without a page.
		assertEquals(4, saved.length());
		assertTrue(saved.getJSONObject(0).getJSONArray("items").getJSONObject(2).getBoolean("testAd"));
		// The zone the screen does not show is kept.
		assertEquals("aftercall_bottom", saved.getJSONObject(3).getString("name"));
		assertEquals("AdNetE", saved.getJSONObject(3).getJSONArray("items").getJSONObject(0).getString("name"));

		// A fresh activity must read the saved state back.
		WaterfallActivity again = Robolectric.buildActivity(WaterfallActivity.class).setup().get();
		assertTrue(((CheckBox) row(again, 2).findViewById(R.id.item_waterfall_test_ad_cb)).isChecked());
	}
}
