/*
 * Declares only the callback interface for mute and SMS taps on a caller card; the outer class has
 * no members.
 */
package com.calldorado.android.ui;

/**
 * The quick actions a caller card offers.
 */
public class QuickActionView {

    /**
     * Told when the user taps a quick action on a caller card.
     */
    public interface QuickActionListener {
        void onMuteClicked();

        void onSmsClicked();
    }
}
