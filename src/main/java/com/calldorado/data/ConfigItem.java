/*
 * Holds one key and value read from a JSON object. prepare converts the value into the types that
 * the config runner stores.
 */
package com.calldorado.data;

import org.json.JSONObject;

/**
 * One setting of the client config, as it came in a JSON object: its key and value.
 */
public class ConfigItem {

    private final String key;
    private Object value;

    public ConfigItem(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Turns the JSON value into the type preferences keep: JSON null becomes null, a decimal a Float.
     */
    public void prepare() {
        // org.json marks JSON null with the JSONObject.NULL sentinel, not with Java null, so the
        // check compares against that object by identity.
        if (value == JSONObject.NULL) {
            value = null;
        } else if (value instanceof Double) {
            // A Double is narrowed to Float, so the runner stores it as a float; 0.5 becomes 0.5f,
            // and any precision beyond a float's is lost.
            value = ((Double) value).floatValue();
        }
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
