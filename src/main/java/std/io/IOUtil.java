/*
 * Picks the word at a zero-based position from a whitespace-separated line and returns it as a
 * string, int or float. Parse failures become an IOException naming the word and its field.
 */
package std.io;

import java.io.IOException;
import java.util.StringTokenizer;

/**
 * Utility class
 */
public class IOUtil {
	public final static String readString(String line, int level)
			throws IOException {
		StringTokenizer st = new StringTokenizer(line);

		// Needs more than level tokens: for "a 12 b", level 1 gives "12" and readInt returns 12,
		// while level 3 throws since 3 <= 3.
		if (st.countTokens() <= level) {
			throw new IOException(line + ": " + level + "th word expected");
		}
		for (int i = 0; i < level; i++) {
			st.nextToken();
		}
		return st.nextToken();
	}

	public final static int readInt(String line, int level)
			throws IOException {
		String wd = readString(line, level);

		try {
			return Integer.parseInt(wd);
		} catch (NumberFormatException e) {
			throw exception("Integer expected ", wd, level);
		}
	}

	public final static float readFloat(String line, int level)
			throws IOException {
		String wd = readString(line, level);

		try {
			return Float.valueOf(wd).floatValue();
		} catch (NumberFormatException e) {
			throw exception("Float val expected ", wd, level);
		}
	}

	private static IOException exception(String mesg, String w, int level) {
		return new IOException(w + "(at field " + level + "):" + mesg);
	}
}
