/*
 * Writes a minimal HTML page to standard output with one IMG tag per command-line argument, in
 * argument order. No arguments give an empty body.
 */
package agc.prepost.command;

import java.io.PrintStream;

public class MakeHtml {
	static PrintStream out = System.out;

	public static void main(String[] args) {
		println("<HTML>");
		println("<HEAD>");
		println("<TITLE>");
		println("Images");
		println("</TITLE>");
		println("</HEAD>");
		println("<BODY FGCOLOR=\"#FFFFFF\">");

		for (int i = 0; i < args.length; i++) {
			String s = args[i];
			println("<IMG SRC=\"" + s + "\">");
		}

		println("</BODY>");
		println("</HTML>");

		// The flush makes sure buffered output reaches standard output before main returns.
		out.flush();
	}

	static void println(String s) {
		out.println(s);
	}
}
