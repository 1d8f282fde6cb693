/*
 * Prints n evenly spaced numbers from the start to the end of a range, both ends included. Values
 * print as floats, or as rounded integers when -int is given.
 */
package agc.app.util;

import java.io.PrintStream;

import std.basic.Cmdline;
import std.basic.Minmax;

/**
 * Print Squence numbers for convenience.
 */

public
class PrintSeqNum {
    /** usage line */
    static String[] ds = {"",};

    /** version */
    static String ver = "1.0(97/6)";

    /** print integers instead of floats */
    static boolean intFlag = false;

    /** output stream */
    PrintStream out = System.out;

    public static void main(String[] arg) {
        Cmdline clp = new Cmdline("java PrintSeqNum", arg, ds, ver);
        procOptions(clp);
        Minmax range = clp.gminmax("Start/End");
        int n = clp.gi("N"); 
        clp.check();
        PrintSeqNum self = new PrintSeqNum();
        self.doProc(range, n);
    }

    /**
     * option
     */
    static void procOptions(Cmdline cl) {
        // Sets the static flag read by doProc, so options must be processed before doProc runs.
        intFlag = cl.gb("-int", "Make the output integer");
    }


    /** print n numbers evenly spaced from range.min to range.max */
    public void doProc(Minmax range, int n) {
        // An n of zero or less prints nothing.
        for(int i=0; i<n; i++) {
			float f;
			// This avoids dividing by zero when n is 1, and prints only range.min.
			if(n == 1) {
				f = 0;
			} else {
				// For example, a range of 0 to 10 with n=5 gives f = 0, 0.25, 0.5, 0.75 and 1,
				// which print as 0.0, 2.5, 5.0, 7.5 and 10.0.
				f = (float)i / (n-1);
			}
            if(intFlag) {
                // Adding 0.5 and then truncating rounds halves upward for positive values, so the
                // example prints 0, 3, 5, 8 and 10. Negative values are truncated toward zero, so
                // -2.5 becomes -2.
                int e = (int) (range.min + (range.max - range.min)*f + 0.5f);
                out.println(e);
            } else {
                float e = range.min + (range.max - range.min)*f;
                out.println(e);
            }
        }
    }
}
