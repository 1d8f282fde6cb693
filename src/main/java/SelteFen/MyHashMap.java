/*
 * Insertion-ordered string map kept as two parallel vectors, with linear lookups, that can be
 * written out as CSV lines.
 */
package SelteFen;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * 簡易HashMap
 */
public class MyHashMap {
	private Vector Keys;

	private Vector Vals;

	public MyHashMap() {
		Keys = new Vector();
		Vals = new Vector();
	}

	public MyHashMap(int size) {
		Keys = new Vector(size);
		Vals = new Vector(size);
	}

	/**
	 * Keys are not checked for duplicates: after put("a","1") and put("a","2") both pairs are kept
	 * and get("a") returns "1".
	 */
	public void put(String key, String value) {
		Keys.add(key);
		Vals.add(value);
	}

	public void clear() {
		Keys.clear();
		Vals.clear();
	}

	public boolean containsKey(String key) {
		return Keys.contains(key);
	}

	public String get(String key) {
		int index = Keys.indexOf(key);
		if (index != -1) {
			return (String) Vals.get(index);
		} else {
			return null;
		}
	}

	public void flushBuffer(PrintWriter output) throws IOException {
		CSVLine csvline = new CSVLine();
		int size = Keys.size();
		for (int i = 0; i < size; i++) {
			// One CSVLine is cleared and reused for every key-value pair.
			csvline.Recycle();
			String key = (String) Keys.get(i);
			String value = (String) Vals.get(i);
			csvline.addItem(key);
			csvline.addItem(value);
			output.println(csvline.getLine());
		}
	}
}
