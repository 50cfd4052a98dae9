/*
 * Stand-in for the support library's ViewPager: a vertical LinearLayout, filling the room it is
 * given, that shows the fragment of its current page, taken from its adapter, below a
 * PagerTitleStrip when it holds one. Paging is by setCurrentItem or by a sideways swipe that no row
 * has taken; there is no swipe animation.
 */
package android.support.v4.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.p;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends LinearLayout {

    /** Told when another page is selected. */
    public interface i {
        void b(int position);
    }

    private final List<i> listeners = new ArrayList<>();
    private p adapter;
    private int current;
    private float downX;
    private float downY;
    private long downTime;

    public ViewPager(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(p adapter) {
        this.adapter = adapter;
        adapter.setPager(this);
        current = 0;
        showCurrentPage();
    }

    public p getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(i listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return current;
    }

    /** Shows this page; a position past either end shows the page at that end. */
    public void setCurrentItem(int position) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        position = Math.max(0, Math.min(position, adapter.getCount() - 1));
        if (position == current) {
            return;
        }
        current = position;
        showCurrentPage();
        for (i listener : new ArrayList<>(listeners)) {
            listener.b(position);
        }
    }

    /** Takes all the room it is given, whatever its layout params, as the support library's pager does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(getDefaultSize(0, widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getDefaultSize(0, heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    /** Takes a sideways move past the paging slop from the page's views, unless one disallowed it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downTime = event.getEventTime();
            return false;
        }
        float dx = Math.abs(event.getX() - downX);
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && dx > ViewConfiguration.get(getContext()).getScaledPagingTouchSlop()
                && dx * 0.5f > Math.abs(event.getY() - downY);
    }

    /** A swipe that ends past half the width, or a fling, shows the next or previous page. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            ViewConfiguration configuration = ViewConfiguration.get(getContext());
            float dx = event.getX() - downX;
            float speed = Math.abs(dx) * 1000 / Math.max(1, event.getEventTime() - downTime);
            if (Math.abs(dx) > getWidth() / 2f || Math.abs(dx) > configuration.getScaledPagingTouchSlop()
                    && speed > configuration.getScaledMinimumFlingVelocity()) {
                setCurrentItem(current + (dx < 0 ? 1 : -1));
            }
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showCurrentPage();
    }

    /**
     * Puts the current page's fragment into this view, once the view is on screen, and its title
     * into the title strip.
     */
    public void showCurrentPage() {
        if (adapter == null || !isAttachedToWindow() || getId() == NO_ID) {
            return;
        }
        android.app.FragmentManager manager = ((Activity) getContext()).getFragmentManager();
        if (adapter.getCount() == 0) {
            android.app.Fragment shown = manager.findFragmentById(getId());
            if (shown != null) {
                manager.beginTransaction().remove(shown).commitNowAllowingStateLoss();
            }
        } else {
            current = Math.min(current, adapter.getCount() - 1);
            manager.beginTransaction().replace(getId(), adapter.a(current)).commitNowAllowingStateLoss();
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PagerTitleStrip) {
                ((PagerTitleStrip) getChildAt(i)).setText(adapter.getPageTitle(current));
            }
        }
    }
}
