/*
 * Keeps eleven boolean settings in a fixed-length array and renders them as one bracketed list for
 * storage.
 */
package com.calldorado.data;

import java.util.Arrays;

/**
 * The user's eleven settings flags, in the order the constructor takes them.
 */
public class Setting {

    private final boolean[] flags;

    public Setting(boolean a, boolean b, boolean c, boolean d, boolean e, boolean f, boolean g, boolean h, boolean i,
                   boolean j, boolean k) {
        // The array order is the constructor's parameter order, so the string form is read back by
        // position and reordering the parameters changes what each slot means.
        flags = new boolean[] { a, b, c, d, e, f, g, h, i, j, k };
    }

    /** The flags as "[true, false, ...]", the form ClientConfig stores. */
    @Override
    public String toString() {
        return Arrays.toString(flags);
    }
}
