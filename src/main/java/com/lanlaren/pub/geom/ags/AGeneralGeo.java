/*
 * Base of the geometry data types: serializable and cloneable, with a name, a foreground colour
 * and a free-form attribute table, all described by print and toString. indexBase is static, so
 * setIndexBase changes it for every instance at once.
 */
package com.lanlaren.pub.geom.ags;

import com.lanlaren.pub.appl.JVMUtil;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Hashtable;

public class AGeneralGeo implements Serializable,Cloneable {
	public static int indexBase;
	public String name;
	public static void setIndexBase(int newValue) {
		indexBase = newValue;
	}
	/**
	 * Defaults to 0x00FFFFFF, with only the low 24 bits set.
	 */
	public int foreground = 0x00FFFFFF;
	public Hashtable attr = new Hashtable();
	/**
	 * Object.clone is shallow, so a clone shares attr and any arrays with the original.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace(JVMUtil.console());
			// The class implements Cloneable, so super.clone is not expected to reach this catch.
			throw new RuntimeException("Bug!");
		}
	}

	public void print(PrintWriter out) {
		out.println("Class=" + this.getClass());
		out.println("name=" + name);
		out.println("foreground=0x" + Integer.toHexString(foreground));
	}

	public String toString() {
		String text;
		if (name != null)
			text = this.getClass() + "\'" + name + "\'";
		else
			text = this.getClass().toString();
		text += ",attr=" + attr; 
		text+=",fg=0x" + Integer.toHexString(foreground);
		return text;
	}

}
