package std.math.geom3d;

import std.basic.Vect;
import std.basic.Vector3;

/**
 * Finding crosspoints between lines and triangles.
 */
public class TriangleLine
{

    /**
     * Give back crosspoint of triangle and line described as ray point pr and direction vector dv.
     * tolerance is the largest allowed absolute value of t in pr+t*dv.
     * Crosspoint has to lie inside triangle.
     */
	public final static Vector3 getCrossPoint(final Vector3 pr, final Vector3 dv, final Vector3 tri[],
	    final Vector3 normal, final float tolerance)
	{
		float w;
		Vector3 results;

        try
        {
            w=Crossing.getTOfCrossPoint(pr,dv, tri[0], normal);
        }
        catch (NoCrossException e)
        {
            return null;
        }
        // A ray parameter outside [-tolerance, tolerance] is dropped even when the plane is hit,
        // so only crossings near pr count.
        if ( (w < - tolerance) || (w> tolerance))
            return null;
		results=Vect.add(pr , Vect.multiply(dv , w));
		// Border points count as inside, so a ray through an edge or corner still returns a
		// crosspoint.
		if (TriangleTools.isInside(results,tri, normal,true))
			return results;
		return null;
	}

}
