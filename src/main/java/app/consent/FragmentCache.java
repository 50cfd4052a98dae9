/*
 * Wraps a list that only grows by one DebugFragment per add, so the positions stay dense from 0.
 */
package app.consent;

import com.calldorado.android.ui.debugDialogItems.debugFragments.DebugFragment;

import java.util.ArrayList;

/**
 * The debug pages made so far, by position: the page made first is at 0.
 */
public final class FragmentCache {

    private final ArrayList<DebugFragment> fragments = new ArrayList<DebugFragment>();

    public boolean contains(int position) {
        // Call this before get, because get on a position outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        return position >= 0 && position < fragments.size();
    }

    public DebugFragment get(int position) {
        return fragments.get(position);
    }

    public void add(DebugFragment fragment) {
        fragments.add(fragment);
    }
}
