package com.calldorado.android.ui.debugDialogItems;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.q;
import android.support.v4.view.ViewPager;
import android.support.v7.app.c_2;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calldorado.android.ui.debugDialogItems.debugFragments.AdFragment;

import java.text.SimpleDateFormat;

public class DebugActivity extends c_2 {

    private static final String TAG = AdFragment.class.getSimpleName();

    public static boolean debugEnabled = false;

    DebugPagerAdapter pagerAdapter;
    android.support.v7.app.a_2 actionBar;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar = f();
        viewPager = new ViewPager(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            viewPager.setId(DebugNetwork.generateViewId());
        } else {
            viewPager.setId(View.generateViewId());
        }

        pagerAdapter = new DebugPagerAdapter(e());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.i() {
            @Override
            public void b(int position) {
                actionBar.b(position);
                pagerAdapter.getFragment(position).onSelected();
            }
        });

        setupTabs();

        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.WHITE);

        layout.addView(viewPager);

        setContentView(layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (getIntent() != null) {
            if (viewPager != null) {
                if (getIntent().hasExtra("DEEPLINK_TAB_KEY")) {
                    viewPager.setCurrentItem(getIntent().getIntExtra("DEEPLINK_TAB_KEY", 0));
                }

                if (getIntent().hasExtra("DEEPLINK_PROVIDER_FAIL_KEY") && getIntent().hasExtra("DEEPLINK_TIMESTAMP_KEY")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("");
                    String dateString = sdf.format(getIntent().getLongExtra("DEEPLINK_TIMESTAMP_KEY", 0));

                    Toast.makeText(this, "Network error from " + getIntent().getStringExtra("DEEPLINK_PROVIDER_FAIL_KEY") + "" + dateString, Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    private void setupTabs() {
        // tab navigation mode
        actionBar.d(2);
        actionBar.a(false);
        android.support.v7.app.a_2.d tabListener = new android.support.v7.app.a_2.d() {
            @Override
            public void a(android.support.v7.app.a_2.c_2 tab, q fragmentTransaction) {
                viewPager.setCurrentItem(tab.a());
            }

            @Override
            public void b(android.support.v7.app.a_2.c_2 tab, q fragmentTransaction) {

            }

            @Override
            public void c(android.support.v7.app.a_2.c_2 tab, q fragmentTransaction) {

            }
        };

        for (int i = 0; i < 5; i++) {
            actionBar.a(actionBar.c().a(pagerAdapter.getPageTitle(i)).a(tabListener));
        }

    }
}
