/*
 * Prints a date command whose argument is the month, day, hour and minute from the system clock
 * followed by a chosen year, each field as two digits in the form MMDDhhmmYY. main accepts one
 * argument, a year or the word now, and doYear assembles and prints the line.
 */
package agc.app.unix;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Prints a <strong>date</strong> command line that sets the current
 * month, day and time together with the given year.
 */

public class modtime {

    static int		curYear = 2000;

    public static void main(String[] a)
    {
    	if (a.length != 1)
			usage();

		String arg = a[0].toLowerCase().trim();

		// now uses the fixed curYear value; any other argument goes to parseInt, which throws
		// NumberFormatException if it is not a number.
		if (arg.equals("now")) {
			doYear(-1);
		} else 
			doYear(Integer.parseInt(arg));
    }

    static void usage()
    {
			System.err.println("usage: java agc.app.unix.modtime 1999");
			System.err.println("       java agc.app.unix.modtime 1999");
			System.exit(-1);
    }

	static void doYear(int year)
	{	
		Calendar	cal = new GregorianCalendar();
		int y, m, d, h, mi, s;

		if (year == -1)
			year = curYear;

		y  =  year;
		m  =  1 + cal.get(Calendar.MONTH);
		d  =  cal.get(Calendar.DATE);
		h  =  cal.get(Calendar.HOUR_OF_DAY);
		mi =  cal.get(Calendar.MINUTE);
		s  =  cal.get(Calendar.SECOND);

		// Only the last two digits of the year are kept: 1999 gives 99 and 2005 gives 5, padded to
		// 05 below.
		y = y % 100;

		String ms  = toString(m);
		String ds  = toString(d);
		String hs  = toString(h);
		String mis = toString(mi);
		String ys  = toString(y);

		String fiy = "date "+ms+ds+hs+mis+ys;

		System.out.println(fiy);
	}

	/**
	 * Zero-pads values below 10 to two digits, e.g. 7 becomes 07.
	 */
	static String toString(int n)
	{
		if (n < 10) {
			return "0" + n;
		} else {
			return String.valueOf(n);
		}
	}
}
