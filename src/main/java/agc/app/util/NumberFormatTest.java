/*
 * For percent, currency and plain number formats in turn, prints every locale that names a
 * country, the format's pattern, the value -1234.56 formatted, and that text parsed back. The
 * parsed value shows whether the formatted text reads back as the original number.
 */
package agc.app.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/** test number format */
public
class NumberFormatTest {
	public static void main(String args[]) {
		Locale llist[] = NumberFormat.getAvailableLocales();
		double num = -1234.56;
		// p picks the kind of format: 0 is percent, 1 is currency, 2 is a plain number.
		for(int p=0; p<3; p++) {
			System.out.println("FORMAT");
			for(int i=0; i<llist.length; i++) {
				// Locales with a language but no country are skipped.
				if(llist[i].getCountry().length() == 0) {
					// ignore especial language
					continue;
				}
				System.out.print(llist[i].getDisplayName());
				NumberFormat fmt;
				switch(p) {
				case 0:
					fmt = NumberFormat.getPercentInstance(llist[i]);
					break;
				case 1:
					fmt = NumberFormat.getCurrencyInstance(llist[i]);
					break;
				case 2:
				default:
					fmt = NumberFormat.getInstance(llist[i]);
					break;
				}
				try {
                  System.out.print(
                    ": "+
                    ((DecimalFormat)fmt).toPattern()+
                    " -> "+fmt.format(num)
                  );
				} catch(IllegalArgumentException e) { }
				try {
					// A ParseException is ignored, so no line break is printed for that locale.
					System.out.println(" -> "+fmt.parse(fmt.format(num)));
				} catch(ParseException e) {
				}
			}
		}
	}
}
