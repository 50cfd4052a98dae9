/*
 * A named ad zone holding a waterfall item list that starts empty and can be replaced as a whole.
 */
package com.calldorado.data;

/**
 * A place in the app that shows ads, by name, with its waterfall.
 */
public class AdZone {

    private final String name;
    private WaterfallItemList items = new WaterfallItemList();

    public AdZone(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public WaterfallItemList getItems() {
        return items;
    }

    /**
     * This swaps the list object, so anyone still holding the old list, such as a ZoneFragment's
     * adapter, keeps seeing that old list.
     */
    public void setItems(WaterfallItemList items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // The name is joined directly to the list's own toString, with no separator.
        return name + items;
    }
}
