/*
 * Holds a viewer's camera state as public fields and converts it to and from text. toString writes
 * key=value pairs joined by commas, which parse reads back, so a saved string restores the same
 * fields. Fields absent from a parsed string keep their current values.
 */
package com.lanlaren.pub.visualizer;

import java.io.Serializable;
import java.util.StringTokenizer;

import std.basic.D;

/**
 * Viewing information used to store and reproduce setting of Viewer. 
 */
public class Viewing implements Serializable {
	public double x, y, z;
	public double viewdist, angz, angup;
	public boolean perspective;
	public double zoom, angc, modeldim;

	public Viewing() {
	}

	public Viewing(String values) throws NumberFormatException {
		parse(values);
	}

	public void parse(String values) throws NumberFormatException {
		// Pairs may be split by spaces, tabs, commas or semicolons, and keys match
		// case-insensitively, so "X=1.5;zoom=2" sets x to 1.5 and zoom to 2.
		StringTokenizer tokens = new StringTokenizer(values, " \t,;");
		D.b("Viewing.parse: " + values);
		while (tokens.hasMoreElements()) {
			String token = tokens.nextToken();
			int index = token.indexOf("=");
			// Tokens without '=' are skipped, but spaced input like "x = 1" yields the token "="
			// with an empty key, which throws.
			if (index != -1) {
				String key = token.substring(0, index).toLowerCase();
				String value = token.substring(index + 1);
				if (key.equals("x")) {
					x = Double.valueOf(value);
				} else if (key.equals("y")) {
					y = Double.valueOf(value);
				} else if (key.equals("z")) {
					z = Double.valueOf(value);
				} else if (key.equals("viewdist")) {
					viewdist = Double.valueOf(value);
				} else if (key.equals("angz")) {
					angz = Double.valueOf(value);
				} else if (key.equals("angup")) {
					angup = Double.valueOf(value);
				} else if (key.equals("perspective")) {
					// Any value starting with t or T counts as true; every other value, including
					// "yes", gives false.
					perspective = value.toLowerCase().startsWith("t");
				} else if (key.equals("zoom")) {
					zoom = Double.valueOf(value);
				} else if (key.equals("angc")) {
					angc = Double.valueOf(value);
				} else if (key.equals("modeldim")) {
					modeldim = Double.valueOf(value);
				} else {
					// Unknown keys and unparsable numbers both surface as NumberFormatException;
					// fields set before the bad token keep their new values.
					throw new NumberFormatException("Bad term:" + token);
				}
			}
		}
		D.b("... parsed=" + this);
	}

	public String toString() {
		return "x=" + x + "," + "y=" + y + "," + "z=" + z + "," + "viewdist="
				+ viewdist + "," + "angz=" + angz + "," + "angup=" + angup + ","
				+ "perspective=" + perspective + "," + "zoom=" + zoom + ","
				+ "angc=" + angc + "," + "modeldim=" + modeldim;
	}
}
