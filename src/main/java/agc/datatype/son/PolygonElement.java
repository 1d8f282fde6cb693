/*
 * One polygon's vertex count, layer, vertices, normal and area.
 */
package agc.datatype.son;

import std.basic.Vector3;

public
class PolygonElement {
	public int		nvert;
	public int		layer;
	public Vector3	vert[];

	public Vector3	normal;
	public float	area;
}
