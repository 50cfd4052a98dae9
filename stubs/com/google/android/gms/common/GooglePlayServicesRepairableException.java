/*
 * Stand-in for Google Play services' exception: Play services need an update or repair.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {

    /**
     * The real exception also takes a status code and a repair intent, not just a message.
     */
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
