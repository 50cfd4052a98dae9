/*
 * Holds the one SQLiteOpenHelper for "framework.db" behind synchronized static methods. init must
 * run first; getDatabase then opens the database on demand, and the helper's callbacks build the
 * connection table on first creation and rebuild it through DatabaseRecovery whenever the stored
 * version differs from DatabaseSchema's.
 */
package com.pritavex.sdk.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the framework's database, "framework.db", for the application context given to init.
 */
final class DatabaseManager {

    private static SQLiteOpenHelper helper;

    private DatabaseManager() {
    }

    /**
     * Each call replaces the helper, and it keeps the application context so the helper does not
     * hold on to the caller's shorter-lived context.
     */
    static synchronized void init(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "framework.db", null, DatabaseSchema.getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(DatabaseSchema.CREATE_CONNECTION_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Both an upgrade and a downgrade drop and rebuild the table, so any change to the
                // schema version empties the connection rows.
                DatabaseRecovery.recreate(db);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Without this override SQLiteOpenHelper throws when the stored version is higher
                // than the requested one, and opening would then fail.
                DatabaseRecovery.recreate(db);
            }
        };
    }

    /** The database, or null before init or when it cannot be opened. */
    static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            return null;
        }
        try {
            // The first call creates or upgrades the file and runs the callbacks above; any
            // failure is logged and turned into null, so callers must check for null.
            return helper.getWritableDatabase();
        } catch (Exception e) {
            ErrorLogger.logError("DatabaseManager", "Cannot open the database", e);
            return null;
        }
    }
}
