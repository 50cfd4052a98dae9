/*
 * Stand-in for the Mars Media (MobKnow) SDK, not served by any registry here. It keeps the app
 * flag and key it is given.
 */
package com.mobknowsdk.sdk;

import android.content.Context;

public final class MobKnowSdk {

    private static String app;
    private static String key;

    private MobKnowSdk() {
    }

    public static void setApp(Context context, String value) {
        app = value;
    }

    public static String getApp() {
        return app;
    }

    public static void setKey(String value) {
        key = value;
    }
}
