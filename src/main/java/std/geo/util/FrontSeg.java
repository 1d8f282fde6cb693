/*
 * Holds a node index and coordinates, plus an angle set later, as toString prints.
 */
package std.geo.util;

import std.basic.Vector3;

public class FrontSeg {
	public int index;
	public Vector3 coord;
	public float angle; //front辺と次及び前の/FrontSegがなす角

	public FrontSeg(int index, Vector3 coord) {
		this.index = index;
		this.coord = coord;
	}

	public String toString() {
		return ("index="+index+" coord="+coord+" angle="+angle);
	}
}
