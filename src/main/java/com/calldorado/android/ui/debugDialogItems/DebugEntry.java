/*
 * Holds one key and value string pair, set in the constructor and exposed only through getters.
 */
package com.calldorado.android.ui.debugDialogItems;

public final class DebugEntry {

    private String key;
    private String value;

    public DebugEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }
}
