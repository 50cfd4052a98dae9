/*
 * Exercises the phone-number helpers in CalldoradoUtils against a simulated SIM. It covers
 * cleaning a number into a "national;callingCode" string, splitting it, EEA membership and country
 * lookups. It also covers picking a scraping country from a search result or the SIM, bracketed
 * formatting, and the SIM, then network, then locale order for the device's own country. The
 * @Before sets a Danish SIM with no network country, so a number without a calling code falls back
 * to 45 unless a test changes the SIM through sim().
 */
package com.calldorado.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.calldorado.data.Address;
import com.calldorado.data.Item;
import com.calldorado.data.Phone;
import com.calldorado.data.Search;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void simInDenmark() {
		sim("dk", "");
	}

	/**
	 * Both isos are set on every call, so an empty string clears a value an earlier call left
	 * behind; the locale test relies on empty meaning no country from that source.
	 */
	private void sim(String simIso, String networkIso) {
		TelephonyManager manager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(manager).setSimCountryIso(simIso);
		shadowOf(manager).setNetworkCountryIso(networkIso);
	}

	@Test
	public void cleanAndSplitNumbers() {
		// The result is the national part, a semicolon, then the calling code without its plus or
		// 00, so "+4512345678" gives "12345678;45". The bracketed forms keep the space that
		// followed the brackets, and the 371 case shows three-digit codes are matched as well.
		assertEquals("12345678;45", CalldoradoUtils.getCleanPhoneNo2(app, "+4512345678"));
		assertEquals("12345678;45", CalldoradoUtils.getCleanPhoneNo2(app, "004512345678"));
		assertEquals(" 12345678;45", CalldoradoUtils.getCleanPhoneNo2(app, "(+45) 12345678"));
		assertEquals(" 20000000;371", CalldoradoUtils.getCleanPhoneNo2(app, "(+371) 20000000"));
		// A number with no international prefix takes the SIM country's code, 45 here.
		assertEquals("12345678;45", CalldoradoUtils.getCleanPhoneNo2(app, "12345678"));
		assertNull(CalldoradoUtils.getCleanPhoneNo2(app, null));

		// splitPhoneNumber gives the same two parts as an array, national number first and calling
		// code second.
		assertArrayEquals(new String[] { "2025550123", "1" }, CalldoradoUtils.splitPhoneNumber(app, "+12025550123"));
		assertNull(CalldoradoUtils.splitPhoneNumber(app, null));
	}

	@Test
	public void phoneNumberInEea() {
		assertTrue(CalldoradoUtils.isPhoneNumberInEEA2(app, "+4512345678"));
		assertFalse(CalldoradoUtils.isPhoneNumberInEEA2(app, "+12025550123"));
	}

	@Test
	public void countriesAndCallingCodes() {
		// Lookups take lower-case ISO codes, and an unknown code gives null rather than an empty
		// string.
		assertEquals("45", CalldoradoUtils.getPrefixForCountry("dk"));
		assertNull(CalldoradoUtils.getPrefixForCountry("zz"));

		Country denmark = null;
		for (Country country : CalldoradoUtils.getAllCountries2()) {
			if ("dk".equals(country.isoCode)) {
				denmark = country;
			}
		}
		assertEquals("Denmark", denmark.name);
		assertEquals("45", denmark.callingCode);
		assertEquals("dk", CalldoradoUtils.getSimCountry(app).isoCode);
	}

	@Test
	public void scrapingCountryFromAddressThenSim() {
		// A country on the search result's address wins. With no search the SIM country is used,
		// and it comes back upper case though the SIM iso was set lower case. A one-digit number
		// yields no country at all.
		assertEquals("SE", CalldoradoUtils.findScrapingCountry(app, search("12345678", "SE"), "+4612345678").isoCode);
		assertEquals("DK", CalldoradoUtils.findScrapingCountry(app, null, "12345678").isoCode);
		assertNull(CalldoradoUtils.findScrapingCountry(app, null, "1"));
	}

	@Test
	public void formatBracketsTheCallingCode() {
		Search search = search("12345678", "DK");
		// A leading plus leaves no space after the closing bracket while a 00 prefix keeps one,
		// and a number with no prefix is returned unformatted.
		assertEquals("(+45)12345678", CalldoradoUtils.formatPhoneNumber(app, "+4512345678", search));
		assertEquals("(0045) 12345678", CalldoradoUtils.formatPhoneNumber(app, "004512345678", search));
		assertEquals("12345678", CalldoradoUtils.formatPhoneNumber(app, "12345678", search));
		// With no calling code for the address or the SIM, a number is left as it is.
		sim("xx", "");
		assertEquals("004512345678", CalldoradoUtils.formatPhoneNumber(app, "004512345678", search("12345678", "ZZ")));
	}

	@Test
	public void countryInEeaFromSimThenNetworkThenLocale() {
		assertTrue(CalldoradoUtils.isCountryInEEA(app));
		sim("", "us");
		assertFalse(CalldoradoUtils.isCountryInEEA(app));
		sim("", "");
		RuntimeEnvironment.setQualifiers("de-rDE");
		// With neither SIM nor network country set, the locale's region decides; de-rDE gives DE,
		// which is in the EEA.
		assertTrue(CalldoradoUtils.isCountryInEEA(app));
	}

	/**
	 * Builds a one-item search whose single address carries countryCode in both of its country
	 * fields, so either field the helpers read gives the same value.
	 */
	private static Search search(String number, String countryCode) {
		Address address = new Address("Main St", "5", "Town", countryCode, countryCode);
		Item item = new Item("John Smith", Collections.singletonList(new Phone(number)), Collections.singletonList(address));
		return new Search(Collections.singletonList(item));
	}
}
