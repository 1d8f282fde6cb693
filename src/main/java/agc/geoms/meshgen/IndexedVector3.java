/*
 * Polygon vertex with its position in the source element list and a cached corner angle.
 */
package agc.geoms.meshgen;

import std.basic.Vector3;

public final class IndexedVector3{
	public Vector3 coord;
	public int index;
	public float angle;
	public IndexedVector3(Vector3 v, int i){
		coord = new Vector3(v);
		index = i;
	}

	public IndexedVector3(Vector3 v, int i, float ang){
		this(v, i);
		angle = ang;
	}
}
