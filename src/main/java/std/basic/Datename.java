/*
 * Turns a date string into a Date by trying numeric local formats, then a reordered six-token
 * form, then Date.parse. parse moves on whenever a step returns null; both of the last two steps
 * end in parseGlobalDate, which throws on text it cannot read.
 */
package std.basic;

import java.util.Date;

/**
	日付文字列を解析してDateを返す。
 */
public class Datename {

public static void main(String[] args) {
	Date d=parse(args[0]);

	System.out.println(d.toString());
}

/**
	空白区切りで6個の要素を持つ日付文字列を並べ替えてparseGlobalDateで解析する。
	6個でなければnullを返す。
 */
static Date myGlobalDate(String globalDate) {
	// Tokens in the order weekday, month, day, time, zone, year are rearranged to "weekday, day
	// month year time zone" for Date.parse.
	String[] a=Str.toArray(globalDate," ");
	if (a.length==6) {
		String zoneString=a[4];
		
		String[] zoneA=Str.toArray(zoneString,":");
		// A zone written with a colon such as +09:00 is joined to +0900; a zone without a colon is
		// replaced by the fixed zone string.
		if (zoneA.length>1) {
			zoneString=zoneA[0]+zoneA[1];
		} else {
			zoneString="GMT+0900";
		}
		return parseGlobalDate(a[0]+", "+a[2]+" "+a[1]+" "+a[5]+" "+a[3]+" "+zoneString);
	}
	return null;
}

/**
		ローカル時刻、myGlobalDate、Date.parse の順に解析を試みる。
 */
public static Date parse(String dateString) {
	Date d;

	d=parseLocalTime(dateString);
	if (d!=null) {
		return d;
	}
	d=myGlobalDate(dateString);
	if (d!=null) {
		return d;
	}
	return parseGlobalDate(dateString);
}
/**
	Date.parseと同じ。
 */
public static Date parseGlobalDate(String globalDate) {
	try {
		// Rewraps the failure so the message contains the offending text.
		return new Date(Date.parse(globalDate));
	} catch(IllegalArgumentException e) {
		throw new IllegalArgumentException("'"+globalDate+"': cannot parse date!");
	}
}

public static Date parseLocalTime(String date) {
	// Token count chooses the form: 2 is hour and minute today with second 0, 3 adds seconds, 6 is
	// year, month, day, hour, minute, second; any other count returns null.
	String[] a=Str.toArray(date," \t:,/");

	switch(a.length) {
	case 2: {	Date d=new Date();
				d.setHours(Str.parseInt(a[0]));
				d.setMinutes(Str.parseInt(a[1]));
				d.setSeconds(0);
				return d;
			}
		case 3: {	Date d=new Date();
				d.setHours(Str.parseInt(a[0]));
				d.setMinutes(Str.parseInt(a[1]));
				d.setSeconds(Str.parseInt(a[2]));
				return d;
			}
		case 6: {	Date d=new Date();
				if (a[0].length()>=4) {
					d.setYear(Str.parseInt(a[0])-1900);
				} else {
					int y=Str.parseInt(a[0]);
					// setYear takes years since 1900, so two-digit years below 70 are moved a
					// century forward, e.g. 5 becomes 105, which is 2005.
					if (y<70) y+=100;
					d.setYear(y);
				}
				// Date months are zero-based.
				d.setMonth(Str.parseInt(a[1])-1);
				d.setDate(Str.parseInt(a[2]));
				d.setHours(Str.parseInt(a[3]));
				d.setMinutes(Str.parseInt(a[4]));
				d.setSeconds(Str.parseInt(a[5]));
				return d;
			}
		}
	return null;
}
}
