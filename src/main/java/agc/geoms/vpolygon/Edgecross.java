/*
 * Holds a crossing point of two edges and two flags: divide0 means the first edge is split there,
 * divide1 the second.
 */
package agc.geoms.vpolygon;

import std.basic.Vector3;

public class Edgecross
{
public boolean divide0,divide1;
public Vector3 coord;

public Edgecross(Vector3 coord){
	this(coord,true,true);
	}
public Edgecross(Vector3 coord,boolean d0,boolean d1){
	divide0=d0; divide1=d1; this.coord=coord;
	}
public String toString(){
	return new String("point="+coord+" div="+divide0+","+divide1);
	}
}
