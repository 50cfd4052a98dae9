/*
 * Maps the integer stored in the connection table to a connection kind and back, with unknown
 * values read as UNKNOWN.
 */
package com.pritavex.sdk.framework;

/**
 * The kinds of connection the connection table records, by their stored value.
 */
enum ConnectionTypes {
    UNKNOWN(0),
    MOBILE(1),
    WIFI(2),
    MOBILE_ROAMING(3),
    WIFI_ROAMING(4),
    ETHERNET(5),
    BLUETOOTH(6);

    private final int value;

    ConnectionTypes(int value) {
        this.value = value;
    }

    /** The type stored as this value; UNKNOWN for any other. */
    static ConnectionTypes fromValue(int value) {
        // A linear scan over the seven constants: fromValue(4) gives WIFI_ROAMING, while 9 or -1
        // match nothing and fall through to UNKNOWN.
        for (ConnectionTypes type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
