package com.calldorado.android.ui.debugDialogItems.waterfall;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.a.a_2;

/**
 * Connects swipe and drag gestures to the ItemMoveListener, which owns the list.
 */
public final class ItemTouchCallback extends a_2.a_3
{
	private final ItemMoveListener touchAdapter;

	public ItemTouchCallback(ItemMoveListener touchAdapter)
	{
		this.touchAdapter = touchAdapter;
	}

	// Movement flags: drag up/down, swipe start/end
	@Override
	public final int a(RecyclerView recyclerView, RecyclerView.w viewHolder)
	{
		int dragFlags = 3;
		int swipeFlags = 48;
		return b(dragFlags, swipeFlags);
	}

	@Override
	public final boolean a()
	{
		return true;
	}

	@Override
	public final boolean b()
	{
		return true;
	}

	// Item moved onto another position
	@Override
	public final boolean b(RecyclerView recyclerView,
	                       RecyclerView.w source, RecyclerView.w target)
	{
		// Positions are read when the move happens, so each step uses where the rows are now.
		touchAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
		return true;
	}

	// Item swiped away
	@Override
	public final void a(RecyclerView.w viewHolder, int direction)
	{
		// Any swipe direction removes the row.
		touchAdapter.onItemDismiss(viewHolder.getAdapterPosition());
	}
}
