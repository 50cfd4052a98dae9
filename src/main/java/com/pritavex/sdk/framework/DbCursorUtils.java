package com.pritavex.sdk.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Helpers that check whether a framework table exists and close and read cursors while tolerating
 * nulls.
 */
final class DbCursorUtils {

    private DbCursorUtils() {
    }

    /** True when the database cannot be had or holds no such table. */
    static boolean isTableUnavailable(String table) {
        // A null database counts as unavailable, so callers can skip the table without checking
        // the database themselves.
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (db == null) {
            return true;
        }
        Cursor cursor = null;
        try {
            // The table name is bound as a query argument and looked up in sqlite_master, which
            // holds one row per table, so a missing table gives no row.
            cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] { table });
            return !cursor.moveToFirst();
        } catch (Exception e) {
            // Any query failure also reads as unavailable instead of being passed on.
            return true;
        } finally {
            // The finally block runs on every return path, and closeCursor accepts the null cursor
            // left when rawQuery threw.
            closeCursor(cursor);
        }
    }

    static void closeCursor(Cursor cursor) {
        // Skipping a null or already closed cursor lets this be called from any cleanup path, more
        // than once.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /** The column's value as text, null for SQL NULL. */
    static String getString(Cursor cursor, int index) {
        // Checking isNull first keeps an SQL NULL from coming back in whatever form getString
        // would give it.
        return cursor.isNull(index) ? null : cursor.getString(index);
    }
}
