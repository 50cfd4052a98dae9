/*
 * Finds a device contact by phone number through the PhoneLookup filter URI. It uses one shared
 * instance, created lazily under the class lock.
 */
package com.calldorado.android.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Looks callers up in the device's contacts.
 */
public class ContactApi {

    private static ContactApi instance;

    public static synchronized ContactApi getInstance() {
        if (instance == null) {
            instance = new ContactApi();
        }
        return instance;
    }

    /**
     * The contact that has this number, or null when there is none. Needs READ_CONTACTS.
     */
    public Contact getContactByNumber(Context context, String number) {
        // Uri.encode escapes characters such as + and #, so the whole number stays a single path
        // segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri, new String[] { ContactsContract.PhoneLookup._ID }, null, null, null);
        // query can return null, for example when the provider is unavailable, and that case is
        // treated as no match.
        if (cursor == null) {
            return null;
        }
        try {
            // When several contacts share the number, only the first row's _ID is used.
            return cursor.moveToFirst() ? new Contact(cursor.getLong(0)) : null;
        } finally {
            // The cursor is closed in every case, including when getLong throws.
            cursor.close();
        }
    }
}
