/*
 * Prints the configured digit limits, then formats a float that is multiplied by 59 on each of 20
 * steps, so the values soon outgrow the integer-digit limits.
 */
package agc.app.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/** test number format with fixed digits */
public
class NumberFormatTest2 {
	public static void main(String args[]) {
		DecimalFormat fmt = (DecimalFormat) NumberFormat.getInstance();
		fmt.setMaximumFractionDigits(5);
		fmt.setMinimumFractionDigits(5);
		fmt.setGroupingUsed(false);
		fmt.setMaximumIntegerDigits(8);
		// A minimum of 6 pads with leading zeros, so 0.33333334 prints as 000000.33333. Beyond 8
		// digits, only the lowest 8 integer digits are kept.
		fmt.setMinimumIntegerDigits(6);
		System.out.println(fmt.getMinimumIntegerDigits());
		System.out.println(fmt.getMaximumIntegerDigits());
		System.out.println(fmt.getMinimumFractionDigits());
		System.out.println(fmt.getMaximumFractionDigits());
		float x = 0.33333334f;
		for(int i=0; i<20; i++) {
			String s = fmt.format(x);
			System.out.println(s);
			x *= 59;
		}
	}
}
