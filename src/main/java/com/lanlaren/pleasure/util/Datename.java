/*
 * Parses a date string by trying three formats in turn: separated local-time fields, the six-word
 * layout that Date.toString() prints, and finally the Date.parse grammar, which throws if nothing
 * matches. Input that gives only a time keeps today's date and replaces the clock fields.
 */
package com.lanlaren.pleasure.util;

import std.basic.Str;

import java.util.Date;

public class Datename {
	public static void main(String [] args) {
		Date date= parse(args[0]);
		System.out.println(date.toString());
	}

	public static Date parse(String value) {
		Date date;
		if ((date=parseLocalTime(value)) != null)
			return date;
		else if ((date= myGlobalDate(value)) != null)
			return date;
		else
			return parseGlobalDate(value);
	}

	/** 
	 * parse hh:mm or hh/mm or hh/mm/ss or hh:mm:ss
	 * yy:MM:dd:hh:mm:ss
	 * yyyy:MM:dd:hh:mm:ss
	 */
	public static Date parseLocalTime(String value) {
		String [] array= Str.toArray(value, " \t:,/");
		Date date;

		// The token count picks the format: "10:30" gives 2 fields, "10:30:15" gives 3 and
		// "2000/5/26/0/8/50" gives 6; any other count returns null, so the next parser is tried.
		switch (array.length) {
			/* hh mm */
			case 2:
				date= new Date();
				date.setHours(Str.parseInt(array[0]));
				date.setMinutes(Str.parseInt(array[1]));
				date.setSeconds(0);
				return date;

			/* hh mm ss */
			case 3:
				date= new Date();
				date.setHours(Str.parseInt(array[0]));
				date.setMinutes(Str.parseInt(array[1]));
				date.setSeconds(Str.parseInt(array[2]));
				return date;

			/* yy? MM dd hh mm ss , yyyy MM dd hh mm ss */
			case 6: 
				date= new Date();
				if (array[0].length() >= 4) {
					// Date.setYear counts from 1900, so "2000" is stored as 100.
					date.setYear(Str.parseInt(array[0]) - 1900);
				}
				else {
					/* in the case: yy:MM:dd:hh:mm:ss */
					int n= Str.parseInt(array[0]);
					// Two-digit years below 70 land in 20xx: "05" becomes 105 (2005), while "99"
					// stays 99 (1999).
					if (n < 70)
						n+= 100;
					date.setYear(n); 
				}
				// Input months start at 1, but Date months start at 0.
				date.setMonth(Str.parseInt(array[1]) - 1);

				date.setDate(Str.parseInt(array[2]));
				date.setHours(Str.parseInt(array[3]));
				date.setMinutes(Str.parseInt(array[4]));
				date.setSeconds(Str.parseInt(array[5]));
				return date;

			default:
				return null;
		}
	}

	static Date myGlobalDate(String value) {
		String [] array= Str.toArray(value, " ");
		if (array.length == 6) {
			/* Fri May 26 00:08:50 JST 2000 */

			String zone;
			// The words are reordered into "Fri, 26 May 2000 00:08:50 zone" for Date.parse; a zone
			// word with a colon loses the colon, and one without is replaced by a fixed offset.
			String [] zoneArray= Str.toArray(array[4], ":");
			if (zoneArray.length > 1)
				zone= zoneArray[0] + zoneArray[1];
			else
				zone= "GMT+09" + "00";

			return parseGlobalDate(
				array[0] + ", " +
				array[2] + " " + array[1] + " " +
				array[5] + " " + 
				array[3] + " " + zone);
		}
		else
			return null;
	}

	/**
	 * ex. "Fri, 26 May 2000 0:08:50 JST"
	 */
	public static Date parseGlobalDate(String value) {
		try {
			return new Date(Date.parse(value));
		}
		catch(IllegalArgumentException ex) {
			throw new IllegalArgumentException("'" + value + "': cannot parse date!");
		}
	}

}
