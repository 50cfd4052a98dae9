/*
 * A debug page listing every value of the main preferences file as key: value rows. entries and
 * addRows are package-level helpers that PrefsFragment reuses for the other files.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calldorado.android.ui.debugDialogItems.DebugEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The info page: one row for each setting of the client config.
 */
public class InfoFragment extends DebugFragment {

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    public String getTitle() {
        return "Info";
    }

    @Override
    protected void fill(Context context, LinearLayout column) {
        // An empty prefix leaves the keys bare.
        addRows(context, column, entries(context, "calldorado", ""));
    }

    /** The settings of one preferences file, sorted by key, each key after the prefix. */
    static List<DebugEntry> entries(Context context, String file, String prefix) {
        List<DebugEntry> entries = new ArrayList<>();
        // getAll gives no order, so the TreeMap sorts the rows by key; keys b and a are shown as a
        // then b.
        Map<String, ?> values = new TreeMap<>(context.getSharedPreferences(file, Context.MODE_PRIVATE).getAll());
        for (Map.Entry<String, ?> value : values.entrySet()) {
            // String.valueOf turns a null value into the text null and a string set into its
            // bracketed toString.
            entries.add(new DebugEntry(prefix + value.getKey(), String.valueOf(value.getValue())));
        }
        return entries;
    }

    /**
     * Adds one TextView per entry in list order, after any views already in the column.
     */
    static void addRows(Context context, LinearLayout column, List<DebugEntry> entries) {
        for (DebugEntry entry : entries) {
            TextView row = new TextView(context);
            row.setText(entry.getKey() + ": " + entry.getValue());
            column.addView(row);
        }
    }
}
