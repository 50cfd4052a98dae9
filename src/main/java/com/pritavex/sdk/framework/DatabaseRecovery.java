package com.pritavex.sdk.framework;

import android.database.sqlite.SQLiteDatabase;

/**
 * Brings a database of another schema version back to this one. Its connection rows cannot be
 * trusted, so the table is made anew, empty.
 */
final class DatabaseRecovery {

    private DatabaseRecovery() {
    }

    /**
     * Rebuilds the connection table through the shared database, and does nothing when the
     * database cannot be opened.
     */
    static void handleVersionMismatch() {
        SQLiteDatabase db = DatabaseManager.getDatabase();
        if (db != null) {
            recreate(db);
        }
    }

    static void recreate(SQLiteDatabase db) {
        // The drop has to come first because the create statement uses IF NOT EXISTS and would
        // leave an old table unchanged.
        db.execSQL("DROP TABLE IF EXISTS " + TableNames.CONNECTION_TABLE);
        db.execSQL(DatabaseSchema.CREATE_CONNECTION_TABLE);
        // Recording the current version stops the helper from treating the rebuilt database as
        // mismatched again.
        db.setVersion(DatabaseSchema.getDatabaseVersion());
    }
}
