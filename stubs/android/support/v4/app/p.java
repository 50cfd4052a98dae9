/*
 * Stand-in for the support library's fragment pager adapter under its short name: one fragment a
 * page, shown by the ViewPager it is set on.
 */
package android.support.v4.app;

import android.support.v4.view.ViewPager;

public abstract class p {

    final m fragmentManager;
    private ViewPager pager;

    public p(m fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment of the page at this position. */
    public abstract Fragment a(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Called by the ViewPager the adapter is set on. */
    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    /** The pages changed: the pager shows its current page anew. */
    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.showCurrentPage();
        }
    }
}
