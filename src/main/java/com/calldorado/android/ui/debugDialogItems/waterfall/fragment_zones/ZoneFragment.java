/*
 * One page of the waterfall editor, showing a zone's items in a RecyclerView. setZone must come
 * before onCreateView, because the adapter takes the zone's list at that point. setListener must
 * come before the screen pauses for the edits to be reported. ItemTouchHelper, driven by
 * ItemTouchCallback, handles swipes and drags, and the adapter's drag-start callback hands handle
 * touches to that same helper. Once the list object is replaced, reload makes the adapter show the
 * new one.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall.fragment_zones;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calldorado.android.ui.debugDialogItems.waterfall.DragStartListener;
import com.calldorado.android.ui.debugDialogItems.waterfall.ItemTouchCallback;
import com.calldorado.android.ui.debugDialogItems.waterfall.RecyclerListAdapter;
import com.calldorado.android.ui.debugDialogItems.waterfall.WaterfallActivity;
import com.calldorado.data.AdZone;

/**
 * One page of the waterfall editor: the zone's items as rows that can be dragged by their handle,
 * swiped away and toggled. The rows edit the zone's own list, which goes to the listener when the
 * screen pauses (not when the pager takes the page away: its zone may be gone then).
 */
public class ZoneFragment extends Fragment
{
	private AdZone zone;
	/**
	 * When this is null, edits are never reported.
	 */
	private WaterfallActivity.ZoneSelectionListener listener;
	private RecyclerListAdapter adapter;
	private ItemTouchHelper itemTouchHelper;

	public static ZoneFragment newInstance()
	{
		return new ZoneFragment();
	}

	public void setZone(AdZone zone)
	{
		this.zone = zone;
	}

	public void setListener(WaterfallActivity.ZoneSelectionListener listener)
	{
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		RecyclerView recyclerView = new RecyclerView(inflater.getContext());
		recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
		// If no zone is set yet, the adapter gets null instead of a list.
		adapter = new RecyclerListAdapter(inflater.getContext(), zone == null ? null : zone.getItems(), new DragStartListener()
		{
			@Override
			public void onStartDrag(RecyclerView.ViewHolder viewHolder)
			{
				// itemTouchHelper is assigned a few lines below, and this callback runs only on a
				// later touch, by which time it is set.
				itemTouchHelper.startDrag(viewHolder);
			}
		});
		recyclerView.setAdapter(adapter);
		itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter));
		itemTouchHelper.attachToRecyclerView(recyclerView);
		return recyclerView;
	}

	@Override
	public void onPause()
	{
		if (listener != null && zone != null && !isRemoving())
		{
			// This passes the zone's own list object, which the adapter has been editing in place.
			listener.onZoneSelected(zone.getItems());
		}
		super.onPause();
	}

	/** Empties the rows and the zone's list. */
	public void clear()
	{
		// Does nothing before the view exists or when the list is already empty.
		if (adapter != null && adapter.getItemCount() > 0)
		{
			adapter.clearItems();
		}
	}

	/** Shows the zone's list anew. */
	public void reload()
	{
		if (adapter != null && zone != null)
		{
			// Needed after AdZone.setItems swaps the list, because until then the adapter keeps
			// the old list object.
			adapter.setItems(zone.getItems());
		}
	}
}
