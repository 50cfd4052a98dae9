/*
 * An immutable record of one address: street, street number, city, country name and country ISO
 * code. All five are set in the constructor and read through getters. The constructor checks none
 * of them, so any may be null, and callers must handle that.
 */
package com.calldorado.data;

/**
 * One address of a search result item. The country is its name, the country code its ISO code.
 */
public class Address {

    private final String street;
    private final String streetNumber;
    private final String city;
    private final String country;
    private final String countryCode;

    public Address(String street, String streetNumber, String city, String country, String countryCode) {
        this.street = street;
        this.streetNumber = streetNumber;
        this.city = city;
        this.country = country;
        this.countryCode = countryCode;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
