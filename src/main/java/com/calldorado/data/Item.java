/*
 * A caller search result with a name, a list of phones and a list of addresses, plus static
 * helpers that read fields of the first address.
 */
package com.calldorado.data;

import java.util.List;

/**
 * One result of a caller search: a name with its numbers and addresses.
 */
public class Item {

    private final String name;
    private final List<Phone> phones;
    private final List<Address> addresses;

    public Item(String name, List<Phone> phones, List<Address> addresses) {
        this.name = name;
        this.phones = phones;
        this.addresses = addresses;
    }

    public String getName() {
        return name;
    }

    public List<Phone> getPhones() {
        return phones;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public boolean hasAddress() {
        // The helpers below read only the first address, so this is the check to run before
        // calling them.
        return addresses != null && !addresses.isEmpty() && addresses.get(0) != null;
    }

    /** The street of the item's first address. */
    public static String getStreet(Item item) {
        // Throws when the list is null or empty, or when its first address is null; check
        // hasAddress first.
        return item.getAddresses().get(0).getStreet();
    }

    public static String getStreetNumber(Item item) {
        // Reads from the first address only, with the same precondition as getStreet.
        return item.getAddresses().get(0).getStreetNumber();
    }

    public static String getCity(Item item) {
        // Reads from the first address only, with the same precondition as getStreet.
        return item.getAddresses().get(0).getCity();
    }
}
