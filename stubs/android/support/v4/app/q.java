/*
 * Stand-in for the support library's fragment transaction under its short name: wraps the
 * framework's android.app.FragmentTransaction.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

public class q {

    final FragmentTransaction transaction;

    public q(FragmentTransaction transaction) {
        this.transaction = transaction;
    }
}
