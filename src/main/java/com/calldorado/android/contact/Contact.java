/*
 * Holds the row id of one address book contact, fixed at construction.
 */
package com.calldorado.android.contact;

/**
 * A contact of the device's address book.
 */
public class Contact {

    private final long id;

    public Contact(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
