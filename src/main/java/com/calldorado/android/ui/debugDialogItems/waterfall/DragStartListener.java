/*
 * Callback an adapter row calls to ask that dragging of its view holder begin.
 */
package com.calldorado.android.ui.debugDialogItems.waterfall;

import android.support.v7.widget.RecyclerView;

public interface DragStartListener
{
	void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
