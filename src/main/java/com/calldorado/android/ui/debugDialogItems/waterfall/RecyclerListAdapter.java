/*
 * Shows a waterfall item list in a RecyclerView and edits that list in place. Each row shows the
 * item's name, a drag handle and three check boxes, and any change to a box is written straight
 * into the matching item. Moves and swipes arrive through ItemMoveListener and change the same
 * list the adapter reads, followed by the matching notify call. The constructor and setItems store
 * the reference they are given, so other holders of that list see every edit.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calldorado.android.Logger;
import com.calldorado.android.R;
import com.calldorado.data.WaterfallItem;
import com.calldorado.data.WaterfallItemList;

import java.util.Collections;

public class RecyclerListAdapter extends RecyclerView.Adapter
		implements ItemMoveListener
{
	private static final String TAG = RecyclerListAdapter.class.getSimpleName();
	final DragStartListener dragStartListener;
	WaterfallItemList items;
	private Context context;

	public RecyclerListAdapter(Context context, WaterfallItemList items,
	                           DragStartListener dragStartListener)
	{
		this.context = context;
		this.items = items;
		this.dragStartListener = dragStartListener;
	}

	@Override
	public final void onItemDismiss(int pos)
	{
		// The item is removed before the notify call, so getItemCount already returns the shorter
		// count when the RecyclerView asks.
		items.remove(pos);
		notifyItemRemoved(pos);
	}

	@Override
	public final void onItemMove(int fromPosition, int toPosition)
	{
		// Swaps only the two entries. For a one-step move, for example from 2 to 3, this is the
		// same as moving the item, so the list order keeps matching the rows.
		Collections.swap(items, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cdo_item_waterfall, parent, false);
		ItemViewHolder itemViewHolder = new ItemViewHolder(v);
		return itemViewHolder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position)
	{
		final ItemViewHolder holder = (ItemViewHolder) rawHolder;
		WaterfallItem waterfallItem = items.get(position);
		holder.title.setText(waterfallItem.getName());

		// Start dragging as soon as the handle is pressed
		holder.handle.setOnTouchListener(
				new View.OnTouchListener()
				{
					@Override
					public final boolean onTouch(View v, MotionEvent event)
					{
						// Only the press starts the drag. Later moves and the release on the
						// handle are ignored here.
						if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN)
						{
							dragStartListener.onStartDrag(holder);
						}
						// Returning false leaves the event unconsumed, so other touch handling on
						// the handle still runs.
						return false;
					}
				});

		// Each listener is attached before the setChecked call below. On a recycled holder the old
		// row's listener is therefore already replaced, and setChecked only writes this item's own
		// value back into it.
		holder.getNfCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b)
			{
				if (items != null)
                {
                    // The current adapter position is used rather than the bound position, so a
                    // row dragged since binding still updates its own item.
                    items.get(holder.getAdapterPosition()).setNf(b);
                }
			}
		});
		holder.getNfCheckBox().setChecked(waterfallItem.isNf());

		holder.getTestAdCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b)
			{
				if (items != null)
                {
                    items.get(holder.getAdapterPosition()).setTestAd(b);
                }
			}
		});
		holder.getTestAdCheckBox().setChecked(waterfallItem.isTestAd());

		holder.getNetworkCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b)
			{
				if (items != null)
                {
                    items.get(holder.getAdapterPosition()).setNetwork(b);
                }
			}
		});
		holder.getNetworkCheckBox().setChecked(waterfallItem.isNetwork());
	}

	@Override
	public int getItemCount()
	{
		// A null list counts as empty, which setItems(null) would allow.
		if (items == null)
        {
            return 0;
        }

		return items.size();
	}

	public final void setItems(WaterfallItemList items)
	{
		this.items = items;
		notifyDataSetChanged();
	}

	public final void clearItems()
	{
		// Removes index 0 once per item, then notifies the whole range once. With size 3 that is
		// three removals and one notifyItemRangeRemoved(0, 3). An empty list changes nothing and
		// sends no notification.
		int size = items.size();
		if (size > 0)
		{
			Logger.logDebug(TAG, "Clearing size is " + String.valueOf(size));
			for (int i = 0; i < size; i++)
			{
				items.remove(0);
			}
			notifyItemRangeRemoved(0, size);
		}
	}

	/**
	 * Holds one row's views, looked up once from the row layout so that binding does not search
	 * for them again.
	 */
	public static class ItemViewHolder extends RecyclerView.ViewHolder
	{
		public final TextView title;
		public final ImageView handle;
		private CheckBox nfCheckBox;
		private CheckBox testAdCheckBox;
		private CheckBox networkCheckBox;

		public ItemViewHolder(View itemView)
		{
			super(itemView);
			title = (TextView) itemView.findViewById(R.id.text);
			handle = (ImageView) itemView.findViewById(R.id.handle);

			nfCheckBox = (CheckBox) itemView.findViewById(R.id.item_waterfall_nf_cb);
			testAdCheckBox = (CheckBox) itemView.findViewById(R.id.item_waterfall_test_ad_cb);
			networkCheckBox = (CheckBox) itemView.findViewById(R.id.item_waterfall_network_cb);
		}

		public final CheckBox getNfCheckBox()
		{
			return nfCheckBox;
		}

		public final CheckBox getTestAdCheckBox()
		{
			return testAdCheckBox;
		}

		public final CheckBox getNetworkCheckBox()
		{
			return networkCheckBox;
		}
	}
}
