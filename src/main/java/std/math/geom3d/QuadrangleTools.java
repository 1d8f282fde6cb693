package std.math.geom3d;

import std.basic.GeomException;
import std.basic.Vect;
import std.basic.Vector3;

/**
 * A class for some operations on quadrangles.
 * (The quadrangles have to be planar)
 * (No operations on concave quadrangles until now.)
 *
 * A point P in quadrangle Q1 Q2 Q3 Q4 in 3D space is in the parametrised
 * quadrangle as Q(u, v), when
 * P=(1-u)*((1-v)*Q1 + v*Q2) + u*((1-v)*Q4 + v*Q3)
 * Here we assume, that Q3=Q2 + Q4 - Q1,. that means Q1,Q2,Q3,Q4 is a parallelogram.
 * The origin is Q1 with u=0,v=0 and Q3 with u=1, v=1.
 * In the parallelogram under this definition, the lines u=const. and v=const are
 * obviously the parallel opposite edges. u=const.lines are in direction Q1-Q2 and
 * Q4-Q3. v=const.lines are in direction Q1-Q4 and Q2-Q3.
 * =>
 * u=const.planes are planes spanned by Q1,Q4,u,v are in [0,1]
 * v=const.planes are planes spanned by Q1,Q2,u,v are in [0,1]
 * normal vectors of u=const.planes are called u0,u1
 * normal vectors of v=const.planes are called v0,v1
 * v0 and u0 are in direction Q1-Q4
 * u1 and v1 are in direction Q1-Q2
 * P=(u-1)*Q1-Q2/<v1,Q1-Q2> + u*Q4-Q3/<u1,Q4-Q3>
 *
 * This time we are using the "Array notation" of u,v values:
 * The arrays are a float[2] pointer with length 2.
 * So float[0] means the value of u and float[1] means the value of v.
 */
public class QuadrangleTools
{

	/**
	 * This function calculates all normal vectors u0,u1,v0,v1 and their
	 * appropriate constants (so that <u0,X>=1 for every X in the u=0 plane...).
	 * In result the function returns the calculated normal vectors.
	 * Because this computation is not very exact, so bad quadrangles should be
	 * given or not very small layers, because then the areas can not be calculated
	 * correctly.
	 * The u0, u1, v0, v1 vectors are referred by getEdgeNormalList[][0,1,2,3]
	 */
	public static final Vector3[][] getEdgeNormalList (Vector3[][] quadrangles) throws GeomException
	{
		Vector3[][] edgeNormals=new Vector3[quadrangles.length][4];
		Vector3 bb[];
		Vector3 normal0, normal1;
        float h;
		Vector3 Q1,Q2,Q3;
		// Each entry holds u0 at [0], v1 at [1], u1 at [2] and v0 at [3]; the first pass uses
		// corner Q1, the second uses Q2 as origin.
		for (int i=0;i<quadrangles.length;i++)
		{
			// u1 and v0
			// First calculate the normal vector to the plane.
			Q1=quadrangles[i][0];
			Q2=quadrangles[i][1];
			// Index 3 is the fourth corner Q4, so bb[1] is the edge Q1-Q4 and bb[0] the edge
			// Q1-Q2.
			Q3=quadrangles[i][3];
		    bb=new Vector3[2];
			bb[0]=Vect.subtract(Q2 , Q1);
			bb[1]=Vect.subtract(Q3 , Q1);
			// A degenerate quadrangle (collinear corners) gives a zero n, so normalize and the
			// following 1/h divide by zero.
			Vector3 n=Vect.outerProduct(bb[0] , bb[1]);
			// v0 = bb[1] x n
			// perpendicular to bb[1] and to n
			normal0=Vect.outerProduct(bb[1], n);
			// u1 =  n x bb[0]
			normal1=Vect.outerProduct(n, bb[0]);
			normal0.normalize();
			normal1.normalize();
			// scale, so that the far end of the other edge gets the value 1
			h=Vect.innerProduct(normal0,bb[0]);
			float ip=Vect.innerProduct(normal1,bb[1]);
			normal0.scale(1/h);
			normal1.scale(1/ip);
			edgeNormals[i][0]=normal0;
			edgeNormals[i][3]=normal1;
			// v1 and u0
			Q2=quadrangles[i][2];
			Q3=quadrangles[i][3];
			// The second pass starts at Q2, so its values have to be measured from quad[1], not
			// from quad[0].
			Q1=quadrangles[i][1];
		    bb=new Vector3[2];
			bb[0]=Vect.subtract(Q3 , Q2);
			bb[1]=Vect.subtract(Q1 , Q2);
			n=Vect.outerProduct(bb[0],bb[1]);
			// bb[1] x n
			// perpendicular to bb[1] and to n
			normal0=Vect.outerProduct(bb[1], n);
			// n x bb[0]
			normal1=Vect.outerProduct(n, bb[0]);
			normal0.normalize();
			normal1.normalize();
			// scale, so that the far end of the other edge gets the value 1
			h=Vect.innerProduct(normal0,bb[0]);
			ip=Vect.innerProduct(normal1,bb[1]);
			normal0.scale(1/h);
			normal1.scale(1/ip);
			edgeNormals[i][2]=normal0;
			edgeNormals[i][1]=normal1;

		}
		return edgeNormals;
	}


	/**
	 * Transforms the point to u,v coordinates in the quadrangle.
	 * When the point lies beyond the diagonal Q2-Q4 (u<1, v<1 and u+v>1),
	 * the values are measured from Q3 instead of Q1.
	 */
	public static final float[] getUVOfPoint (Vector3 point, Vector3[] quad, Vector3[] edgeNormals)
	{
		Vector3 source=Vect.subtract(point,quad[0]);
		float u,v;
        float[] result=new float[2];
		// Both values are measured from Q1 with u0 and v0, so the result is exact only for a
		// parallelogram.
		u=Vect.innerProduct(source,edgeNormals[0]);
		v=Vect.innerProduct(source,edgeNormals[3]);
		// Points past the diagonal Q2-Q4 are measured from Q3 with the other pair of normals, and
		// 1 minus each value keeps the same orientation. For example, a value of 0.2 from Q3 maps
		// to 0.8.
		if ((u<1) && (v<1) && (u+v > 1))
		{
			/*Q1,Q3 are changed.*/
			source=Vect.subtract(point,quad[2]);
			u=1-Vect.innerProduct(source,edgeNormals[2]);
			v=1-Vect.innerProduct(source,edgeNormals[1]);
		}
		result[0]=u;
		result[1]=v;
		return result;
	}

	/**
	 * Give back true, when the point is in the quadrangle.
	 * The point needs to be in the plane of the quadrangle.
	 */
	public static final boolean isInside(Vector3 point, Vector3[] quad, Vector3 faceNormal,
    		boolean lBorder, float error)
	{
		Vector3 h1;
		Vector3 h2;
		// Only the first four corners are tested; the edge from the last corner wraps back to
		// quad[0].
		int n=4;
		float dist;

		for (int i=0;i<n;i++)
		{
			h1=Vect.subtract(point, quad[i]);
			// faceNormal x edge points inward only when the corners run counter-clockwise around
			// faceNormal; with the other winding every inside point fails.
			h2=Vect.outerProduct(faceNormal,  Vect.subtract(quad[(i+1)%4], quad[i]));
			dist=Vect.innerProduct(h2 , h1);
			// can happen after intersection test.
			if (dist < 0) return false;
			// Without lBorder, points on or too near to an edge are outside.
			if (!(lBorder))
			{
				if (dist == 0) return false;
				// The squared edge distance is compared with 2*error here, while the triangle test
				// compares it with theta squared.
				if ( (dist*dist / h2.lengthSquared()) < 2*error )
					return false;
			}
		}
		return true;
	}
}
