/*
 * Edge elements: two vertices and no sides, so findConnectedSide always returns -1.
 */
package com.lanlaren.pub.geom.ags;

public class AEdg extends AMus {
	public static final int NVERT = 2;
	public static final int NSIDE = 0;

	public final int getNVert() {
		return NVERT;
	}
	public final int getNSide() {
		return NSIDE;
	}

}
