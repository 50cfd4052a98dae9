package com.calldorado.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/** A contacts provider for tests: every phone lookup of NUMBER finds contact ID, others find nothing. */
public class FakeContactsProvider extends ContentProvider {
	public static final String NUMBER = "+4512345678";
	public static final long ID = 42;

	public static void install() {
		Robolectric.buildContentProvider(FakeContactsProvider.class).create(ContactsContract.AUTHORITY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
		if (NUMBER.equals(uri.getLastPathSegment())) {
			cursor.addRow(new Object[] { String.valueOf(ID), "John Smith" });
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
