/*
 * Wraps the list of result items and answers whether the best match, the first item, carries an
 * address.
 */
package com.calldorado.data;

import java.util.List;

/**
 * The result of a caller search; the first item is the best match.
 */
public class Search {

    private final List<Item> items;

    public Search(List<Item> items) {
        this.items = items;
    }

    public List<Item> getItems() {
        return items;
    }

    /** True when the first item has an address. */
    public static boolean hasAddress(Search search) {
        // The checks short-circuit in order (null list, empty list, null first item) before asking
        // the item itself, and only the first item counts, so an address on a later item still
        // gives false.
        return search.getItems() != null && !search.getItems().isEmpty() && search.getItems().get(0) != null
                && search.getItems().get(0).hasAddress();
    }
}
