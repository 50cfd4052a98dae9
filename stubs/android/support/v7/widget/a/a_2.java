/*
 * Stand-in for the support library's ItemTouchHelper: drags and swipes on a RecyclerView's rows,
 * decided by its callback (a_3). A drag starts with startDrag, or with a long press when the
 * callback allows it, and moves the dragged row one neighbour at a time, each step through the
 * callback, until it is under the finger; a swipe is a sideways move of more than half the row's
 * width, and the row keeps it from its parents once it passes the touch slop.
 */
package android.support.v7.widget.a;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class a_2 {

    /** Decides which rows may be dragged or swiped and acts on the gestures. */
    public abstract static class a_3 {
        /** The movement flags of the row: drag and swipe directions. */
        public abstract int a(RecyclerView recyclerView, RecyclerView.w viewHolder);

        /** Whether a long press starts a drag. */
        public abstract boolean a();

        /** Whether rows can be swiped. */
        public abstract boolean b();

        /** The dragged row moved onto the target's place. */
        public abstract boolean b(RecyclerView recyclerView, RecyclerView.w source, RecyclerView.w target);

        /** The row was swiped away in this direction. */
        public abstract void a(RecyclerView.w viewHolder, int direction);

        /** Movement flags from drag and swipe directions. */
        public final int b(int dragFlags, int swipeFlags) {
            return (swipeFlags | dragFlags) | swipeFlags << 8 | dragFlags << 16;
        }
    }

    private static final int START = 16;
    private static final int END = 32;

    private final a_3 callback;
    private RecyclerView recyclerView;
    private RecyclerView.w dragged;
    private RecyclerView.w touched;
    private float downX;
    private float downY;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            startDrag(touched);
        }
    };

    public a_2(a_3 callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.touchHelper = this;
    }

    public void startDrag(RecyclerView.w viewHolder) {
        if ((callback.a(recyclerView, viewHolder) >> 16 & 0xFF) != 0) {
            dragged = viewHolder;
            keepFromParents();
        }
    }

    /** A scrolling parent or a pager must not take the row's moves for its own. */
    private void keepFromParents() {
        if (recyclerView.getParent() != null) {
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** Sees each touch of the list; true when it took the gesture. */
    public boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touched = recyclerView.findViewHolderUnder(event.getY());
                if (touched != null && callback.a()) {
                    recyclerView.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    RecyclerView.w target = recyclerView.findViewHolderUnder(event.getY());
                    int from = dragged.getAdapterPosition();
                    int to = target == null ? from : target.getAdapterPosition();
                    for (int step = Integer.signum(to - from), at = from + step; at != to + step; at += step) {
                        callback.b(recyclerView, dragged, recyclerView.findViewHolderForAdapterPosition(at));
                    }
                    return true;
                }
                float dx = event.getX() - downX;
                int slop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
                if (Math.abs(dx) > slop || Math.abs(event.getY() - downY) > slop) {
                    recyclerView.removeCallbacks(longPress);
                }
                int direction = dx > 0 ? END : START;
                if (touched != null && callback.b() && Math.abs(dx) > slop
                        && (callback.a(recyclerView, touched) >> 8 & direction) != 0) {
                    keepFromParents();
                    if (Math.abs(dx) > touched.itemView.getWidth() / 2f) {
                        callback.a(touched, direction);
                        touched = null;
                        return true;
                    }
                }
                return false;
            default:
                recyclerView.removeCallbacks(longPress);
                dragged = null;
                touched = null;
                return false;
        }
    }
}
