package std.awt3d;

import java.util.Hashtable;
import java.util.StringTokenizer;

/*
* Hashtable for the Colorbarbox
*/
class ColorbarBoxHashtable extends Hashtable {

	/**
	* converts a Name.Unit to a Name
	*/
	private final static Object getNewKey(Object k) {
		if (k instanceof String) {
			// Keeps the text before the first '.' or ':', e.g. "Value:m/s" becomes "Value". A key
			// made only of delimiters, or an empty key, makes nextToken throw
			// NoSuchElementException.
			k = new StringTokenizer(((String)k), ".:").nextToken();
		}
		return k;
	}

	public Object get(Object k) {
		return super.get(getNewKey(k));
	}

	public Object put(Object k, Object v) {
		return super.put(getNewKey(k), v);
	}
}
