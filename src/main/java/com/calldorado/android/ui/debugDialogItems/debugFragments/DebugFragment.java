/*
 * Base of the debug screen's pages. onCreateView builds a vertical root holding DebugNetwork's
 * ScrollView, with a vertical column inside it, then calls the subclass's fill once. onSelected,
 * called by whatever owns the pages, clears the column and calls fill again. Subclasses must
 * therefore build all their views from scratch on every call.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calldorado.android.ui.debugDialogItems.DebugNetwork;

/**
 * A page of the debug screen: a scrolling column that fill() puts the page's content in, again each
 * time the page is selected.
 */
public abstract class DebugFragment extends Fragment {

    /**
     * This is null until onCreateView runs, so onSelected does nothing before the view exists.
     */
    private LinearLayout column;

    public abstract String getTitle();

    /** Puts the page's content into the empty column. */
    protected abstract void fill(Context context, LinearLayout column);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = DebugNetwork.createScrollView(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes only one direct child, so the rows go into this column rather than
        // into the ScrollView itself.
        scrollView.addView(column);
        root.addView(scrollView);
        fill(context, column);
        return root;
    }

    public void onSelected() {
        if (column != null) {
            column.removeAllViews();
            // The column's own context is used, because no inflater exists at this point.
            fill(column.getContext(), column);
        }
    }
}
