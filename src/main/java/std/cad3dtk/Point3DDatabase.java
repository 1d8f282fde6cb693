/*
 * Keeps Point3D elements in the inherited model database and reads and writes them as
 * whitespace-separated text. Each added point is named from the base id plus a running counter,
 * which then advances. load reads a count and then, for each point, three coordinates and, when
 * mode is non-zero, three color components in 0..1, a layer and three visibility ints. save writes
 * the same layout, so its output can be read back with the same mode. loadMode stays raised only
 * while load runs.
 */
package std.cad3dtk;

import java.awt.Color;
import java.io.IOException;
import java.io.PrintStream;

import std.basic.Vector3;
import std.io.TextInputStream;

public class Point3DDatabase extends ModelDatabase
{
    static public String defaultBaseID = "PT";

    //
    // Constructor
    //
    public Point3DDatabase(LayerManager layers)
    {
	super(defaultBaseID, layers);
    }

    public Point3D addElement(Vector3 node)
    {
	Point3D pt;
	// The id joins the prefix and the counter, e.g. "PT" and 5 give "PT5"; the counter advances
	// after insertion, so later points get the following numbers.
	pt = new Point3D( node, baseID + nextID );
	addElement( ((GeomElement)pt) );
	nextID++;
	return pt;
    }

    public Point3D addElement(Vector3 node, Color color, int layer,
			      boolean []visibleSet)
    {
	Point3D pt;
	pt = new Point3D( node, baseID + nextID, color, layer, visibleSet );
	addElement( ((GeomElement)pt) );
	nextID++;
	return pt;
    }

    //
    // getVector3List
    //
    public Vector3[] getVector3List() {
	// Despite its name this holds the total element count; the loop visits every element but keeps
	// only those whose visibility flag is set, packing them at the front of an array sized by
	// getNumVisible().
	int numVisible = data.size();
	Vector3 []result = new Vector3[getNumVisible()];
	int count = 0;
	for( int i = 0; i < numVisible; i++ ) {
	    Point3D curPt = (Point3D)data.elementAt(i);
	    if (curPt.visibility == true) {
		result[count] = curPt.node;
		count++;
	    }
	}
	return result;
    }

    /**
     * Load point data from text input stream
     *
     * mode 0:     Points only
     *      other: Points + color + layer + visibility 
     * 
     */
    public void load(TextInputStream in, int mode) throws IOException
    {
        loadMode = true;
        try {
            int pNumPt, i;
            
            pNumPt = in.readInt();
            for (i = 0; i < pNumPt; i++) {
                float x, y, z;
                x = in.readFloat();
                y = in.readFloat();
                z = in.readFloat();
                
                if (mode != 0) {
                    float r, g, b;
                    int layer;
                    r = in.readFloat();
                    g = in.readFloat();
                    b = in.readFloat();
                    layer = in.readInt();
                    // Any non-zero int reads as true, and save writes 1 or 0.
                    boolean []visibleSet = new boolean[3];
                    visibleSet[0] = (in.readInt() != 0);
                    visibleSet[1] = (in.readInt() != 0);
                    visibleSet[2] = (in.readInt() != 0);
                    
                    // Color's float constructor takes components in 0..1, which is why save
                    // divides the 0..255 values by 255.
                    addElement(new Vector3(x,y,z), new Color(r,g,b), layer, visibleSet);
                }
                else {
                    addElement(new Vector3(x,y,z));
                }
            }
        }
        finally {
            // Runs even when a read throws, so loadMode is reset; points added before the failure
            // stay in the database.
            loadMode = false;
        }
    }
    
    /**
     * Saves point data into output stream
     *
     * mode 0:     Points only
     *      other: Points + color + layer + visibility 
     */
    public void save(PrintStream out, int mode) {
	int numVisible = data.size();
	// The count covers every stored point, visible or not, and matches the number of records that
	// follow.
	out.println(""+numVisible);
	for( int i = 0; i < numVisible; i++ ) {
	    Point3D curPt = (Point3D)data.elementAt(i);
	    Vector3 curV3 = curPt.node;
	    if (mode != 0) {
		// In attribute mode each point takes two lines, e.g. "1.0 2.0 3.0" and then " 1.0 0.0 0.0
		// 2 1 1 0" (color, layer, three flags).
		out.println("" + (curV3.x) + " " + (curV3.y) + " " + 
			    (curV3.z));
		
		String s = "";
		s += (" " + curPt.color.getRed() / 255.0f);
		s += (" " + curPt.color.getGreen() / 255.0f);
		s += (" " + curPt.color.getBlue() / 255.0f);
		s += (" " + curPt.layer);
		s += (" " + (curPt.visibleSet[0] ? 1 : 0));
		s += (" " + (curPt.visibleSet[1] ? 1 : 0));
		s += (" " + (curPt.visibleSet[2] ? 1 : 0));
		out.println(s);
	    }
	    else {
		out.println("" + (curV3.x) + " " + (curV3.y) + " " + 
			    (curV3.z));
	    }
	}
    }
}
