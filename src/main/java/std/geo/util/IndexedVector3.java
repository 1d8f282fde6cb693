/*
 * Pairs a coordinate with a node index and an angle, which SimpleTriGenerator uses for the
 * remaining polygon vertices.
 */
package std.geo.util;

import std.basic.Vector3;

public final class IndexedVector3 {
	public Vector3 coord;
	public int index;
	public float angle;

	public IndexedVector3(Vector3 coord, int index) {
		this.coord = new Vector3(coord);
		this.index = index;
	}
	public IndexedVector3(Vector3 coord, int index,float angle) {
		this(coord,index);
		this.angle = angle;
	}
}
