/*
 * Reads and updates a SQLite connection table through DatabaseManager's database, treating the row
 * with the highest _id as the latest connection. Writers set that row's end timestamp column C5,
 * and readers report whether it is open, its timestamps, a single column, or its network
 * identifiers in a Bundle carrying a SUCCESS flag. isSameAsLastConnection compares an incoming
 * connection Bundle, keyed by the same column names, against that latest row, using Wi-Fi or
 * mobile fields depending on the connection type. The package-level methods check
 * DbCursorUtils.isTableUnavailable first and return a fallback value (an error code, -1, an empty
 * or failed Bundle, or a fixed boolean) instead of throwing. buildValues only assembles
 * ContentValues for a row and touches no database.
 */
package com.pritavex.sdk.framework;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

/**
 * All members are static; the only state is the database rows and the four lock objects declared
 * near the end.
 */
class ConnectionTable {

    /**
     * _id decides which row is newest: every "latest" lookup here sorts by _id descending and
     * takes one row, and updateEndTimestamp and getColumnLong match rows through this column.
     */
    private static final String ID_COLUMN = "_id";

    static final String TABLE_NAME = TableNames.CONNECTION_TABLE;

    static final String COLUMN_TC22 = "TC22";

    static final String SOURCE_START_CONN = "FROM_START_CONN";
    static final String SOURCE_CONNECTIVITY_RECEIVER = "FROM_CONNECTIVITY_RECEIVER";
    static final String COLUMN_TC21 = "TC21";

    static final String COLUMN_TC23 = "TC23";

    static final String SCTS_MILLIS_KEY = "SCTSMILLISECONDS";

    /**
     * Tag passed to ErrorLogger.logError for each failure logged in this class.
     */
    static final String TAG = "TNAT_DBTABLE_Connection";

    /**
     * Column names of the table; C0, C1, C4, C6, C7, C8, C9, TC15, TC16 and TC18 also serve as the
     * Bundle keys read by isSameAsLastConnection and its helpers.
     */
    static final String CONN_TYPE_COLUMN = "C0";
    static final String TECH_COLUMN = "C1";
    static final String COLUMN_C3 = "C3";
    /**
     * C4 holds a connection's start timestamp and C5 its end timestamp; a C5 of 0 means the
     * connection has not ended, and both are read back as strings and parsed with Long.parseLong.
     */
    static final String SCTS_COLUMN = "C4";

    static final String ECTS_COLUMN = "C5";
    static final String CID_COLUMN = "C6";
    static final String LAC_COLUMN = "C7";
    static final String BSSID_COLUMN = "C8";
    static final String SSID_COLUMN = "C9";

    static final String COLUMN_T11 = "T11";

    static final String COLUMN_T12 = "T12";
    static final String COLUMN_TC15 = "TC15";
    static final String COLUMN_TC16 = "TC16";
    static final String COLUMN_TC17 = "TC17";
    static final String COLUMN_TC18 = "TC18";

    static final String PCI_COLUMN = "TC19";
    static final String PSC_COLUMN = "TC20";

    /**
     * Returns whatever updateEndTimestamp returns: the updated row's _id, 0 when the last row id
     * is 0, or the error code.
     */
    static int resetEndTimestamp() {
        //Zero out the end timestamp of the latest connection
        return updateEndTimestamp(0);
    }

    /**
     * Writes updateTimeStamp into C5 of the row with the highest _id and returns that _id; an
     * unavailable table, a null database or any exception returns TUException.getErrorCode()
     * instead.
     */
    static int updateEndTimestamp(long updateTimeStamp) {
        // Only this method takes WRITE_LOCK in this class, so concurrent end-timestamp writes run
        // one at a time while the readers below are not blocked by them.
        synchronized (WRITE_LOCK) {
            int result = TUException.getErrorCode();
            if (DbCursorUtils.isTableUnavailable(TABLE_NAME))
                return result;
            try {

                SQLiteDatabase db = DatabaseManager.getDatabase();
                if (db == null)
                    return result;
                // A last row id of 0 is returned unchanged and no update is made, so the result is
                // then 0 rather than the error code.
                int id = TableQueries.getLastRowId(db, TABLE_NAME);

                if (id == 0)
                    return id;

                ContentValues cv = new ContentValues();
                cv.put(ECTS_COLUMN, updateTimeStamp);

                // Only C5 changes; every other column of that row keeps its value.
                db.update(TABLE_NAME, cv, ID_COLUMN + "='" + id + "'", null);
                return id;
            } catch (Exception e) {
                ErrorLogger.logError(TAG, "Error Executing Update End Connect Timestamp", e);
                result = TUException.getErrorCode();
            }
            return result;
        }
    }

    // An end timestamp of 0 marks the latest connection as still open
    static boolean isConnectionOpen() {
        // The result is true only when C5 of the newest row parsed to 0; an unavailable table, a
        // null C5 or an exception leave the error code here instead.
        long endTimestamp = TUException.getErrorCode();
        if (!DbCursorUtils.isTableUnavailable(TABLE_NAME)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = DatabaseManager.getDatabase();
                if (db == null)
                    return false;
                String query = "Select " + ECTS_COLUMN + " FROM " + TABLE_NAME
                        + " ORDER BY " + ID_COLUMN + " DESC LIMIT 1";
                cursor = db.rawQuery(query, new String[0]);
                // An empty table returns false before the final comparison, as does a null
                // database.
                if (cursor.moveToFirst()) {
                    String endTS = cursor.getString(0);
                    if (endTS != null)
                        endTimestamp = Long.parseLong(endTS);
                } else
                    return false;

            } catch (Exception e) {
                ErrorLogger.logError(TAG, "Error retrieving the start of Connection timestamp", e);
                endTimestamp = TUException.getErrorCode();
            } finally {
                DbCursorUtils.closeCursor(cursor);
            }

        }
        // For example a newest row with C5 "0" gives true, and one with C5 "1700" gives false.
        return endTimestamp == 0;
    }

    /**
     * Returns C4 of the newest row as a long, or the error code when the table is unavailable, the
     * database is null, the table is empty, C4 is null or parsing fails.
     */
    static long getLastStartTimestamp() {
        long tsExecution = TUException.getErrorCode();
        if (!DbCursorUtils.isTableUnavailable(TABLE_NAME)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = DatabaseManager.getDatabase();
                if (db == null)
                    return tsExecution;
                String query = "Select " + SCTS_COLUMN + " FROM "
                        + TABLE_NAME + " ORDER BY " + ID_COLUMN + " DESC LIMIT 1";
                cursor = db.rawQuery(query, new String[0]);
                if (cursor.moveToFirst()) {
                    String startTS = cursor.getString(0);
                    if (startTS != null)
                        tsExecution = Long.parseLong(startTS);
                }

            } catch (Exception e) {
                ErrorLogger.logError(TAG, "Error retrieving the start of Connection timestamp", e);
                tsExecution = TUException.getErrorCode();
            } finally {
                DbCursorUtils.closeCursor(cursor);
            }
        }
        return tsExecution;
    }

    /**
     * column is spliced into the SQL text, so it must name a column of this table; an unknown name
     * makes rawQuery throw and the error code comes back. A connId with no matching _id, or a null
     * value, also yields the error code.
     */
    static long getColumnLong(int connId, String column) {
        long column_long = TUException.getErrorCode();
        if (!DbCursorUtils.isTableUnavailable(TABLE_NAME)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = DatabaseManager.getDatabase();
                if (db == null)
                    return column_long;
                String query = "Select " + column + " FROM "
                        + TABLE_NAME + " WHERE " + ID_COLUMN + "=" + connId + " LIMIT 1";
                cursor = db.rawQuery(query, new String[0]);
                if (cursor.moveToFirst()) {
                    String connCol = cursor.getString(0);
                    if (connCol != null)
                        column_long = Long.parseLong(connCol);
                }

            } catch (Exception e) {
                ErrorLogger.logError(TAG, "Error retrieving the start of Connection timestamp", e);
                column_long = TUException.getErrorCode();
            } finally {
                DbCursorUtils.closeCursor(cursor);
            }

        }
        return column_long;
    }

    /**
     * Returns the last row id from TableQueries.getLastRowId under its own lock, or -1 when the
     * table is unavailable or that call throws; the database is passed on without a null check.
     */
    static int getLastConnectionId() {
        synchronized (CONNECTION_ID_LOCK) {
            int connectionId = -1;
            if (!DbCursorUtils.isTableUnavailable(TABLE_NAME)) {
                try {
                    SQLiteDatabase DB = DatabaseManager.getDatabase();
                    connectionId = TableQueries.getLastRowId(DB, TABLE_NAME);
                } catch (Exception e) {
                    ErrorLogger.logError(TAG, "Error retrieving a Connection ID", e);
                }
            }
            return connectionId;
        }
    }

    static Bundle getLastConnectionInfo() {
        synchronized (CONNECTION_INFO_LOCK) {
            Bundle bundle = new Bundle();
            if (!DbCursorUtils.isTableUnavailable(TABLE_NAME)) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = DatabaseManager.getDatabase();
                    // A null database returns an empty Bundle with no SUCCESS key, which
                    // Bundle.getBoolean then reads as false.
                    if (db == null) {
                        return bundle;
                    }
                    // On a schema version mismatch, DatabaseRecovery.handleVersionMismatch runs
                    // and an empty Bundle is returned without querying.
                    if (db.getVersion() != DatabaseSchema.getDatabaseVersion()) {
                        DatabaseRecovery.handleVersionMismatch();
                        return bundle;
                    }
                    String query = "Select " + TECH_COLUMN + ", " + CONN_TYPE_COLUMN + ", " +
                            CID_COLUMN + ", " + LAC_COLUMN + ", " +
                            PCI_COLUMN + ", " + PSC_COLUMN + ", " + BSSID_COLUMN +
                            " FROM " +
                            TABLE_NAME + " ORDER BY " + ID_COLUMN + " DESC LIMIT 1";
                    cursor = db.rawQuery(query, new String[0]);
                    if (cursor != null && cursor.moveToFirst()) {
                        int techIndex = cursor.getColumnIndex(TECH_COLUMN);
                        int connTypeIndex = cursor.getColumnIndex(CONN_TYPE_COLUMN);
                        int cidIndex = cursor.getColumnIndex(CID_COLUMN);
                        int lacIndex = cursor.getColumnIndex(LAC_COLUMN);
                        int pciIndex = cursor.getColumnIndex(PCI_COLUMN);
                        int pscIndex = cursor.getColumnIndex(PSC_COLUMN);
                        int bssidIndex = cursor.getColumnIndex(BSSID_COLUMN);

                        if (techIndex != -1 && cidIndex != -1 && lacIndex != -1
                                && pciIndex != -1 && bssidIndex != -1) {
                            String tech = DbCursorUtils.getString(cursor, techIndex);
                            String cid = DbCursorUtils.getString(cursor, cidIndex);
                            String lac = DbCursorUtils.getString(cursor, lacIndex);
                            String pci = DbCursorUtils.getString(cursor, pciIndex);
                            String psc = DbCursorUtils.getString(cursor, pscIndex);
                            String bssid = DbCursorUtils.getString(cursor, bssidIndex);
                            String connType = DbCursorUtils.getString(cursor, connTypeIndex);

                            // SUCCESS is true only when all seven strings are non-null; the values
                            // are then stored under plain keys such as "CID" and "TECH", not under
                            // the column names.
                            if (tech == null || cid == null || lac == null
                                    || pci == null || bssid == null || connType == null || psc == null)
                                bundle.putBoolean("SUCCESS", false);
                            else {
                                bundle.putString("CONN_TYPE", connType);
                                bundle.putString("BSSID", bssid);
                                bundle.putString("CID", cid);
                                bundle.putString("LAC", lac);
                                bundle.putString("TECH", tech);
                                bundle.putString("PCI", pci);
                                bundle.putString("PSC", psc);
                                bundle.putBoolean("SUCCESS", true);
                            }

                        } else {
                            bundle.putBoolean("SUCCESS", false);
                        }

                    } else {
                        bundle.putBoolean("SUCCESS", false);
                    }

                } catch (Exception e) {
                    ErrorLogger.logError(TAG, "Error retrieving a last connection info", e);
                    bundle.putBoolean("SUCCESS", false);
                } finally {
                    DbCursorUtils.closeCursor(cursor);
                }

            } else {
                bundle.putBoolean("SUCCESS", false);
            }
            return bundle;
        }
    }

    /**
     * Returns C4 and C5 of the newest row as longs under "SCTS" and "ECTS" with SUCCESS true; a
     * missing row, missing column or unparsable value gives SUCCESS false instead.
     */
    static Bundle getLastConnectionTimes() {
        synchronized (CONNECTION_TIMES_LOCK) {
            Bundle bundle = new Bundle();

            if (!DbCursorUtils.isTableUnavailable(TABLE_NAME)) {
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = DatabaseManager.getDatabase();
                    // As in getLastConnectionInfo, a null database yields an empty Bundle with no
                    // SUCCESS key.
                    if (db == null) {
                        return bundle;
                    }
                    String query = "Select " + SCTS_COLUMN + ", " +
                            ECTS_COLUMN + " FROM " + TABLE_NAME + " ORDER BY " +
                            ID_COLUMN + " DESC LIMIT 1";
                    cursor = db.rawQuery(query, new String[0]);
                    if (cursor != null && cursor.moveToFirst()) {
                        int sctsIndex = cursor.getColumnIndex(SCTS_COLUMN);
                        int ectsIndex = cursor.getColumnIndex(ECTS_COLUMN);

                        if (sctsIndex != -1 && ectsIndex != -1) {
                            String scts = DbCursorUtils.getString(cursor, sctsIndex);
                            String ects = DbCursorUtils.getString(cursor, ectsIndex);
                            // Long.parseLong throws NumberFormatException for a null or
                            // non-numeric string, and the first catch turns that into SUCCESS
                            // false without logging.
                            long sctsValue =
                                    Long.parseLong(scts);
                            long ectsValue =
                                    Long.parseLong(ects);
                            bundle.putLong("SCTS", sctsValue);
                            bundle.putLong("ECTS", ectsValue);
                            bundle.putBoolean("SUCCESS", true);
                        } else {
                            bundle.putBoolean("SUCCESS", false);
                        }
                    } else {
                        bundle.putBoolean("SUCCESS", false);
                    }
                } catch (NumberFormatException e) {
                    bundle.putBoolean("SUCCESS", false);
                } catch (Exception e) {
                    ErrorLogger.logError(TAG, "Error retrieving a last connection SCTS/ECTS", e);
                    bundle.putBoolean("SUCCESS", false);
                } finally {
                    DbCursorUtils.closeCursor(cursor);
                }

            } else {
                bundle.putBoolean("SUCCESS", false);
            }
            return bundle;
        }
    }

    /**
     * Reads the connection type from connInfo under the key C0 and picks the comparison: both
     * Wi-Fi types compare BSSID and SSID, while mobile and all other types compare cell fields.
     * When the table is unavailable no comparison runs and the result stays true.
     */
    static boolean isSameAsLastConnection(Bundle connInfo) {
        boolean same = true;
        if (!DbCursorUtils.isTableUnavailable(TABLE_NAME)) {
            switch (ConnectionTypes.fromValue(connInfo
                    .getInt(CONN_TYPE_COLUMN))) {
                case WIFI:// fall through
                case WIFI_ROAMING:
                    same = isWifiSameAsLast(connInfo);
                    break;
                case MOBILE:// fall through
                case MOBILE_ROAMING:
                    same = isMobileSameAsLast(connInfo);
                    break;
                default:
                    same = isOtherSameAsLast(connInfo);
            }
        }
        return same;
    }

    /**
     * Types that are neither Wi-Fi nor mobile use the mobile comparison unchanged.
     */
    private static boolean isOtherSameAsLast(Bundle connInfo) {

        return isMobileSameAsLast(connInfo);
    }

    /**
     * Compares a connInfo Bundle with the most recent entry in the Connection Table.
     *
     * @param connInfo Bundle containing the information of the latest connection.
     * @return false if the new start timestamp is older than the stored one, or if the stored
     * connection is still open and matches the given one; true otherwise, also on errors
     */
    private static boolean isWifiSameAsLast(Bundle connInfo) {
        Cursor cursor = null;
        try {
            SQLiteDatabase DB = DatabaseManager.getDatabase();
            // A null database returns false, while an empty table or any exception, such as a null
            // stored BSSID or a non-numeric timestamp, returns true.
            if (DB == null)
                return false;
            String command = "Select " + CONN_TYPE_COLUMN + ", " +
                    BSSID_COLUMN + ", " +
                    SSID_COLUMN + ", " +
                    SCTS_COLUMN + ", " +
                    ECTS_COLUMN +
                    " FROM " + TABLE_NAME +
                    " ORDER BY " + ID_COLUMN +
                    " DESC LIMIT 1";
            cursor = DB.rawQuery(command, new String[0]);
            if (!cursor.moveToFirst())
                return true;
            // Incoming values are read from connInfo under the column names: C0 as an int, C4 as a
            // long, C8 and C9 as strings.
            int new_conntype = connInfo.
                    getInt(CONN_TYPE_COLUMN);
            long new_scts =
                    connInfo.
                            getLong(SCTS_COLUMN);
            String new_bssid = connInfo.
                    getString(BSSID_COLUMN);
            String new_SSID = connInfo.
                    getString(SSID_COLUMN);
            int old_connType =
                    Integer.parseInt(cursor.getString(0));
            String old_bssid = cursor.getString(1);
            String old_ssid = cursor.getString(2);
            long old_scts = Long.parseLong(cursor.getString(3));
            long old_ects = Long.parseLong(cursor.getString(4));
            // samesame needs equal connection type, BSSID and SSID; since equals is called on the
            // stored strings, a null incoming BSSID or SSID counts as different.
            boolean samesame = old_connType == new_conntype &&
                    old_bssid.equals(new_bssid) &&
                    old_ssid.equals(new_SSID);

            // Example: stored C4 1000, C5 0 and matching type, BSSID and SSID with a new C4 of
            // 2000 give false; the same row with C5 5000 gives true; any new C4 below 1000 gives
            // false whatever the other fields are.
            return (new_scts < old_scts || (old_ects == 0 && samesame)) ? false : true;
        } catch (Exception e) {
            return true;
        } finally {
            DbCursorUtils.closeCursor(cursor);
        }
    }

    /**
     * Reads nine columns of the newest row and parses each as a number, so a null or text value in
     * any of them ends in the catch and returns true; a null database returns false and an empty
     * table true.
     */
    private static boolean isMobileSameAsLast(Bundle connInfo) {
        Cursor cursor = null;
        try {
            SQLiteDatabase DB = DatabaseManager.getDatabase();
            if (DB == null)
                return false;
            String command = "Select " + CONN_TYPE_COLUMN + ", " + TECH_COLUMN + ", " +
                    SCTS_COLUMN + ", " + ECTS_COLUMN + ", " +
                    CID_COLUMN + ", " + LAC_COLUMN + ", " +
                    COLUMN_TC18 + ", " + COLUMN_TC15 + ", " + COLUMN_TC16 +
                    " FROM " +
                    TABLE_NAME + " ORDER BY " +
                    ID_COLUMN + " DESC LIMIT 1";
            cursor = DB.rawQuery(command, new String[0]);
            if (!cursor.moveToFirst())
                return true;

            int db_C0 = Integer.parseInt(cursor.getString(0));

            int db_C1 = Integer.parseInt(cursor.getString(1));

            long db_scts = Long.parseLong(cursor.getString(2));
            long db_ects = Long.parseLong(cursor.getString(3));
            int db_cell_id = Integer.parseInt(cursor.getString(4));

            int db_lac = Integer.parseInt(cursor.getString(5));
            int db_TC18 = Integer.parseInt(cursor.getString(6));
            int db_TC15 = Integer.parseInt(cursor.getString(7));
            int db_TC16 = Integer.parseInt(cursor.getString(8));

            // Missing keys in connInfo read as 0 through Bundle.getInt and getLong, so they match
            // only stored zeros.
            int new_c0 = connInfo.getInt(CONN_TYPE_COLUMN);

            int new_c1 = connInfo.getInt(TECH_COLUMN);

            long new_scts =
                    connInfo.
                            getLong(SCTS_COLUMN);
            int new_cell_id = connInfo.
                    getInt(CID_COLUMN);

            int new_lac = connInfo.getInt(LAC_COLUMN);

            int new_tc15 = connInfo.getInt(COLUMN_TC15);
            int new_tc16 = connInfo.getInt(COLUMN_TC16);
            int new_tc18 = connInfo.getInt(COLUMN_TC18);

            // All seven fields must match: type, technology, cell id, LAC and the TC18, TC15 and
            // TC16 columns; the timestamps are used only in the rule below.
            boolean samesame = (db_C0 == new_c0 &&
                    db_C1 == new_c1 &&
                    db_cell_id == new_cell_id &&
                    db_lac == new_lac &&
                    db_TC18 == new_tc18 &&
                    db_TC15 == new_tc15 &&
                    db_TC16 == new_tc16);
            // Same rule as the Wi-Fi case: false if the new start is earlier than the stored one,
            // or if the stored row is still open (C5 of 0) and every field matches; otherwise
            // true.
            return (new_scts < db_scts || (db_ects == 0 && samesame)) ?
                    false : true;
        } catch (Exception e) {
            return true;
        } finally {
            DbCursorUtils.closeCursor(cursor);
        }

    }

    /**
     * Each lock guards one method: WRITE_LOCK for updateEndTimestamp and one each for
     * getLastConnectionId, getLastConnectionInfo and getLastConnectionTimes, so those four never
     * wait on each other.
     */
    private static final Object WRITE_LOCK = new Object();

    private static final Object CONNECTION_ID_LOCK = new Object();
    private static final Object CONNECTION_INFO_LOCK = new Object();
    private static final Object CONNECTION_TIMES_LOCK = new Object();

    /**
     * Maps the twenty arguments one to one onto the table's columns, leaving _id out, and does no
     * database work. Passing 0 as ectsTimeStamp makes the row count as open for isConnectionOpen
     * and for the comparisons above once it is the newest row.
     */
    static ContentValues buildValues(int connType, int tech, String c3, long sctsTimeStamp, long ectsTimeStamp,
                                     int cid, int lac, String bssid, String ssid, long t11, long t12, int tc15, int tc16,
                                     int tc17, int tc18, int pci, int psc, int tc21, int tc22, int tc23) {
        ContentValues cv = new ContentValues();
        cv.put(CONN_TYPE_COLUMN, connType);
        cv.put(TECH_COLUMN, tech);
        cv.put(COLUMN_C3, c3);
        cv.put(SCTS_COLUMN, sctsTimeStamp);
        cv.put(ECTS_COLUMN, ectsTimeStamp);
        cv.put(CID_COLUMN, cid);
        cv.put(LAC_COLUMN, lac);
        cv.put(BSSID_COLUMN, bssid);
        cv.put(SSID_COLUMN, ssid);
        cv.put(COLUMN_T11, t11);
        cv.put(COLUMN_T12, t12);
        cv.put(COLUMN_TC15, tc15);
        cv.put(COLUMN_TC16, tc16);
        cv.put(COLUMN_TC17, tc17);
        cv.put(COLUMN_TC18, tc18);
        cv.put(PCI_COLUMN, pci);
        cv.put(PSC_COLUMN, psc);
        cv.put(COLUMN_TC21, tc21);
        cv.put(COLUMN_TC22, tc22);
        cv.put(COLUMN_TC23, tc23);
        return cv;
    }
}
