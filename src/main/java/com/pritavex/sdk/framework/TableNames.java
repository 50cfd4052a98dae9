/*
 * Holds the database table names that the SQL statements build on.
 */
package com.pritavex.sdk.framework;

/**
 * The names of the framework's database tables.
 */
final class TableNames {

    static final String CONNECTION_TABLE = "Connection";

    private TableNames() {
    }
}
