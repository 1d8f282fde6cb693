/*
 * Three-vertex, three-side surface element; getElm reads NVERT indices per element, so element 2
 * vertex 1 is elm[7].
 */
package com.lanlaren.pub.geom.ags;

public class AMt2 extends ASurf {
	public static final int NVERT = 3;
	public static final int NSIDE = 3;
	public final int getNVert() {
		return NVERT;
	}
	public final int getNSide() {
		return NSIDE;
	}
	public final int getElm(int element, int vertex) {
		return elm[element * NVERT + vertex];
	}

}
