/*
 * Stand-in for Google Play services' AdvertisingIdClient. This machine has no Play services, so no
 * advertising id can be had: every call fails as a device without them does.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {

    /** The advertising id and its limit-tracking flag. */
    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // Always throws, whereas the real client returns the id on a device that has Play
        // services.
        throw new GooglePlayServicesNotAvailableException(1);
    }
}
