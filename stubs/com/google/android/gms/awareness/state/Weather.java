/*
 * Stand-in for the Awareness API's weather state: a temperature in Celsius and the conditions, as
 * the device reports them; Fahrenheit is worked out from Celsius.
 */
package com.google.android.gms.awareness.state;

/**
 * A class with a public constructor here, whereas in Play services Weather is an interface whose
 * objects only the library creates.
 */
public class Weather {

    public static final int CELSIUS = 1;
    public static final int FAHRENHEIT = 2;

    public static final int CONDITION_UNKNOWN = 0;
    public static final int CONDITION_CLEAR = 1;
    public static final int CONDITION_CLOUDY = 2;
    public static final int CONDITION_FOGGY = 3;
    public static final int CONDITION_HAZY = 4;
    public static final int CONDITION_ICY = 5;
    public static final int CONDITION_RAINY = 6;
    public static final int CONDITION_SNOWY = 7;
    public static final int CONDITION_STORMY = 8;
    public static final int CONDITION_WINDY = 9;

    private final float celsius;
    private final int[] conditions;

    public Weather(float celsius, int... conditions) {
        this.celsius = celsius;
        this.conditions = conditions;
    }

    public float getTemperature(int unit) {
        return unit == FAHRENHEIT ? celsius * 9 / 5 + 32 : celsius;
    }

    public int[] getConditions() {
        return conditions;
    }
}
