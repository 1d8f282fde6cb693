/*
 * Checks Datename.parse on a time alone, on colon- and slash-separated dates with two- or
 * four-digit years, on the Date.toString form, and on plain text that must be refused.
 */
package com.lanlaren.pleasure.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DatenameTest {
	/**
	 * Calendar in the default zone, matching the local times parse produces.
	 */
	static Calendar cal(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c;
	}

	@Test
	public void parsesLocalTimesAndTwoOrFourDigitYears() {
		// A time alone sets hour and minute, with seconds 0.
		Calendar c = cal(Datename.parse("12:30"));
		assertEquals(12, c.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, c.get(Calendar.MINUTE));
		assertEquals(0, c.get(Calendar.SECOND));
		// Compared in whole seconds, and the two-digit year 03 must give the same time as 2003.
		assertEquals(Datename.parse("2003:04:05:12:30:00").getTime() / 1000,
			Datename.parse("03/04/05/12/30/00").getTime() / 1000);
		// The two-digit year 99 gives 1999.
		c = cal(Datename.parse("99:12:31:23:59:58"));
		assertEquals(1999, c.get(Calendar.YEAR));
		assertEquals(Calendar.DECEMBER, c.get(Calendar.MONTH));
		assertEquals(58, c.get(Calendar.SECOND));
	}

	@Test
	public void readsTheDateToStringFormWithJapaneseTime() {
		// a zone token without a colon is taken as GMT+0900
		assertEquals(959267330000L, Datename.parse("Fri May 26 00:08:50 JST 2000").getTime());
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesText() {
		Datename.parse("abcd");
	}
}
