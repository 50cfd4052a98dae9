/*
 * A debug page with two buttons, one to fetch the debug config from the server and one to send the
 * local config to it, sharing one status line. Both requests get the same callback, which sets the
 * status to Working... when a request starts and to Done when it finishes.
 */
package com.calldorado.android.ui.debugDialogItems.debugFragments;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calldorado.android.ui.debugDialogItems.DebugNetwork;

/**
 * The server page: fetches the debug config from the server, or sends the local one to it.
 */
public class ServerFragment extends DebugFragment {

    public static ServerFragment newInstance() {
        return new ServerFragment();
    }

    @Override
    public String getTitle() {
        return "Server";
    }

    @Override
    protected void fill(final Context context, LinearLayout column) {
        final TextView status = new TextView(context);
        // Both buttons share this one callback, so the status shows whichever request reported
        // last, and overlapping requests cannot be told apart.
        final DebugNetwork.ConfigCallback callback = new DebugNetwork.ConfigCallback() {
            @Override
            public void onStart() {
                // Both methods change a view, so they must be called on the main thread; which
                // thread they arrive on is decided by DebugNetwork.
                status.setText("Working...");
            }

            @Override
            public void onFinish() {
                status.setText("Done");
            }
        };

        Button fetch = new Button(context);
        fetch.setText("Fetch config");
        fetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is final so the anonymous listeners can reach it.
                DebugNetwork.fetchRemoteConfig(context, callback);
            }
        });
        Button send = new Button(context);
        send.setText("Send config");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugNetwork.sendLocalConfig(context, callback);
            }
        });
        // The order of these calls puts both buttons above the status line.
        column.addView(fetch);
        column.addView(send);
        column.addView(status);
    }
}
