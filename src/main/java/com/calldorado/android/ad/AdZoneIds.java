/*
 * Holds the name of the default ad zone as a fixed string, in a class that cannot be instantiated.
 */
package com.calldorado.android.ad;

public final class AdZoneIds {

    private AdZoneIds() {
    }

    /** The one zone besides the interstitials that the waterfall editor keeps. */
    public static String getDefaultZoneId() {
        return "completed_in_phonebook_business_bottom";
    }
}
