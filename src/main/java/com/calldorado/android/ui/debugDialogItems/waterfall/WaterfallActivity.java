/*
 * Debug screen that edits the ad waterfall of each ad zone. On creation it splits the ad manager's
 * zones into the ones it shows and all the others. The shown ones are the interstitial zones and
 * the phonebook business zone. These go to a ViewPager with one ZoneFragment per zone. Menu
 * actions add a zone from a fixed set of names, remove one zone by name or remove all zones; each
 * action changes the adapter's list and refreshes the pager. On pause the shown and other zones
 * are joined and stored as JSON in shared preferences, so the zones not shown are kept too.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.Logger;
import com.calldorado.android.R;
import com.calldorado.android.ad.AdManager;
import com.calldorado.android.ad.AdZoneIds;
import com.calldorado.android.ui.debugDialogItems.waterfall.fragment_zones.ZoneFragment;
import com.calldorado.data.AdZone;
import com.calldorado.data.WaterfallItemList;
import com.calldorado.data.ZoneList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WaterfallActivity extends AppCompatActivity
{
	private static final String TAG = WaterfallActivity.class.getSimpleName();
	/**
	 * Holds the list of shown zones. The menu actions and onPause read and replace it through
	 * getZones and setZones.
	 */
	private ZonePagerAdapter zonePagerAdapter;
	private AdManager adManager;
	/**
	 * Kept so that menu actions can change the current page.
	 */
	private ViewPager viewPager;
	// The stored zones this screen does not show, saved back beside the edited ones.
	private final ZoneList otherZones = new ZoneList();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.cdo_activity_waterfall);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// The ad manager supplies the zones shown here and is paused in onPause.
		adManager = CalldoradoApplication.getInstance(this).getAdManager();
		ZoneList adZoneList = null;

		// The same file and mode onPause writes.
		SharedPreferences sp = getSharedPreferences("calldorado.banners", MODE_PRIVATE);
		String s = sp.getString("adZones", "");
		JSONArray jsonArray = null;
		// An empty or malformed stored string makes the JSONArray constructor throw. The error is
		// printed and a null array goes on to fromJson.
		try
		{
			jsonArray = new JSONArray(s);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		adZoneList = ZoneList.fromJson(jsonArray);

		Logger.logInfo(TAG, "Loading this adZoneList = " + adZoneList.toString());

		viewPager = (ViewPager) findViewById(R.id.activity_waterfall_vp);

		// Only interstitial zones and the phonebook business zone are shown
		ZoneList temp = new ZoneList();
		for (AdZone zoneItem : adManager.getAdZones())
		{
			// Example: a zone named aftercall_exit_interstitial contains "interstitial" and
			// becomes a page. Any name without it, except the phonebook business zone, goes to
			// otherZones.
			if (zoneItem.getName().contains("interstitial") || zoneItem.getName().equals("completed_in_phonebook_business_bottom"))
			{
				temp.add(zoneItem);
			}
			else
			{
				otherZones.add(zoneItem);
			}
		}
		adZoneList = temp;



		zonePagerAdapter = new ZonePagerAdapter(this, getSupportFragmentManager(), adZoneList, R.id.activity_waterfall_vp);
		viewPager.setAdapter(zonePagerAdapter);
	}

	@Override
	protected void onPause()
	{
		// The list the pager edits is written back under "adZones", the key onCreate reads, with
		// the zones the screen does not show.
		ZoneList adZoneList = new ZoneList();
		// The shown zones come first and the other zones after them, in the saved order.
		adZoneList.addAll(zonePagerAdapter.getZones());
		adZoneList.addAll(otherZones);
		Logger.logInfo(TAG, "Saving this adZoneList = " + adZoneList.toString());

		SharedPreferences sp = getSharedPreferences("calldorado.banners", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("adZones", String.valueOf(ZoneList.toJson(this, adZoneList)));
		// commit writes synchronously, so the stored zones are in place before the ad manager is
		// paused.
		editor.commit();

		adManager.pause();

		super.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cdo_waterfall_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == R.id.action_add_zone)
		{
			// Offers the default zone and four interstitial names, minus any that already have a
			// page. For example, with aftercall_enter_interstitial shown, four names remain.
			final List filterZoneArrayList = new ArrayList();
			filterZoneArrayList.add(AdZoneIds.getDefaultZoneId());
			filterZoneArrayList.add("aftercall_enter_interstitial");
			filterZoneArrayList.add("aftercall_exit_interstitial");
			filterZoneArrayList.add("settings_enter_interstitial");
			filterZoneArrayList.add("settings_exit_interstitial");

			List zoneNameArrayList = new ArrayList();
			for (AdZone zone : zonePagerAdapter.getZones())
			{
				zoneNameArrayList.add(zone.getName());
			}

			// Names are compared with equals, so only exact matches are dropped from the offer.
			filterZoneArrayList.removeAll(zoneNameArrayList);

			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			View view = getLayoutInflater().inflate(R.layout.cdo_list, null);
			dialog.setView(view);
			dialog.setTitle("Add zone");
			ListView listView = (ListView) view.findViewById(R.id.listView1);
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, filterZoneArrayList));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					ZoneList adZoneList = zonePagerAdapter.getZones();
					// getZones returns the adapter's own list, so the new zone is appended in
					// place. setZones then hands back the same list and notifies the pager.
					adZoneList.add(new AdZone((String)filterZoneArrayList.get(position)));
					zonePagerAdapter.setZones(adZoneList);
					// The new zone was appended, so it sits on the last page. The index requested
					// is the zone count.
					viewPager.setCurrentItem(zonePagerAdapter.zones.size());
					// Asks every fragment the manager holds to reload after the list change.
					zonePagerAdapter.refreshFragments();
					dialog.dismiss();
				}
			});
			dialog.show();
			return true;
		}

		if (id == R.id.action_remove_zone)
		{
			// Names are taken in page order, so a click position picks a name, not a zone object.
			// The removal below matches by that name.
			final List justNameArrayList = new ArrayList();
			for (AdZone zone : zonePagerAdapter.getZones())
			{
				justNameArrayList.add(zone.getName());
			}

			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			View view = getLayoutInflater().inflate(R.layout.cdo_list, null);
			dialog.setView(view);
			dialog.setTitle("Remove zone");
			ListView listView = (ListView) view.findViewById(R.id.listView1);
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, justNameArrayList));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					ZoneList adZoneList = zonePagerAdapter.getZones();
					String zoneToRemove = (String)justNameArrayList.get(position);

					Logger.logDebug(TAG, "removing zone: " + zoneToRemove);
					ZoneList toRemove = new ZoneList();
					// Matching zones are gathered first and removed after the loop, so the list is
					// not changed while it is being iterated. Every zone with the chosen name is
					// removed, so duplicates of one name go together.
					if (zoneToRemove != null && !TextUtils.isEmpty(zoneToRemove))
					{
						for (AdZone adZone : adZoneList)
						{
							if (zoneToRemove.equals(adZone.getName()))
							{
								toRemove.add(adZone);
							}
						}
					}
					adZoneList.removeAll(toRemove);
					zonePagerAdapter.setZones(adZoneList);
					dialog.dismiss();
				}
			});
			dialog.show();
			return true;
		}

		if (id == R.id.action_remove_all)
		{
			List confirmArrayList = new ArrayList();
			// The single entry works as the confirm button: clicking it clears every shown zone.
			confirmArrayList.add("Remove all zones!!!");

			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			View view = getLayoutInflater().inflate(R.layout.cdo_list, null);
			dialog.setView(view);
			dialog.setTitle("Remove all");
			ListView listView = (ListView) view.findViewById(R.id.listView1);
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, confirmArrayList));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// The pager returns to page 0 before its zones are emptied.
					viewPager.setCurrentItem(0);
					// An empty list makes setZones clear each fragment first. otherZones is
					// untouched and is still saved in onPause.
					zonePagerAdapter.setZones(new ZoneList());
					dialog.dismiss();
				}
			});
			dialog.show();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Lets a zone's fragment hand back the waterfall item list chosen for that zone.
	 */
	public interface ZoneSelectionListener
	{
		void onZoneSelected(WaterfallItemList waterfallItemList);
	}

	public static final class ZonePagerAdapter extends FragmentPagerAdapter
	{
		/**
		 * The same list object that getZones returns, so the activity edits it directly.
		 */
		ZoneList zones;
		private WaterfallActivity activity;
		private FragmentManager fragmentManager;
		private int viewPagerId;

		public ZonePagerAdapter(WaterfallActivity activity, FragmentManager fragmentManager,
		                        ZoneList zones, int viewPagerId)
		{
			super(fragmentManager);
			this.zones = zones;
			this.activity = activity;
			this.fragmentManager = fragmentManager;
			this.viewPagerId = viewPagerId;
		}

		@Override
		public final int getCount()
		{
			return zones.size();
		}

		@Override
		public final CharSequence getPageTitle(int position)
		{
			// Returns a placeholder title instead of indexing an empty list.
			if (zones.size() == 0)
			{
				return "make zone";
			}
			else
			{
				return zones.get(position).getName();
			}
		}

		// Creates the fragment for the zone at the given page
		@Override
		public final Fragment getItem(final int position)
		{
			ZoneFragment zoneFragment = ZoneFragment.newInstance();
			final AdZone zone = zones.get(position);
			zoneFragment.setZone(zone);
			// The callback writes the selection into the page's own zone, wherever that zone has
			// moved in the list since.
			zoneFragment.setListener(new ZoneSelectionListener()
			{
				@Override
				public final void onZoneSelected(WaterfallItemList waterfallItemList)
				{
					zone.setItems(waterfallItemList);
				}
			});
			return zoneFragment;
		}

		// A page's fragment is kept under its zone, not its place, and every page is placed anew on
		// each change, so after a remove each place shows the zone that now stands there.
		@Override
		public final long getItemId(int position)
		{
			return System.identityHashCode(zones.get(position));
		}

		@Override
		public final int getItemPosition(Object object)
		{
			return POSITION_NONE;
		}

		public final ZoneList getZones()
		{
			return zones;
		}

		public final void setZones(ZoneList zoneList)
		{
			// When the zones are emptied, every fragment the manager holds is cleared. Each of
			// those fragments must be a ZoneFragment, or the cast throws.
			if (zoneList.isEmpty())
			{
				List<Fragment> fragmentList = fragmentManager.getFragments();
				for (Fragment zoneFragment : fragmentList)
				{
					((ZoneFragment) zoneFragment).clear();
				}
			}

			zones = zoneList;
			notifyDataSetChanged();
		}

		public final void refreshFragments()
		{
			// Skipped when there are no zones, so an empty pager triggers no reload.
			if (!zones.isEmpty())
			{
				List<Fragment> fragmentList = fragmentManager.getFragments();
				for (Fragment zoneFragment : fragmentList)
				{
					((ZoneFragment) zoneFragment).reload();
				}
			}
		}
	}
}
