/*
 * Stand-in for the support library's fragment manager under its short name: hands on to the
 * framework's android.app.FragmentManager.
 */
package android.support.v4.app;

import android.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class m {

    final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragments the manager holds. */
    public List<Fragment> d() {
        List<Fragment> fragments = new ArrayList<>();
        for (android.app.Fragment fragment : manager.getFragments()) {
            if (fragment instanceof Fragment) {
                fragments.add((Fragment) fragment);
            }
        }
        return fragments;
    }
}
