package com.pritavex.sdk.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Runs small aggregate queries against a framework table given by name.
 */
final class TableQueries {

    private TableQueries() {
    }

    /** The highest _id of the table, 0 when it is empty. */
    static int getLastRowId(SQLiteDatabase db, String table) {
        // The table name is put straight into the SQL, so it must be a known table name such as
        // TableNames.CONNECTION_TABLE.
        Cursor cursor = db.rawQuery("SELECT MAX(_id) FROM " + table, null);
        try {
            // An aggregate query without GROUP BY always yields exactly one row, so moveToFirst
            // succeeds even on an empty table.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
