/*
 * A mutable pair of strings naming the country a number is searched in.
 */
package com.calldorado.android.service.scrapping;

/**
 * The country a number is looked up in: its ISO code and the country code of its locale.
 */
public class Country {
    public String isoCode;
    public String localeCode;
}
