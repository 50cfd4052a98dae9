/*
 * A debug page holding one button that starts the waterfall editor activity. The button is built
 * anew each time DebugFragment fills the column, and that happens again whenever the page is
 * selected.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calldorado.android.ui.debugDialogItems.waterfall.WaterfallActivity;

/**
 * The ad page: opens the waterfall editor.
 */
public class AdFragment extends DebugFragment {

    public static AdFragment newInstance() {
        return new AdFragment();
    }

    @Override
    public String getTitle() {
        return "Ad";
    }

    @Override
    protected void fill(final Context context, LinearLayout column) {
        Button waterfall = new Button(context);
        waterfall.setText("Edit waterfall");
        waterfall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context comes from the fragment's inflater, and the new activity is started
                // from that context.
                context.startActivity(new Intent(context, WaterfallActivity.class));
            }
        });
        column.addView(waterfall);
    }
}
