/*
 * Global debug switches; turning debug mode on also enables Msg's info, say and debug output.
 */
package com.lanlaren.pleasure.util;

public class Debug {

	public static boolean debug= false;
	public static int errorDetectionLevel= 0;

	public static void setErrorDetectionLevel(int level) {
		errorDetectionLevel= level;
	}

	public static void setDebugMode(boolean flag) {
		if (flag) {
			debug= true;
			Msg.set(true, true, true);
		}
	}
}
