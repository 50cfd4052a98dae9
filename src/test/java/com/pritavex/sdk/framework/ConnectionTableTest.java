/*
 * Tests ConnectionTable's queries over the connection rows in the database DatabaseManager opens.
 * It covers reading the newest row as string-valued info, its start and end times, and opening and
 * closing the last connection through its end timestamp. It also covers deciding how a new wifi or
 * mobile snapshot compares with the last row. Rows are inserted through buildValues, so the order
 * of inserts decides which row is the latest.
 */
package com.pritavex.sdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTableTest {

	private SQLiteDatabase db;

	@Before
	public void openDatabase() {
		DatabaseManager.init(RuntimeEnvironment.getApplication());
		db = DatabaseManager.getDatabase();
	}

	/**
	 * Only type, start, end, cell id, BSSID and SSID vary. The other arguments are fixed numbers
	 * whose positions show in the read-back, such as LAC 7, TECH 13, PCI 19 and PSC 20.
	 */
	private void insert(int type, long start, long end, int cid, String bssid, String ssid) {
		db.insert(ConnectionTable.TABLE_NAME, null, ConnectionTable.buildValues(type, 13, "c3", start, end, cid, 7, bssid, ssid,
				0, 0, 15, 16, 17, 18, 19, 20, 21, 22, 23));
	}

	private static Bundle wifi(long start, String bssid, String ssid) {
		Bundle info = new Bundle();
		// A wifi snapshot carries only type 2, the start time, BSSID and SSID.
		info.putInt(ConnectionTable.CONN_TYPE_COLUMN, 2);
		info.putLong(ConnectionTable.SCTS_COLUMN, start);
		info.putString(ConnectionTable.BSSID_COLUMN, bssid);
		info.putString(ConnectionTable.SSID_COLUMN, ssid);
		return info;
	}

	private static Bundle mobile(long start, int cid) {
		Bundle info = new Bundle();
		// A mobile snapshot uses type 1 with technology 13, the cell id, LAC 7 and the same 15, 16
		// and 18 extras that insert stores.
		info.putInt(ConnectionTable.CONN_TYPE_COLUMN, 1);
		info.putInt(ConnectionTable.TECH_COLUMN, 13);
		info.putLong(ConnectionTable.SCTS_COLUMN, start);
		info.putInt(ConnectionTable.CID_COLUMN, cid);
		info.putInt(ConnectionTable.LAC_COLUMN, 7);
		info.putInt(ConnectionTable.COLUMN_TC15, 15);
		info.putInt(ConnectionTable.COLUMN_TC16, 16);
		info.putInt(ConnectionTable.COLUMN_TC18, 18);
		return info;
	}

	@Test
	public void latestRowInfoTimesAndColumns() {
		insert(1, 1000, 2000, 41, "aa:bb", "home");
		insert(2, 5000, 6000, 42, "cc:dd", "office");

		// Values come back as strings in a Bundle, with SUCCESS true when every column was read;
		// the newest row, starting at 5000, is the one returned.
		Bundle info = ConnectionTable.getLastConnectionInfo();
		assertTrue(info.getBoolean("SUCCESS"));
		assertEquals("2", info.getString("CONN_TYPE"));
		assertEquals("cc:dd", info.getString("BSSID"));
		assertEquals("42", info.getString("CID"));
		assertEquals("7", info.getString("LAC"));
		assertEquals("13", info.getString("TECH"));
		assertEquals("19", info.getString("PCI"));
		assertEquals("20", info.getString("PSC"));

		Bundle times = ConnectionTable.getLastConnectionTimes();
		assertEquals(5000, times.getLong("SCTS"));
		assertEquals(6000, times.getLong("ECTS"));
		assertEquals(5000, ConnectionTable.getLastStartTimestamp());
		assertEquals(2, ConnectionTable.getLastConnectionId());
		assertEquals(41, ConnectionTable.getColumnLong(1, ConnectionTable.CID_COLUMN));
		// A row id that does not exist gives TUException's error code instead of throwing.
		assertEquals(TUException.getErrorCode(), ConnectionTable.getColumnLong(9, ConnectionTable.CID_COLUMN));

		// A null BSSID in the newest row makes the read fail: SUCCESS is false and no BSSID key is
		// added.
		insert(2, 7000, 0, 43, null, "cafe");
		Bundle missing = ConnectionTable.getLastConnectionInfo();
		assertFalse(missing.getBoolean("SUCCESS"));
		assertFalse(missing.containsKey("BSSID"));
	}

	@Test
	public void openAndClosedConnection() {
		insert(2, 5000, 6000, 42, "cc:dd", "office");
		assertFalse(ConnectionTable.isConnectionOpen());
		// A row counts as open when its end timestamp is 0. resetEndTimestamp sets that on the
		// last row and reports one row changed, and updateEndTimestamp closes it again.
		assertEquals(1, ConnectionTable.resetEndTimestamp());
		assertTrue(ConnectionTable.isConnectionOpen());
		assertEquals(1, ConnectionTable.updateEndTimestamp(9000));
		assertFalse(ConnectionTable.isConnectionOpen());
		assertEquals(9000, ConnectionTable.getLastConnectionTimes().getLong("ECTS"));
	}

	@Test
	public void sameAsLastConnection() {
		insert(2, 5000, 0, 42, "cc:dd", "office");
		// Against an open wifi row, the check returns false for the same BSSID and SSID starting
		// later, true for a different BSSID starting later, and false for any snapshot starting
		// before the row. Once the row is closed at 7000, the same BSSID starting later gives
		// true.
		assertFalse(ConnectionTable.isSameAsLastConnection(wifi(6000, "cc:dd", "office")));
		assertTrue(ConnectionTable.isSameAsLastConnection(wifi(6000, "ee:ff", "office")));
		assertFalse(ConnectionTable.isSameAsLastConnection(wifi(4000, "ee:ff", "office")));
		ConnectionTable.updateEndTimestamp(7000);
		assertTrue(ConnectionTable.isSameAsLastConnection(wifi(8000, "cc:dd", "office")));

		insert(1, 10000, 0, 42, "", "");
		// Mobile rows compare by cell id the same way: 42 again gives false, 99 later gives true,
		// and an earlier start gives false.
		assertFalse(ConnectionTable.isSameAsLastConnection(mobile(11000, 42)));
		assertTrue(ConnectionTable.isSameAsLastConnection(mobile(11000, 99)));
		assertFalse(ConnectionTable.isSameAsLastConnection(mobile(9000, 99)));
	}

	@Test
	public void emptyTableAndOtherSchemaVersion() {
		// On an empty table the read fails, the id is 0, an update changes no rows, the row is not
		// open, and the snapshot check returns true.
		assertFalse(ConnectionTable.getLastConnectionInfo().getBoolean("SUCCESS"));
		assertEquals(0, ConnectionTable.getLastConnectionId());
		assertEquals(0, ConnectionTable.updateEndTimestamp(1));
		assertFalse(ConnectionTable.isConnectionOpen());
		assertTrue(ConnectionTable.isSameAsLastConnection(wifi(1, "a", "b")));

		insert(2, 5000, 6000, 42, "cc:dd", "office");
		// A mismatched user version makes the read return an empty bundle. The version is then set
		// back to DatabaseSchema's, and the earlier row is no longer found.
		db.setVersion(2);
		assertTrue(ConnectionTable.getLastConnectionInfo().isEmpty());
		assertEquals(DatabaseSchema.getDatabaseVersion(), db.getVersion());
		assertEquals(0, ConnectionTable.getLastConnectionId());
	}
}
