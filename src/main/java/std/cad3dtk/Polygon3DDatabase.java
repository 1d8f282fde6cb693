/*
 * Keeps Polygon3D elements in the inherited model database and names each one from the prefix plus
 * a running counter. It gives filtered arrays of visible polygons, picked polygons and polygons in
 * a layer range, along with flat lists of normals and visible vertices. load and save share one
 * text layout. It starts with a polygon count. Each polygon then has a vertex count and one line
 * per vertex. When mode is non-zero an attribute line follows, and in mode 3 a texture line comes
 * after it. loadMode stays raised only while load runs.
 */
package std.cad3dtk;

import java.awt.Color;
import java.io.IOException;
import java.io.PrintStream;

import std.basic.Vector3;
import std.io.TextInputStream;

public class Polygon3DDatabase extends ModelDatabase
{
    static public String defaultBaseID = "POL";

    //
    // Constructor
    //
    public Polygon3DDatabase(LayerManager layers) {
	super(defaultBaseID, layers);
    }

    //
    // addElement ( 1 )
    //
    public final Polygon3D addElement( Vector3[] vertex, int length ) {
	Polygon3D pl;
	// Same naming as for points, e.g. "POL" and 3 give "POL3"; the counter advances after
	// insertion.
	pl = new Polygon3D( vertex, length, baseID + nextID );
	addElement( (GeomElement)pl );
	nextID++;
	return pl;
    }

    //
    // addElement ( 2 )
    //
    public final Polygon3D addElement( Vector3[] vertex,int length, 
				 Color color, int layer, 
				 boolean []visibleSet) {
	Polygon3D pl;
	pl = new Polygon3D( vertex, length, baseID + nextID,
			    color, layer, visibleSet);
	addElement( (GeomElement)pl );
	nextID++;
	return pl;
    }

    //
    // addElement ( 3 )
    //
    public final int addElements(Vector3[][] vertexBundle, 
				 int start, int num) {
	for (int i = 0; i < num; i++ ) {
	    // Each row's whole array is taken as one polygon with default attributes; rows start
	    // through start+num-1 must exist, and num is returned unchanged.
	    addElement( vertexBundle[start+i], vertexBundle[start+i].length );
	}
	return num;
    }

    //
    // getNormalList
    //
    public Vector3[] getNormalList() {
	Vector3[] result;
	int numPolygon3D;
	int dest, i;
	
	// One normal for every stored polygon, visible or not, in storage order.
	numPolygon3D = data.size();
	
	result = new Vector3[numPolygon3D];
	dest = 0;
	
	for (i=0; i<numPolygon3D; i++) {
	    // These are the polygons' own normal vectors, so a later recompute or reverse changes the
	    // returned entries.
	    result[i] = ((Polygon3D)data.elementAt(i)).normal;
	}

	return result;
    }

    //
    // getPickedPolygon3DList
    //
    public Polygon3D[] getPickedPolygon3DList() {
	int numPolygon3D = data.size();

	// Sized from getNumPicked() and filled in storage order with the polygons whose picked flag is
	// set.
	Polygon3D pickedPolygon[] = new Polygon3D[getNumPicked()];
	
	int count = 0;
	for( int i = 0; i < numPolygon3D; i++ ) {
	    Polygon3D curPL = (Polygon3D)data.elementAt(i);
	    if (curPL.picked == true) {
		pickedPolygon[count] = curPL;
		count++;
	    }
	}
	return pickedPolygon;
    }


    //
    // getPolygon3DList (override)
    // This function returns "visible" polygons.
    //
    public Polygon3D[] getPolygon3DList() {
	int numPolygon3D = data.size();

	// Sized from getNumVisible() and filled with the polygons whose visibility flag is set.
	Polygon3D result[] = new Polygon3D[getNumVisible()];
	
	int count = 0;
	for( int i = 0; i < numPolygon3D; i++ ) {
	    Polygon3D curPL = (Polygon3D)data.elementAt(i);
	    if (curPL.visibility == true) {
		result[count] = curPL;
		count++;
	    }
	}
	return result;
    }

    //
    // getPolygon3DList ( 2 )
    // This function returns the polygons whose layer is in [fromLayer, toLayer];
    // -1 means no bound.
    //
    public Polygon3D[] getPolygon3DList(int fromLayer, int toLayer) {
	// -1 on either side removes that bound, e.g. (2, -1) selects layers 2 and up; this means layer
	// -1 itself can't be used as a bound.
	if (fromLayer == -1) fromLayer = Integer.MIN_VALUE;
	if (toLayer == -1) toLayer = Integer.MAX_VALUE;

	int numPolygon3D = data.size();
	// The widened bounds are also passed to getNumOfLayer, so the array size and the filter use
	// the same range.
	Polygon3D result[] = new Polygon3D[getNumOfLayer(fromLayer, toLayer)];

	int count = 0;
	for( int i = 0; i < numPolygon3D; i++ ) {
	    Polygon3D curPL = (Polygon3D)data.elementAt(i);
	    if ((curPL.layer >= fromLayer) && (curPL.layer <= toLayer)) {
		result[count] = curPL;
		count++;
	    }
	}
	return result;
    }

    //
    // getTotalVertexes
    //
    public int getTotalVertexes() {
	// Sums length over visible polygons only, leaving out each center slot; getVector3List uses
	// this to size its array.
	int numPolygon3D = data.size();
	int totalVert = 0;

	int count2 = 0;
	for( int i = 0; i < numPolygon3D; i++ ) {
	    Polygon3D curPL = (Polygon3D)data.elementAt(i);
	    if (curPL.visibility == true) {
		totalVert += curPL.length;
	    }
	}
	return totalVert;
    }


    //
    // getVector3List (override)
    // This function returns "visible" polygon's vertexes.
    //
    public Vector3[] getVector3List() {
	int numPolygon3D = data.size();
	// An empty database gives null, while a non-empty one with nothing visible gives a zero-length
	// array.
	if (numPolygon3D == 0) return null;
	Vector3 vert[] = new Vector3[getTotalVertexes()];
	int count2 = 0;
	for( int i = 0; i < numPolygon3D; i++ ) {
	    Polygon3D curPL = (Polygon3D)data.elementAt(i);
	    if (curPL.visibility == true) {
		for( int j = 0; j < curPL.length; j++) {
			// Stores the polygons' own vertex objects, so editing an entry edits the polygon.
			vert[count2++] = curPL.vertex[j];
		}
	    }
	}
	return vert;
    }

    /**
     * Load polygon data from text input stream
     *
     * mode 0:     Vertex only
     *      other: Vertex + color + layer + visibility
     *      3:     Vertex + color + layer + visibility + texture
     * 
     */
    public void load(TextInputStream in, int mode) throws IOException
    {
        loadMode = true;
        try {
            int polygonIndex, polygonCount;
            
            polygonCount = in.readInt();

            for (polygonIndex = 0; polygonIndex < polygonCount; polygonIndex++) {    
                int vertexIndex, vertexCount;
                Vector3 []vertex;

                // Each polygon starts with its own vertex count, followed by that many x y z
                // triples.
                vertexCount = in.readInt();

                vertex = new Vector3[vertexCount];  
                for (vertexIndex = 0; 
                     vertexIndex < vertexCount; 
                     vertexIndex++) {
                    float x, y, z;
                    x = in.readFloat();
                    y = in.readFloat();
                    z = in.readFloat();

                    vertex[vertexIndex] = new Vector3(x, y, z);
                }

                Polygon3D polygon;
                // Mode 3 also has a non-zero value, so it reads the attribute line before the
                // texture line.
                if (mode != 0) {
                    float r, g, b;
                    int layer;
                    r = in.readFloat();
                    g = in.readFloat();
                    b = in.readFloat();
                    layer = in.readInt();
                    boolean []visibleSet = new boolean[3];
                    visibleSet[0] = (in.readInt() != 0);
                    visibleSet[1] = (in.readInt() != 0);
                    visibleSet[2] = (in.readInt() != 0);
                    // The constructor's repair step can merge near-coincident vertices, so the
                    // stored length may be smaller than vertexCount.
                    polygon = addElement( vertex , vertexCount,
                                          new Color(r,g,b), layer, visibleSet );
                }
                else {
                    polygon = addElement( vertex , vertexCount );
                }

                // A texture line starts with an image number; 0 means no texture and ends the
                // line, otherwise six floats follow.
                if (mode == 3) {
                    int imageNum = 0;
                    imageNum = in.readInt();
                    if (imageNum != 0) {
                        float geomWidth, geomHeight;
                        float offsetX,   offsetY;
                        float sizeX,     sizeY;
                        geomWidth = in.readFloat();
                        geomHeight = in.readFloat();
                        offsetX = in.readFloat();
                        offsetY = in.readFloat();
                        sizeX = in.readFloat();
                        sizeY = in.readFloat();
                        
                        polygon.texture = new TextureMap(imageNum,
                                                         geomWidth, geomHeight,
                                                         offsetX, offsetY,
                                                         sizeX, sizeY);
                    }
                }
            }
        }
        finally {
            // Runs even when a read throws, so loadMode is reset; polygons added before the
            // failure stay.
            loadMode = false;
        }
    }
    

    /**
     * Saves polygon data into output stream
     *
     * mode 0:     Vertex only
     *      other: Vertex + color + layer + visibility
     *      3:     Vertex + color + layer + visibility + texture
     */
    public void save(PrintStream out, int mode) {
	int polygonCount = data.size();
	
	// Every stored polygon is written, visible or not.
	out.println(""+polygonCount);
	for( int polygonIndex = 0; polygonIndex < polygonCount; polygonIndex++ ) {
	    Polygon3D curPolygon = (Polygon3D)data.elementAt( polygonIndex );
	    
	    int vertexCount = curPolygon.length;
	    out.println(""+vertexCount);
	    for( int vertexIndex = 0; vertexIndex < vertexCount; vertexIndex++ ) {
		Vector3 curVertex = curPolygon.vertex[vertexIndex];
		out.println("" + (curVertex.x) + " " + (curVertex.y) + " " + 
			    (curVertex.z));
	    }

	    if (mode != 0) {
		String s = "";
		// Colors are written as 0..1 floats, which is what load's Color(float, float, float) call
		// expects.
		s += (" " + curPolygon.color.getRed() / 255.0f);
		s += (" " + curPolygon.color.getGreen() / 255.0f);
		s += (" " + curPolygon.color.getBlue() / 255.0f);
		s += (" " + curPolygon.layer);
		s += (" " + (curPolygon.visibleSet[0] ? 1 : 0));
		s += (" " + (curPolygon.visibleSet[1] ? 1 : 0));
		s += (" " + (curPolygon.visibleSet[2] ? 1 : 0));
		out.println(s);
	    }
            
            // Only mode 3 writes a texture line; other non-zero modes stop after the attribute
            // line.
            if (mode == 3) {
                TextureMap texture = curPolygon.texture;
                if (texture == null) {
                    // A texture whose imageNum is 0 would be written out in full, but load treats
                    // a leading 0 as no texture, so it would come back null.
                    out.println("0");
                }
                else {
                    String str = "";
                    str += texture.imageNum;
                    str += " " + texture.geomWidth;
                    str += " " + texture.geomHeight;
                    str += " " + texture.offsetX;
                    str += " " + texture.offsetY;
                    str += " " + texture.sizeX;
                    str += " " + texture.sizeY;
                
                    out.println(str);
                }
            }
	}
    }
}
