/*
 * Turns a color string into an AWT Color: it first looks the string up in a fixed table of
 * thirteen standard names, then tries to read it as a hexadecimal RGB value, and returns null when
 * neither works.
 */
package com.lanlaren.pleasure.util;

import java.awt.Color;
import java.util.Hashtable;

public class Colorname {

	static Hashtable colors= new Hashtable();
	static {
		colors.put("white", Color.white);
		colors.put("lightGray", Color.lightGray);
		colors.put("gray", Color.gray);
		colors.put("darkGray", Color.darkGray);
		colors.put("black", Color.black);
		colors.put("red", Color.red);
		colors.put("pink", Color.pink);
		colors.put("orange", Color.orange);
		colors.put("yellow", Color.yellow);
		colors.put("green", Color.green);
		colors.put("magenta", Color.magenta);
		colors.put("cyan", Color.cyan);
		colors.put("blue", Color.blue);
	}

	/** 
	 * Parse a predefined color name, or "#XXXXXX" or "0xXXXXXX" format.
	 */
	public static Color parse(String color) {
		Color p= parseNamedColor(color);
		if (p != null)
			return p;

		p= parseNumericalColor(color);
		return p;
	}

	/**
	 * Get named predefined color.
	 */
	public static Color parseNamedColor(String color) {
		// The lookup is case-sensitive ("lightGray" matches but "lightgray" does not), and a null
		// name makes Hashtable.get throw NullPointerException.
		Object p= colors.get(color);
		if (p == null)
			return null;
		else
			return (Color) p;
	}

	/**
	 * color - a number: #RRGGBB or 0xRRGGBB
	 */
	public static Color parseNumericalColor(String color) {
		try {
			String s= color.trim();
			if (s.startsWith("#")) {
				// The mask keeps only the low 24 bits, so "#1FF8000" gives 0xFF8000, and new
				// Color(int) makes an opaque color.
				int k= Integer.parseInt(s.substring(1).trim(), 16) & 0xFFFFFF;
				return new Color(k);
			}
			else if (s.toLowerCase().startsWith("0x")) {
				int k= Integer.parseInt(s.substring(2), 16) & 0xFFFFFF;
				return new Color(k);
			}
			else
				return null;
		}
		catch(IllegalArgumentException ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
