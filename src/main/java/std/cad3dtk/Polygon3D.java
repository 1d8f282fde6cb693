/*
 * A polygon element that stores length vertices in an array with one extra trailing slot, which
 * holds the center. The constructors, insertVertex and deleteVertex all end in recompute.
 * recompute drops consecutive vertices that nearly coincide, recalculates the vertex average and
 * the normal, and copies the center into the trailing slot. divide splits the polygon along a
 * diagonal into two new polygons, and reverse flips the vertex order and negates the normal.
 * texture is an optional map that loaders may attach.
 */
package std.cad3dtk;

import java.awt.Color;

import std.basic.GeomException;
import std.basic.Vect;
import std.basic.Vector3;
import std.math.geom3d.PolygonTools;

//
// Polygon (3d)
//
//--------------------------------------------------------------------------
public class Polygon3D extends GeomElement {
    //
    // Data Members
    //
    public int length;
    /**
     * recomputeCenter sets this to the plain average of the vertices, not an area-weighted
     * centroid.
     */
    public Vector3 center = new Vector3(); // This is a center of gravity
    public Vector3 normal = new Vector3(); // This is a normal at the center
    public Vector3[] vertex;
    public TextureMap texture;

    //
    // Constructor
    //
    public Polygon3D( Vector3[] vertex, int length, String id ) {
	super( id );
	init( vertex, length );
    }
    public Polygon3D( Vector3[] vertex, int length, String id, 
		      Color color, int layer ) {
	super( id, color, layer );
	init( vertex, length );
    }
    public Polygon3D( Vector3[] vertex, int length, String id, 
		      Color color, int layer, boolean []visibleSet ) {
	super( id, color, layer, visibleSet );
	init( vertex, length );
    }

    //
    // checkAndRepair
    //
    public void checkAndRepair()
    {
        // This compares squared distances, so it merges vertices less than about 1e-5 apart.
        double THRESHOLD = 1e-10;

        // i only advances when nothing was deleted, because a deletion shifts the next vertex into
        // slot i; the modulo also compares the last vertex with the first.
        for( int i = 0; i < length; )
        {
            if( Vect.squareDistance( vertex[i],
                                     vertex[(i + 1)%length] ) < THRESHOLD )
            {
                deleteVertex( i );
            }
            else
            {
                i++;
            }
        }
    }


    //
    // clone (override)
    //
    public Object clone() {
        Polygon3D result = (Polygon3D)super.clone();
        result.center = new Vector3(center);
        result.normal = new Vector3(normal);
        // length + 1 so that the trailing center slot is copied as well.
        result.vertex = new Vector3[length + 1];
        for (int i = 0; i <= length; i++) {
            result.vertex[i] = new Vector3(vertex[i]);
        }
        return result;
    }

    //
    // deleteVertex
    //
    public boolean deleteVertex(int index) {
	if (index < 0 || index >= length) return false;
	// The old length equals the new length plus one, which keeps room for the trailing center
	// slot.
	Vector3[] newVertex = new Vector3[length];
	// Copy vertex[0,1,...,index-1]
	for (int i = 0; i < index; i++) {
	    newVertex[i] = vertex[i];
	}
	// Copy vertex[index+1,index+2,...,length]
	for (int i = index+1; i < length+1; i++) {
	    // The upper bound length + 1 also carries the center slot down one place.
	    newVertex[i-1] = vertex[i];
	}
	length--;
	vertex = newVertex;
	recompute();
	return true;
    }
    //
    // divide
    //
    public Polygon3D[] divide(int i, int j) {
	// The two indices must be distinct, in range and, after ordering, at least two apart; e.g.
	// with length 5, i=1 and j=3 give pieces 1,2,3 and 3,4,0,1.
	if (i == j || i < 0 || i >= length || j < 0 || j >= length)
	    return null;
	Polygon3D []divPolygons = 
	    new Polygon3D[2];
	if (i > j) {int t; t=i; i=j; j=t;} // i<j
	if ((j-i) < 2) return null;
	Vector3[] newVertex0 = new Vector3[j-i+1];
	Vector3[] newVertex1 = new Vector3[length-(j-i)+1];
	for (int k=0; k < (j-i+1); k++) {
	    newVertex0[k] = vertex[i+k];
	}
	for (int k=0; k < (length-(j-i)+1); k++) {
	    newVertex1[k] = vertex[(j+k)%length];
	}
	divPolygons[0] = new 
	    Polygon3D(newVertex0,newVertex0.length,id+":"+"1");
	divPolygons[1] = new 
	    Polygon3D(newVertex1,newVertex1.length,id+":"+"2");
	return divPolygons;
    }

    //
    // getVertexList
    //
    public Vector3[] getVertexList() {
	// Leaves out the center slot and returns the stored vector objects, not copies.
	Vector3[] result = new Vector3[length];
	for (int i=0; i<length; i++) {
	    result[i] = vertex[i];
	} 
	return result;
    }

    //
    // init
    //
    private void init( Vector3[] vertex, int length ) {
	// The trailing slot gets its own vector before recompute writes the center into it.
	this.vertex = new Vector3[length + 1];
	for( int i = 0; i < length + 1; i++ ) this.vertex[i] = new Vector3();
	this.length	    = length;
	Vector3.arraycopy( vertex, 0, this.vertex, 0, length );
	recompute();
    }

    //
    // insertVertex
    //
    public boolean insertVertex(int index, Vector3 v) {
	// index must be below length, so v is always placed before an existing vertex and can't be
	// appended after the last one.
	if (index < 0 || index >= length) return false;
	// length + 2 makes room for the new vertex plus the center slot.
	Vector3[] newVertex = new Vector3[length+2];

	// Copy vertex[0,1,...,index-1]
	for (int i = 0; i < index; i++) {
	    newVertex[i] = vertex[i];
	}
	// Add "v"
	newVertex[index] = v;
	// Copy vertex[index,index+1,...,length]
	for (int i = index; i < length+1; i++) {
	    newVertex[i+1] = vertex[i];
	}
	length++;
	vertex = newVertex;
	recompute();
	return true;
    }

    //
    // recompute
    //
    public void recompute()
    {
        // Repair runs first so that the center and the normal come from the cleaned vertices, and
        // the center is computed before it is copied into the trailing slot.
        checkAndRepair();
        recomputeCenter();
        recomputeNormal();
        vertex[length].set( center );
    }

    //
    // recomputeCenter
    //
    public void recomputeCenter() {
	Vector3 newCenter = new Vector3();
	for (int i=0; i<length; i++) {
	    newCenter.add(vertex[i]);	    
	}
	// With length 0, 1.0f/length is infinity.
	newCenter.scale(1.0f/length);
	center.set(newCenter);
    }
    
    //
    // recomputeNormal
    //
    public void recomputeNormal() {
        try
        {
            // Only the first length entries are passed, so the center slot is ignored; if a
            // GeomException is thrown, normal keeps its previous value (the zero vector on a new
            // polygon).
            normal.set(PolygonTools.getNormal( vertex, length ));
        }
        catch (GeomException ex){
            System.err.println("Can't compute normal vector(Area is zero!");
        }
    }

    //
    // reverse
    //
    public void reverse() {
	Vector3 v;
	// Swaps vertices from both ends, so with an odd count the middle vertex stays put; the center
	// is unchanged and is not touched.
	int halfLen = length/2;
	for (int i=0; i<halfLen; i++) {
	    v = vertex[i];
	    vertex[i] = vertex[length-i-1];
	    vertex[length-i-1] = v;
	}
	// The normal is negated rather than recomputed, matching the reversed winding.
	normal.scale(-1);
    }
}
//--------------------------------------------------------------------------
