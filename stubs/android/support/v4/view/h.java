/*
 * Stand-in for the support library's MotionEvent helper under its short name.
 */
package android.support.v4.view;

import android.view.MotionEvent;

public final class h {

    private h() {
    }

    /** The action of the event without its pointer index. */
    public static int a(MotionEvent event) {
        return event.getActionMasked();
    }
}
