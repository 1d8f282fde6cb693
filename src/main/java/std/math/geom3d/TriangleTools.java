package std.math.geom3d;

import java.util.Vector;

import std.basic.GeomException;
import std.basic.Vect;
import std.basic.Vector3;

/**
 * General tools for points and triangles.
 */
public class TriangleTools
{

	private final static boolean debug=false;

	/**
	 * Follows the ray from point along direction to the plane of the triangle.
	 * Gives back -1, when the crosspoint is inside the triangle and lies in direction,
	 * 1, when it lies against direction, 0, when the point is on the triangle,
	 * and 2 when there is no crosspoint inside the triangle.
	 */
	public static final int compareFrontBack(Vector3 point, Vector3 cutting[], Vector3 cutN, Vector3 direction)
	{
		Vector3 pr;
		float tp;

		try {

		tp=Crossing.getTOfCrossPoint(point, direction, cutting[0], cutN);
		pr=Vect.add(point, Vect.multiply(direction, tp));
		if (!isInside(pr, cutting, cutN, true))
			return 2;
		//Whatever comes now, there was a crosspoint and it is inside.
		if (tp > 0) return -1;
		if (tp < 0) return 1;
		return 0;
		} catch (NoCrossException e) { return 2; }
	}

	/**
	 * Compares two triangles along direction.
	 * Returns -1, when tri2 lies in direction from tri1, 1, when it lies against
	 * direction, 0, when they touch, and 2, when they do not overlap.
	 */
	public static final int compareFrontBack (Vector3 tri1[],
	    Vector3 normalTri1, Vector3 tri2[], Vector3 normalTri2, Vector3 direction) throws GeomException
	{
		float[] tP=new float[6];
		Vector3[] cross=new Vector3[6];
		try {
		for (int i=0;i<3;i++)
		{
			// If any of the six projections has no crosspoint, the whole pair counts as not
			// overlapping (2).
			tP[i]=Crossing.getTOfCrossPoint(tri1[i], direction, tri2[0], normalTri2);
			tP[3+i]=Crossing.getTOfCrossPoint(tri2[i], direction, tri1[0], normalTri1);
		}
		} catch (NoCrossException e) { return 2; }

		int[] signTP=new int[6];
		int hits=0;
		int st=0;
		// corners of tri1 projected onto tri2
		for (int i=0;i<3;i++)
		{
			cross[i]=Vect.add(tri1[i],Vect.multiply(direction , tP[i]));
			if ( (isInside(cross[i], tri2, normalTri2, true)) )
			{
				if (tP[i] > 0)
				{
					// st keeps only the sign of the last corner that hit, so mixed signs are not
					// detected; signTP is never read afterwards.
					st=-1;
					signTP[i]=-1;
				}
				else if (tP[i] < 0)
				{
					st=1;
					signTP[i]=1;
				}
				else
				{
					st=0;
					signTP[i]=0;
				}
				hits++;
			}
		}
		// corners of tri2 projected onto tri1
		for (int i=3;i<6;i++)
		{
			cross[i]=Vect.add(tri2[i-3] , Vect.multiply(direction, tP[i]));
			if ( (isInside(cross[i], tri1, normalTri1, true)) )
			{
				if (tP[i] > 0)
				{
					st=-1;
					signTP[i]=-1;
				}
				else if (tP[i] < 0)
				{
					st=1;
					signTP[i]=1;
				}
				else
				{
					st=0;
					signTP[i]=0;
				}
				hits++;
			}
		}
		if (hits>0) return st;
		// No corner inside, so look for crossing edges.
		for (int i=0;i<3;i++)
			for (int k=0;k<3;k++)
			{
				try {
					float t=EdgeEdge.getTOfIntersectionPoint(tri1[i], tri1[(i+1)%3],
					    tri2[k], tri2[(k+1)%3], true);
					// Interpolating the t values of the edge's two ends gives the depth at the
					// edge crossing, for example t=0.25 with ends 4 and 8 gives 5.
					float w=(1-t)*tP[i] + t*tP[(i+1)%3];
					if (w > 0) return -1;
					if (w < 0) return 1;
					return 0;
				} catch (NoCrossException e)
				{
					// edges don't cross, try the next one
				}
			}
		return 2;
	}

	/**
	 * Compares a line with a triangle along direction.
	 * Returns -1 or 1 like the triangle comparison, 0 when they touch,
	 * 3 when the line ends lie on different sides and 2 when they do not overlap.
	 */
	public final static int compareFrontBack (Vector3[] fLine, Vector3 triangle[],
	    Vector3 normal, Vector3 direction) throws GeomException
	{
		float[] tP=new float[2];
		try {
			for (int i=0;i<2;i++)
				tP[i]=Crossing.getTOfCrossPoint(fLine[i], direction, triangle[0],normal);
		} catch (NoCrossException e) { return 2; }

		Vector3[] cross=new Vector3[2];
		int[] signTP=new int[2];
		int hits=0;
		int st=0;
		for (int i=0;i<2;i++)
		{
			cross[i]=Vect.add(fLine[i], Vect.multiply(direction, tP[i]));
			if (isInside(cross[i], triangle, normal, true))
			{
				if (tP[i] > 0)
				{
					st=-1;
					signTP[i]=-1;
				}
				else if (tP[i] < 0)
				{
					st=1;
					signTP[i]=1;
				}
				else
				{
					st=0;
					signTP[i]=0;
				}
				hits++;
			}
		}
		switch (hits)
		{
			// With one hit, st is the sign of that single end.
			case 1 : return st;
			case 2 :
				if (signTP[0]==signTP[1]) return st;
				// When one end touches (0), the sign of the other end decides the result.
				if (signTP[0]==0) return signTP[1];
				if (signTP[1]==0) return signTP[0];
				return 3;
			default :
				// No end inside, so look for crossing edges.
				for (int k=0;k<3;k++)
				{
					try {
						float t=EdgeEdge.getTOfIntersectionPoint(fLine[0], fLine[1],
						    triangle[k], triangle[(k+1)%3], true);
						float w=(1-t)*tP[0] + t*tP[1];
						if (w > 0) return -1;
						if (w < 0) return 1;
						return 0;
					} catch (NoCrossException e)
					{
						// edges don't cross, try the next one
					}
				}
				return 2;
		}
	}

	public static final Vector3[][] getCutShape (Vector3 polygon[], Vector3[][] closedCover, Vector3[] coverNorms,
		int firstCoverFace, int numberUsedCoverFaces, Vector3 direction)
	{
		Vector linksTriangles=new Vector();
		Vector zurueckgebliebene=new Vector();
		Vector3 norm;
		try {
		norm = PolygonTools.getNormal(polygon);
		} catch (Exception e)
		{ return null;
		}
		// The working list starts as the whole polygon; each cover face can split the parts that
		// lie in direction from it.
		linksTriangles.addElement(polygon);
		for (int i=0;i<numberUsedCoverFaces;i++)
		{
			zurueckgebliebene.removeAllElements();
			int size=linksTriangles.size();
			for (int j=0;j<size;j++)
			{
				Vector3[] part=(Vector3[]) linksTriangles.elementAt(j);
				try {
			int cmp=TriangleTools.compareFrontBack(part, norm,
			    closedCover[firstCoverFace + i], coverNorms[firstCoverFace + i], direction);
			// Only parts lying in direction from the face (-1) are cut; all other results, and
			// failed comparisons, leave the part unchanged.
			if (cmp == -1) zurueckgebliebene.addElement(part);
				} catch (Exception e)
				{
					// parts that can't be compared stay as they are
				}
	    		}
			size=zurueckgebliebene.size();
			for (int j=0;j<size;j++)
			{
			    linksTriangles.removeElement(zurueckgebliebene.elementAt(j));
			}
			Vector3[][] fromBaum;
			for (int j=0;j<size;j++)
			{
				fromBaum=TriangleTools.subtract((Vector3[])(zurueckgebliebene.elementAt(j)), norm,
				    closedCover[firstCoverFace + i], coverNorms[firstCoverFace + i], direction);
				if (fromBaum != null)
				{
					for (int l=0;l<fromBaum.length;l++)
						linksTriangles.addElement(fromBaum[l]);
				}
			}
			// Once no part is left, the polygon is fully covered and null is returned.
			if (linksTriangles.size() == 0)
				return null;
		}
		Vector3[][] rval=new Vector3[linksTriangles.size()][];
		int size=linksTriangles.size();
		for (int i=0;i<size;i++)
			rval[i]=(Vector3[]) linksTriangles.elementAt(i);
		return rval;
	}

	public final static boolean isInside(Vector3 pr, Vector3[] tri,
	    Vector3 triNormal, boolean nBorder)
	{
		return isInside(pr , tri , triNormal , nBorder , 1e-6f);
	}

	public final static boolean isInside (Vector3 pr, Vector3[] tri,
	    Vector3 triNormal, boolean nBorder, float theta)
	{
		float dist;
		Vector3 upVec;
		Vector3 edgeNormal;
		for (int i=0;i<3;i++)
		{
			upVec=Vect.subtract(pr, tri[i]);
			edgeNormal=Vect.outerProduct(triNormal, Vect.subtract(tri[(i+1)%3],tri[i]));
			dist=Vect.innerProduct(edgeNormal, upVec);
			if (dist < 0) return false;
			// Without nBorder, points on or too near to an edge are outside.
			if (!(nBorder))
			{
				if (dist == 0) return false;
				// This compares the squared distance to the edge line with theta squared, so theta
				// is an absolute distance.
				if ( (dist*dist / edgeNormal.lengthSquared()) < theta*theta )
					return false;
			}
		}
		return true;
	}

	/**
	 * Sorts the elements in triangleOrder regarding their priority in draw queue
	 */
	public final static void sortFrontBack (int[] triangleOrder, Vector3[][] tList,
		Vector3[] triNormals, int length, Vector3 direction)
	{
		byte compare[][]=new byte[length][length];
		int n=0,m=0;
		for (n=0;n<length-1;n++)
			for (m=n+1;m<length;m++)
			{
				int result=0;
				try { result=compareFrontBack(tList[n], triNormals[n], tList[m], triNormals[m], direction);
				// Touching (0), disjoint (2) and line-type (3) results all count as no ordering.
				if (result >= 2) result=0;
				}
				catch (GeomException e) { System.err.println("Comparison "+n+" - "+m+":"+e); }
				compare[n][m]=(byte) result;
			}
		for (n=0;n<length-1;n++)
			for (m=n+1;m<length;m++)
				compare[m][n]=(byte) -compare[n][m];
		int written=0;
		while (written<length)
		{
			int k=-1;
			for (n=0;n<length;n++)
			{
				boolean path=false;
				for (m=0;m<length;m++)
				{
					// A positive entry marks a triangle that must still come later, so this row is
					// not free yet.
					if (compare[n][m] > 0) { path=true; break; }
				}
				if (!(path))
				{
					k=n;
					break;
				}
			}
			// A cycle leaves no free triangle; taking the one with the fewest pending constraints
			// breaks it.
			if (k==-1)
			{
				// No free triangle, take the one with the fewest open comparisons.
				int fewest=999999;
				for (n=0;n<length;n++)
				{
					int open=0;
					for (m=0;m<length;m++)
						if (compare[n][m] > 0) open++;
					if (open < fewest) { fewest=open; k=n; }
				}
			}
			triangleOrder[written]=k;
			written++;
			for (m=0;m<length;m++)
			{
				// Clearing the row and column releases the triangles that waited for k, and it
				// keeps k from being picked again because its row is then all zero.
				compare[k][m]=0;
				compare[m][k]=0;
			}
		}
	}

	public static Vector3[][] subtract (Vector3[] poly1, Vector3 norm1,
	    Vector3[] poly2, Vector3 norm2, Vector3 direction)
	{
		return null;
	}
}
