/*
 * Prints lines to standard error rather than standard output.
 */
package com.lanlaren.install;

public class Console {
	
	public static void println() {
		System.err.println();
	}
	
	public static void println(String s) {
		System.err.println(s);
	}
}
