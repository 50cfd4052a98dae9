/*
 * Holds the single phone number string of a search result item, fixed when the item is built.
 */
package com.calldorado.data;

/**
 * One phone number of a search result item.
 */
public class Phone {

    private final String number;

    public Phone(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
