/*
 * An interactive modeler that builds a polygon from picked vertices and shows the picks so far as
 * the current polyline. setNextVertex starts a list on the first pick and appends later picks.
 * With one or two picks, repeating an already used index is refused. With three or more, picking
 * the first vertex again closes the outline and commits it through mainAction. closeVertex appends
 * the first vertex as a closing entry, so the polygon is created from listLen - 1 entries.
 */
package std.cad3dtk;

import std.awt3d.View;
import std.basic.CommandExecuter;
import std.basic.Vector3;

public class PolygonModeler extends GeometryModeler{
    
    protected int listLen;         /* Vertex List Length for PolyLine      */    
    protected boolean closed;      /* true if the polygon is closed        */
    protected static final int MAX_VERT = 32;
    /**
     * nextAction stops adding at MAX_VERT - 1 entries, which leaves one slot for the closing
     * entry.
     */
    protected Vector3[] vertexList = new Vector3[MAX_VERT];
    protected int[] indexList = new int[MAX_VERT];
    protected String[] idList = new String[MAX_VERT];

    public PolygonModeler(String modelerName,
                          ModelableStation station, 
                          ModelableStorage storage, 
                          View view, CommandExecuter executer) {
        super(modelerName,station,storage,view,executer);
        listLen = 0;
    }

    public PolygonModeler(ModelableStation station, 
                          ModelableStorage storage, 
                          View view, CommandExecuter executer) {
        super("Polygon Modeler",station,storage,view,executer);
        listLen = 0;
    }

    protected void addVertex(Vector3 newV, int vIndex) {
	vertexList[listLen] = newV;
	indexList[listLen] = vIndex;
	// One-based labels shown beside the polyline, e.g. the first pick is labelled "1".
	idList[listLen] = Integer.toString( listLen + 1 );
	listLen++;
    }
    
    public boolean clearAction()
    {
	if( listLen == 0 ) {
	    message("CLEAR impossible !");
	    return false;
	}
	listLen = 0;
	data.setCurPolyline( vertexList , idList , listLen );
	message(" CLEAR executed.");
	return true;
    }
    
    protected void closeVertex() {
	if (closed) {
	    message("Vertex already closed!");
	    return;
	}
	// The closing entry reuses the first vertex and its index but has an empty label, so the first
	// vertex isn't numbered twice.
	vertexList[listLen] = vertexList[0];
	indexList[listLen] = indexList[0];
	idList[listLen] = "";
	listLen++;
	closed = true;
    }

    protected void errorAction() {
        message("Bad operation.");
    }

    protected void firstAction(Vector3 newV, int vIndex) {
	closed = false;
	addVertex(newV, vIndex);
	data.setCurPolyline( vertexList , idList , listLen );
        message("First Vertex Defined.");
    }

    public void  initAction() {
        listLen = 0;
	data.setCurPolyline( vertexList , idList , listLen );
        message("Initialized.");
    }

    public  boolean mainAction() {
        // Counts entries before closing, so at least three distinct picks are needed.
        if ( listLen < 3 ) {
	    message("At least 3 verteces must be defined to create a polygon!");
	    return false;
        }
	if (!closed) {
	    closeVertex();
	}
        String madeElementName;
        // listLen - 1 leaves out the closing duplicate, e.g. four picks become five entries and a
        // four-vertex polygon.
        madeElementName = data.addPolygon(vertexList, listLen-1);
        listLen = 0;
        // The preview is cleared with null arrays, whereas initAction passes the arrays with a
        // length of zero.
        data.setCurPolyline( null , null , 0 );
        message("Polygon  " + madeElementName + "  Generated.");
        return true;
    }

    protected void nextAction(Vector3 newV, int vIndex) {
	// A limit of 31 picks keeps a free slot for closeVertex.
	if (listLen >= (MAX_VERT-1)) {
	    message("No more points to add!");
	    return;
	}
	addVertex(newV, vIndex);
	data.setCurPolyline( vertexList , idList , listLen );
	message("Next Vertex Defined.");
    }

    public boolean setNextVertex(Vector3 v, int vIndex)
    {
        if( listLen >= 1 )
        {
	    // With one or two picks, closing on a repeated vertex could not give three vertices, so
	    // any repeat is refused.
	    if (listLen < 3) {
		// Invalid operation to make a polygon.
		// While listLen < 3, "mainAction()" cannot be executed.
		for (int i=0; i<listLen; i++) {
		    if (indexList[i] == vIndex) {
			errorAction();
			return false;
		    }
		}
	    } 
            else
            {
		// Only the first vertex closes the polygon; a repeat of any other vertex is appended as a
		// new entry.
		if (indexList[0] == vIndex) return mainAction();
	    }
	    nextAction(v, vIndex);
        }
        else
        {
	    // --------------------------------------
	    // In case of listLen == 0
	    // --------------------------------------
	    firstAction(v, vIndex);
        }
	// true comes only from mainAction; every other path reports false.
	return false;
    }
    
    public boolean undoAction()
    {
	if (listLen == 0) {
	    message("UNDO impossible !");
	    return false;
	}
	listLen--;
	data.setCurPolyline( vertexList , idList , listLen );
	message("UNDO executed.");
	return true;
    }
}
