/*
 * Receives swipe removals and drag moves of rows, given as adapter positions.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall;

public interface ItemMoveListener
{
	void onItemDismiss(int pos);

	void onItemMove(int fromPosition, int toPosition);
}
