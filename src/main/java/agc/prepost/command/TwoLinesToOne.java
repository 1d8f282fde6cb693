package agc.prepost.command;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;

import std.basic.Str;

/**
 * Makes one line from two lines.
 */
public class TwoLinesToOne {
	/**
	 * Joins each pair of lines of the given file into one line on standard output.
	 */
	public static void main( String argv[ ] ) {
		DataInputStream stdin;
		PrintStream stdout;

		try {
			stdin = new DataInputStream(new FileInputStream(argv[0]));
			stdout = System.out;
			String s;
			String s1;

			while ((s = stdin.readLine()) != null) {
				String[] tk = Str.toArray(s, " \t");
				s1 = Str.concat(tk);
				// With an odd number of lines, the final readLine returns null and the last line
				// is handed to Str.toArray as null.
				tk = Str.toArray(stdin.readLine(), " \t");
				// Whitespace inside each line is removed by the concat, and a single space joins
				// the two halves.
				s1 += " "+Str.concat(tk);
				stdout.println(s1);
			}
			// This closes System.out, so nothing can be printed after it.
			stdout.close();
		} catch (IOException e) {
			System.err.println(e);
		}
	}
}
