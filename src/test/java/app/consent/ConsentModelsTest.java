/*
 * Checks that NetworkModelList survives its own string form and that ScreenSet survives JSON,
 * including missing fields, ordering and limits.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentModelsTest {

	@Test
	public void networkModelListRoundTripSortedWithNulls() {
		NetworkModelList list = new NetworkModelList();
		// The models are added newest first, so the parsed list being ordered by timestamp shows
		// that parse sorts them.
		list.add(new NetworkModel("2", "onLost", "wifi", "x", 200L));
		list.add(new NetworkModel("1", "onAvailable", null, "null", 100L));

		NetworkModelList parsed = new NetworkModelList().parse(list.toString());

		assertEquals(2, parsed.size());
		assertEquals(100L, parsed.get(0).getTimestamp());
		// The literal additionalInfo "null" comes back as a real null, the same as a model built
		// with nulls.
		assertEquals(new NetworkModel("1", "onAvailable", null, null, 100L).toString(), parsed.get(0).toString());
		assertEquals(list.get(0).toString(), parsed.get(1).toString());
		// Two models joined with blank lines split into two parts.
		assertEquals(2, parsed.toFormattedString().split("\n\n").length);
	}

	@Test
	public void networkModelListReadsMissingKeysAndKeepsEqualTimesInOrder() {
		// The first entry has no networkInfo or additionalInfo, and all three share timestamp 5,
		// so their order can only come from the input.
		NetworkModelList parsed = new NetworkModelList().parse("NetworkModel{id='a', callbackType='t', timestamp='5'}"
				+ "NetworkModel{id='b', callbackType='t', networkInfo='n', additionalInfo='x', timestamp='5'}"
				+ "NetworkModel{id='c', callbackType='t', networkInfo='n', additionalInfo='x', timestamp='5'}");

		// Missing keys read as null, giving the same text as a model built with nulls.
		assertEquals(new NetworkModel("a", "t", null, null, 5L).toString(), parsed.get(0).toString());
		// Entries with equal timestamps keep their input order (a, b, c), so the sort is stable.
		assertTrue(parsed.get(1).toString().contains("id='b'"));
		assertTrue(parsed.get(2).toString().contains("id='c'"));
	}

	@Test
	public void networkModelListCutAtHundred() {
		NetworkModelList list = new NetworkModelList();
		for (int i = 0; i < 150; i++) {
			list.add(new NetworkModel("" + i, "t", "n", "a", i));
		}
		// The 150 models written come back as only 100 after parsing.
		assertEquals(100, new NetworkModelList().parse(list.toString()).size());
	}

	@Test
	public void screenSetRoundTripAndFindScreen() throws Exception {
		String json = "{\"fuid\":\"f1\",\"screens\":[{\"fuid\":\"3\",\"entries\":[\"a\",\"b\"]},{\"fuid\":\"4\",\"entries\":[]}]}";
		ScreenSet set = ScreenSet.fromJson(new JSONObject(json));

		// The output must match the input exactly, including key names and the empty entries
		// array.
		assertEquals(new JSONObject(json).toString(), ScreenSet.toJson(set).toString());
		// findScreen takes a number and matches it against the string fuid "3".
		assertEquals("b", set.findScreen(3).getEntries().get(1));
		Screen empty = set.findScreen(4);
		assertEquals("4", empty.getFuid());
		assertTrue(empty.getEntries().isEmpty());
		// An unknown number still gives a screen carrying that number as its fuid rather than
		// null.
		assertEquals("9", set.findScreen(9).getFuid());
	}

	@Test
	public void screenSetWithoutScreens() throws Exception {
		ScreenSet set = ScreenSet.fromJson(new JSONObject("{\"fuid\":\"f2\"}"));
		assertEquals("f2", set.getFuid());
		// A set read without "screens" still writes an empty array, and a null set writes null.
		assertEquals(0, ScreenSet.toJson(set).getJSONArray("screens").length());
		assertNull(ScreenSet.toJson(null));
	}
}
