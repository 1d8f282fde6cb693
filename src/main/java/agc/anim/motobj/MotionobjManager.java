package agc.anim.motobj;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

import std.basic.Prop;
import std.basic.Str;
import std.geo.Ary;

/**
 * Loads a properties file whose objs entry lists object names, builds a Motionobj per name from
 * the same properties, and serves blended geometry by object name and time.
 */
public class MotionobjManager {

	Hashtable objtable = new Hashtable();

	public MotionobjManager(String path) throws IOException {
		load(path);
	}

	public Ary get(String s, float f) {
		Motionobj mobj = (Motionobj) objtable.get(s);
		// Unknown names fail instead of returning null.
		if (mobj == null) {
			throw new IllegalArgumentException(s + " not found in obj-table!");
		}
		return mobj.get(f);
	}
	
	public void load(String path) throws IOException {
		Properties prop = Prop.load(path);
		try {
			setProperties(prop);
		} catch (IllegalArgumentException ex) {
			// Missing properties raised by setProperties or Motionobj are re-raised as
			// IOException, so load reports failures with one exception type.
			throw new IOException(ex.getMessage());
		}
	}

	/**
	 * "objs" プロパテイがない時、IllegalArgumentExceptionが発生する。
	 */
	public void setProperties(Properties prop) throws IOException {
		String s = prop.getProperty("objs");
		if (s == null) {
			throw new IllegalArgumentException(
					"Properties does not contain objs property!");
		}
		// Names split on whitespace, commas, colons, semicolons or slashes; a duplicate name
		// replaces the earlier entry in the table.
		String[] names = Str.toArray(s, " \t\n,:;/");
		for (int i = 0; i < names.length; i++) {
			Motionobj mobj = new Motionobj(names[i], prop);
			objtable.put(names[i], mobj);
		}
	}
}
