/*
 * Keeps one static language resource bundle, loaded from a URL, a file or a stream, and looks up
 * literals in it. Each load replaces the previous bundle.
 */
package std.io;

import java.awt.Frame;
import java.awt.Label;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.PropertyResourceBundle;

/**
 * manage Language Literal Resource.
 */
public class Res {
	static PropertyResourceBundle resource;

	public static void load(String url) throws IOException {
		// A string that is not a valid URL is read as a file path.
		try {
			load(new URL(url));
		} catch (MalformedURLException e) {
			load(new File(url));
		}
	}

	public static void load(URL url) throws IOException {
		load(url.openStream());
	}

	public static void load(File f) throws IOException {
		load(new FileInputStream(f));
	}

	public static void load(InputStream is) throws IOException {
		resource = new PropertyResourceBundle(is);
	}

	/**
	 * load must run first, since resource starts null.
	 */
	public static String get(String literal) {
		String ret = resource.getString(literal);

		if (ret == null) {
			return literal;
		}
		return ret;
	}

	/**
	 * Loads args[0], then shows the text for key args[1] on standard error and in a frame.
	 */
	public static void main(String[] args) throws IOException {
		load(args[0]);
		String h = get(args[1]);

		System.err.println(h);
		Frame frame = new Frame(args[1]);
		frame.add("Center", new Label(h));
		frame.pack();
		frame.show();
	}
}
