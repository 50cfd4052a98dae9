/*
 * Maps touch gestures on a RecyclerView to an ItemMoveListener. A vertical drag reports a move
 * from the dragged row's adapter position to the target row's position. A horizontal swipe reports
 * that the swiped row is dismissed.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public final class ItemTouchCallback extends ItemTouchHelper.Callback
{
	private final ItemMoveListener touchAdapter;

	public ItemTouchCallback(ItemMoveListener touchAdapter)
	{
		this.touchAdapter = touchAdapter;
	}

	// Movement flags: drag up/down, swipe start/end
	@Override
	public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
	{
		int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
		// START and END follow layout direction, so swipes behave the same in right-to-left
		// layouts.
		int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
		return makeMovementFlags(dragFlags, swipeFlags);
	}

	@Override
	public final boolean isLongPressDragEnabled()
	{
		// A long press anywhere on a row starts a drag, as well as drags started from a handle.
		return true;
	}

	@Override
	public final boolean isItemViewSwipeEnabled()
	{
		return true;
	}

	// Item moved onto another position
	@Override
	public final boolean onMove(RecyclerView recyclerView,
	                            RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
	{
		touchAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
		// Returning true tells ItemTouchHelper the move was applied, so it keeps the dragged view
		// at the target place.
		return true;
	}

	// Item swiped away
	@Override
	public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
	{
		// The listener must remove the item, or the swiped-away row is left blank.
		touchAdapter.onItemDismiss(viewHolder.getAdapterPosition());
	}
}
