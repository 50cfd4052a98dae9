/*
 * Stand-in for the support library's RecyclerView: a vertical list that creates and binds one row
 * view for each item of its adapter (a_2), through view holders (w). Removals and moves change the
 * rows in place, as the real list does, without binding them again. An attached ItemTouchHelper
 * (a.a_2) sees the list's touches.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    /** The adapter: makes and binds the rows. */
    public abstract static class a_2 {
        private RecyclerView view;

        public abstract w onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(w holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (view != null) {
                view.bindAll();
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int start, int count) {
            for (int i = 0; view != null && i < count; i++) {
                view.removeViewAt(start);
                view.holders.remove(start);
            }
        }

        public final void notifyItemMoved(int from, int to) {
            if (view != null) {
                w holder = view.holders.remove(from);
                view.holders.add(to, holder);
                view.removeViewAt(from);
                view.addView(holder.itemView, to);
            }
        }
    }

    /** A row and its views. */
    public abstract static class w {
        public final View itemView;
        RecyclerView owner;

        public w(View itemView) {
            this.itemView = itemView;
        }

        /** The row's position in the list now, or -1 when it is not in one. */
        public final int getAdapterPosition() {
            return owner == null ? -1 : owner.holders.indexOf(this);
        }
    }

    private final List<w> holders = new ArrayList<>();
    private a_2 adapter;
    /** The attached ItemTouchHelper, which sees the list's touches first. */
    public android.support.v7.widget.a.a_2 touchHelper;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setAdapter(a_2 adapter) {
        this.adapter = adapter;
        adapter.view = this;
        bindAll();
    }

    /** The row at this position now. */
    public w findViewHolderForAdapterPosition(int position) {
        return holders.get(position);
    }

    /** The holder of the row under this height, or null; rows are stacked in their current order. */
    public w findViewHolderUnder(float y) {
        float top = getPaddingTop();
        for (w holder : holders) {
            float bottom = top + holder.itemView.getHeight();
            if (y >= top && y < bottom) {
                return holder;
            }
            top = bottom;
        }
        return null;
    }

    private void bindAll() {
        for (w holder : holders) {
            holder.owner = null;
        }
        removeAllViews();
        holders.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            w holder = adapter.onCreateViewHolder(this, 0);
            holder.owner = this;
            holders.add(holder);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return touchHelper != null && touchHelper.onTouch(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchHelper != null) {
            touchHelper.onTouch(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
