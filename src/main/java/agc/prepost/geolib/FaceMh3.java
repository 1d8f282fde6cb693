package agc.prepost.geolib;

import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mh3;

/** 
 *<dl>
 *<dt><b>Purpose:</b>
 *<dd>
 *This static class defines methods for checking if a set of points is a face of an element in a polyhedral mesh.
 *</dl>
 */
public class FaceMh3{
  /**
   *<dl>
   *<dt><b>Purpose:</b>
   *<dd>Finds the element face of the polyhedral mesh (m) whose 4 vertices match the given points, allowing any cyclic rotation of the points.
   *<dt><b>Input:</b>
   *<dd>node mesh and a set of 4 points which defines a face.
   *<dt><b>Return value:</b>
   *<dd>The method returns an Elemface object for the first matching face, or null if no element face matches.
   *</dl>
   */
    public static final Elemface findElemface( Mh3 m, Vector3[] p ){
	int no, i, r, k;
	int[][] elem;
	// Points match a vertex when their squared distance is within the mesh epsilon squared, so no
	// square root is taken per comparison.
	float eps = m.getDimension().getEpsilon();
	float epsSq = eps*eps;

	for( no=0; no < m.nelm; no++ ){
	    elem = m.getElemFaces( no );
	    for( i=0; i < elem.length; i++ ){
		// try each cyclic rotation of the given points
		for( r=0; r<4; r++ ){
		    for( k=0; k<4; k++ ){
			// Only cyclic rotations are tried, not reversals, so a face given in the opposite
			// winding order does not match.
			if( Vect.squareDistance(p[(r+k)%4], m.nd[elem[i][k]] ) > epsSq ){
			    break;
			}
		    }

		    // k reaches 4 only when the inner loop finished without a break, meaning all four
		    // vertices matched.
		    if( k==4 ){  // found the face.
			return new Elemface(no,i);
		    }
		}
	    }
	}
	return null;
    }
}
