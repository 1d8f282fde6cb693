/*
 * Solid element type with eight vertices and six sides per element.
 */
package com.lanlaren.pub.geom.ags;

public class AMh3 extends ASolid {
	public static final int NVERT = 8;
	public static final int NSIDE = 6;

	public final int getNVert() {
		return NVERT;
	}
	public final int getNSide() {
		return NSIDE;
	}
}
