/*
 * Hosts the debug screens: a ViewPager built in code and filled by DebugPagerAdapter with five
 * fragments, kept in step with action-bar tabs in both directions. Swiping selects the matching
 * tab and notifies that page's fragment, and picking a tab moves the pager. The pager gets a
 * generated id before its adapter is attached. Intent extras can choose the opening tab and show a
 * toast naming a failed network provider with a formatted time.
 */
package com.calldorado.android.ui.debugDialogItems;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calldorado.android.ui.debugDialogItems.debugFragments.AdFragment;

import java.text.SimpleDateFormat;

public class DebugActivity extends AppCompatActivity {

    private static final String TAG = AdFragment.class.getSimpleName();

    public static boolean debugEnabled = false;

    DebugPagerAdapter pagerAdapter;
    ActionBar actionBar;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = getSupportActionBar();
        viewPager = new ViewPager(this);
        // View.generateViewId exists only from API 17, so older devices take ids from
        // DebugNetwork's own counter, which starts at 1 and wraps past 0xFFFFFF.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            viewPager.setId(DebugNetwork.generateViewId());
        } else {
            viewPager.setId(View.generateViewId());
        }

        pagerAdapter = new DebugPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting the navigation item also fires onTabSelected below, which sets the
                // pager to this same position.
                actionBar.setSelectedNavigationItem(position);
                // The adapter returns its cached fragment for this position, or builds and caches
                // one, and that fragment is told its page is now showing.
                pagerAdapter.getFragment(position).onSelected();
            }
        });

        // Tabs are added only after the adapter exists, because their titles are read from it.
        setupTabs();

        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.WHITE);

        layout.addView(viewPager);

        setContentView(layout);
        // The soft keyboard stays hidden when the activity opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (getIntent() != null) {
            if (viewPager != null) {
                // The extra's int picks the starting page, e.g. 3 opens the prefs page; when the
                // value is missing or not an int, getIntExtra falls back to 0, the first page.
                if (getIntent().hasExtra("DEEPLINK_TAB_KEY")) {
                    viewPager.setCurrentItem(getIntent().getIntExtra("DEEPLINK_TAB_KEY", 0));
                }

                // The toast needs both extras; the timestamp is read as a long and formatted as
                // epoch milliseconds.
                if (getIntent().hasExtra("DEEPLINK_PROVIDER_FAIL_KEY") && getIntent().hasExtra("DEEPLINK_TIMESTAMP_KEY")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("");
                    String dateString = sdf.format(getIntent().getLongExtra("DEEPLINK_TIMESTAMP_KEY", 0));

                    Toast.makeText(this, "Network error from " + getIntent().getStringExtra("DEEPLINK_PROVIDER_FAIL_KEY") + "" + dateString, Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Switches the action bar to tab mode and adds one tab per page, all sharing one listener that
     * moves the pager to the chosen tab's position.
     */
    private void setupTabs() {
        // tab navigation mode
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayShowTitleEnabled(false);
        ActionBar.TabListener tabListener = new ActionBar.TabListener() {
            @Override
            public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

            }

            @Override
            public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

            }
        };

        // Five tabs match DebugPagerAdapter.getCount; getPageTitle creates and caches each page's
        // fragment if it does not exist yet.
        for (int i = 0; i < 5; i++) {
            actionBar.addTab(actionBar.newTab().setText(pagerAdapter.getPageTitle(i)).setTabListener(tabListener));
        }

    }
}
