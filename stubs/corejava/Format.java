// Stand-in for corejava.Format (printf-style formatting of the Core Java book's library), on java.util.Formatter.
package corejava;

import java.io.PrintStream;

public class Format {

	public static void print(PrintStream s, String fmt, int x) {
		s.print(String.format(fmt, x));
	}

	public static void print(PrintStream s, String fmt, double x) {
		s.print(String.format(fmt, x));
	}
}
