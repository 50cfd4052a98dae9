/*
 * Stand-in for the support library's app-compat activity under its short name: the framework's
 * Activity, with its action bar (f), fragment manager (e) and a toolbar as its bar (a).
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.m;
import android.support.v7.widget.Toolbar;

public class c_2 extends Activity {

    private a_2 actionBar;

    /** The action bar, or null when the theme has none. */
    public a_2 f() {
        if (actionBar == null && getActionBar() != null) {
            actionBar = new a_2(getActionBar());
        }
        return actionBar;
    }

    /** The fragment manager. */
    public m e() {
        return new m(getFragmentManager());
    }

    /** Makes the toolbar the activity's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
        actionBar = null;
    }
}
