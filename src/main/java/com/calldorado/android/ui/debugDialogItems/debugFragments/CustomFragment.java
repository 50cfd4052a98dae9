/*
 * A debug page that shows the network config loaded by DebugNetwork as one formatted text block.
 * DebugFragment calls fill again on every selection, so the text is reloaded each time the page
 * comes up.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calldorado.android.ui.debugDialogItems.DebugNetwork;

/**
 * The custom page: the network models stored by DebugNetwork.
 */
public class CustomFragment extends DebugFragment {

    public static CustomFragment newInstance() {
        return new CustomFragment();
    }

    @Override
    public String getTitle() {
        return "Custom";
    }

    @Override
    protected void fill(Context context, LinearLayout column) {
        TextView models = new TextView(context);
        // The config is loaded on the calling thread each time the page fills.
        models.setText(DebugNetwork.loadConfig(context).toFormattedString());
        column.addView(models);
    }
}
