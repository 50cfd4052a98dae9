/*
 * Answers contact queries during tests with MatrixCursors built on each call, so a caller card can
 * find a saved contact and its photo. install registers a fresh instance under the contacts
 * authority and must run before the code under test starts querying. A query is checked for the
 * photo path first and treated as a number lookup otherwise. Insert, update, delete and getType
 * accept nothing and report nothing changed.
 */
package com.calldorado.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.ByteArrayOutputStream;

import org.robolectric.Robolectric;

/** A contacts provider for tests: a phone lookup of NUMBER finds contact ID, which has a photo; others find nothing. */
public class FakeContactsProvider extends ContentProvider {
	public static final String NUMBER = "+4512345678";
	public static final long ID = 42;

	public static void install() {
		// Registers under ContactsContract.AUTHORITY, so resolver queries for that authority in
		// the running test reach this provider.
		Robolectric.buildContentProvider(FakeContactsProvider.class).create(ContactsContract.AUTHORITY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// The photo path is tested first; any other URI falls through to the number lookup below.
		if (uri.getPath().endsWith(ID + "/" + ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)) {
			MatrixCursor photo = new MatrixCursor(new String[] { ContactsContract.Contacts.Photo.PHOTO });
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// Compresses a blank 8×8 bitmap to PNG bytes, which become the photo column's blob.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
			photo.addRow(new Object[] { png.toByteArray() });
			return photo;
		}
		// A lookup that finds nothing still returns these two columns, only with no rows.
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
