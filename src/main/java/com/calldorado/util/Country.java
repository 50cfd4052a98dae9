/*
 * Plain holder of a country's ISO code, name and calling code.
 */
package com.calldorado.util;

/**
 * A country as the phone-number code lists it: ISO code, display name and calling code.
 */
public class Country {
    public String isoCode;
    public String name;
    public String callingCode;
}
