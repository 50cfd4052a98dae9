/*
 * Forwards Android's subscription-change notifications to a ChangeCallback supplied at
 * construction and logs each one; it extends a listener class available from API 22.
 */
package com.calldorado.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.SubscriptionManager;

import com.calldorado.android.Logger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
public class SubscriptionChangeListener extends SubscriptionManager.OnSubscriptionsChangedListener {

    private static final String TAG = "Dja";
    private ChangeCallback callback;

    public SubscriptionChangeListener(ChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscriptionsChanged() {
        super.onSubscriptionsChanged();

        Logger.d(TAG, "onSubscriptionsChanged");
        // The callback is called without a null check, so the constructor must receive a non-null
        // one.
        callback.onChanged();
    }

    public interface ChangeCallback {
        void onChanged();
    }
}
