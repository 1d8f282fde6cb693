/*
 * Solid element type with four vertices and four sides per element.
 */
package com.lanlaren.pub.geom.ags;

public class AMt3 extends ASolid {
	public static final int NVERT = 4;
	public static final int NSIDE = 4;
	public final int getNVert() {
		return NVERT;
	}
	public final int getNSide() {
		return NSIDE;
	}

}
