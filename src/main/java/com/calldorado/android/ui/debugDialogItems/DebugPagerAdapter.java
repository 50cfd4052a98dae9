/*
 * Supplies the five debug pages: positions 0 to 4 map to ad, server, info, prefs and custom
 * fragments, each built on first request and then served from a FragmentCache. getItem and
 * getPageTitle both go through getFragment, so asking for a tab title also creates that page's
 * fragment.
 */
package com.calldorado.android.ui.debugDialogItems;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.consent.FragmentCache;

import com.calldorado.android.Logger;
import com.calldorado.android.ui.debugDialogItems.debugFragments.AdFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.CustomFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.DebugFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.InfoFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.PrefsFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.ServerFragment;

public class DebugPagerAdapter extends FragmentPagerAdapter {
    private static final String LOG_TAG = "";
    private FragmentCache fragmentCache = new FragmentCache();

    public DebugPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public DebugFragment getFragment(int position) {
        // The cache is checked by position before a new fragment is built.
        if (fragmentCache.contains(position)) {
            Logger.d(LOG_TAG, "Fragment exists, returning it");
            return fragmentCache.get(position);
        } else {
            Logger.d(LOG_TAG, "Fragment does not exists, making new");
        }

        DebugFragment fragment = null;

        // The order of these cases sets the order of the pages and of the tabs DebugActivity adds.
        switch (position) {
            case 0:
                fragment = AdFragment.newInstance();
                break;
            case 1:
                fragment = ServerFragment.newInstance();
                break;
            case 2:
                fragment = InfoFragment.newInstance();
                break;
            case 3:
                fragment = PrefsFragment.newInstance();
                break;
            case 4:
                fragment = CustomFragment.newInstance();
                break;
        }
        fragmentCache.add(fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int i) {
        return getFragment(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getFragment(position).getTitle();
    }

    @Override
    public int getCount() {
        // Fixed at five, matching the switch cases in getFragment and the loop in
        // DebugActivity.setupTabs.
        return 5;
    }
}
