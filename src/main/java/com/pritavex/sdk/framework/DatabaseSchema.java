/*
 * Declares the connection table's create statement and the schema version that DatabaseManager and
 * DatabaseRecovery both use.
 */
package com.pritavex.sdk.framework;

/**
 * The framework database's schema: its version and the connection table's columns.
 */
final class DatabaseSchema {

    /**
     * The IF NOT EXISTS clause lets onCreate and the recovery path run this same statement without
     * failing on an existing table.
     */
    static final String CREATE_CONNECTION_TABLE = "CREATE TABLE IF NOT EXISTS " + TableNames.CONNECTION_TABLE + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, C0 INTEGER, C1 INTEGER, C3 TEXT, C4 INTEGER, C5 INTEGER, "
            + "C6 INTEGER, C7 INTEGER, C8 TEXT, C9 TEXT, T11 INTEGER, T12 INTEGER, TC15 INTEGER, TC16 INTEGER, "
            + "TC17 INTEGER, TC18 INTEGER, TC19 INTEGER, TC20 INTEGER, TC21 INTEGER, TC22 INTEGER, TC23 INTEGER)";

    private DatabaseSchema() {
    }

    /**
     * Raising this number makes every existing database go through onUpgrade, which recreates the
     * table empty.
     */
    static int getDatabaseVersion() {
        return 1;
    }
}
