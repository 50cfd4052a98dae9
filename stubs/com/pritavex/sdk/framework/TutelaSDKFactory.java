/*
 * Stand-in for the Tutela SDK's factory, not served by any registry here. Its SDK object registers
 * receivers with the context for real and keeps the state its calls set: whether the service runs
 * and the advertising id it was given.
 */
package com.pritavex.sdk.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class TutelaSDKFactory {

    private static final TutelaSDK SDK = new TutelaSDK();

    private TutelaSDKFactory() {
    }

    public static TutelaSDK getTheSDK() {
        return SDK;
    }

    public static final class TutelaSDK {
        private boolean running;
        private String aaid;

        public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }

        public void unRegisterReceiver(Context context, BroadcastReceiver receiver) {
            context.unregisterReceiver(receiver);
        }

        public void initializeWithApiKey(String apiKey, Context context) {
            running = true;
        }

        public boolean isTutelaServiceActive(Context context) {
            return running;
        }

        public void stopTutelaService(Context context) {
            running = false;
        }

        public void setAaid(String aaid, Context context) {
            this.aaid = aaid;
        }

        public String getAaid() {
            return aaid;
        }
    }
}
