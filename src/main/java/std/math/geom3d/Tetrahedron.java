/*
 * Computes a tetrahedron's signed volume from its four corners in tetra[0..3].
 */
package std.math.geom3d;

import std.basic.Vect;
import std.basic.Vector3;

/**
 * Pseudo object. Contains only static methods for tetrahedrons.
 */
public class Tetrahedron
{

	public final static float getVolume (Vector3[] tetra)
	{
		Vector3 a=Vect.subtract(tetra[1], tetra[0]);
		Vector3 b=Vect.subtract(tetra[2], tetra[0]);
		Vector3 c=Vect.subtract(tetra[3], tetra[0]);
		// Triple product (a x b)·c is the parallelepiped volume, negative when the corners wind
		// the other way.
		float rval=Vect.innerProduct(Vect.outerProduct(a,b),c);
		// A tetrahedron is one sixth of it: unit axis corners give 1/6.
		return rval/6;
	}

}
