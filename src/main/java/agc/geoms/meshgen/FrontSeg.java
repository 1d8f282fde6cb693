/*
 * Front node record: node index, coordinate and the corner angle the generator caches there.
 */
package agc.geoms.meshgen;

import std.basic.Vector3;

/**
 * A data structure which represents front-node.
 * 
 */
public class FrontSeg {
	public int index;
	public Vector3 coord;
	public float angle;
	public FrontSeg(int i, Vector3 v) {
		index = i;
		coord = v;
	}
	public String toString() {
		return "index="+index+" coord="+coord+" angle="+angle;
	}
}
