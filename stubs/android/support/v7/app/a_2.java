/*
 * Stand-in for the support library's action bar under its short name: hands on to the framework's
 * android.app.ActionBar, with its tabs (c_2) and tab listener (d).
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.support.v4.app.q;

public class a_2 {

    /** A tab of the bar. */
    public static class c_2 {
        final ActionBar.Tab tab;

        c_2(ActionBar.Tab tab) {
            this.tab = tab;
        }

        /** Sets the tab's text. */
        public c_2 a(CharSequence text) {
            tab.setText(text);
            return this;
        }

        /** Sets the tab's listener. */
        public c_2 a(final d listener) {
            tab.setTabListener(new ActionBar.TabListener() {
                @Override
                public void onTabSelected(ActionBar.Tab t, FragmentTransaction ft) {
                    listener.a(c_2.this, new q(ft));
                }

                @Override
                public void onTabUnselected(ActionBar.Tab t, FragmentTransaction ft) {
                    listener.b(c_2.this, new q(ft));
                }

                @Override
                public void onTabReselected(ActionBar.Tab t, FragmentTransaction ft) {
                    listener.c(c_2.this, new q(ft));
                }
            });
            return this;
        }

        /** The tab's position in the bar. */
        public int a() {
            return tab.getPosition();
        }
    }

    /** Told when a tab is selected (a), unselected (b) or selected again (c). */
    public interface d {
        void a(c_2 tab, q transaction);

        void b(c_2 tab, q transaction);

        void c(c_2 tab, q transaction);
    }

    final ActionBar bar;

    a_2(ActionBar bar) {
        this.bar = bar;
    }

    /** Selects the tab at this position. */
    public void b(int position) {
        bar.setSelectedNavigationItem(position);
    }

    /** Sets the navigation mode; 2 is tabs. */
    public void d(int mode) {
        bar.setNavigationMode(mode);
    }

    /** Shows or hides the title. */
    public void a(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    /** A new tab, not yet added. */
    public c_2 c() {
        return new c_2(bar.newTab());
    }

    /** Adds the tab. */
    public void a(c_2 tab) {
        bar.addTab(tab.tab);
    }
}
