/*
 * Stand-in for the support library's ViewPager: a FrameLayout that shows the fragment of its
 * current page, taken from its adapter. Paging is by setCurrentItem; there is no swipe animation.
 */
package android.support.v4.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.p;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    /** Told when another page is selected. */
    public interface i {
        void b(int position);
    }

    private final List<i> listeners = new ArrayList<>();
    private p adapter;
    private int current;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showCurrentPage();
    }

    /** Puts the current page's fragment into this view, once the view is on screen. */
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
            return;
        }
        current = Math.min(current, adapter.getCount() - 1);
        manager.beginTransaction().replace(getId(), adapter.a(current)).commitNowAllowingStateLoss();
    }
}
