/*
 * Stand-in for the support library's PagerTitleStrip: a text placed inside a ViewPager, above its
 * pages, that the pager sets to its adapter's title of the current page.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PagerTitleStrip extends TextView {

    public PagerTitleStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
