/*
 * An interactive modeler that turns picked vertices into a single new point placed at their
 * average. Each call to setNextVertex appends the vertex, recomputes that average into mainPoint
 * and shows the picks as the current polyline. Picking the same vertex index twice in a row
 * commits the point through mainAction, which then clears the list and the polyline. initAction
 * and clearAction throw away the picks without creating anything.
 */
package std.cad3dtk;

import std.awt3d.View;
import std.basic.CommandExecuter;
import std.basic.Vector3;

public class PointModeler extends GeometryModeler{
    
    protected Vector3[] vertexList;    /* Vertex List for Poly-Line        */
    protected String[] idList;         /* Vertex ID's for Drawing Poly-Line*/
    /**
     * The vertex index of the last pick; setNextVertex compares it with the new pick to spot a
     * repeat.
     */
    protected int      index;
    protected static final int MAX_VERT = 16;
    protected int      listLen ;       /* Vertex List Length for PolyLine  */
    protected Vector3   mainPoint;      /* Point currently selected         */

    public PointModeler(ModelableStation station, 
			ModelableStorage storage,
			View view, CommandExecuter executer) {
	super("Point Modeler", station, storage, view, executer);
	vertexList = new Vector3[MAX_VERT]; /* Vertex List for Poly-Line     */
	idList     = new String[MAX_VERT];  /* Vertex ID's for Drawing P-Line*/
	listLen    = 0;                     /* Vertex List Length for PL     */
    }

    protected void addVertex(Vector3 newV) {
	vertexList[listLen] = newV;
	idList[listLen] = Integer.toString( listLen + 1 );
	listLen++;
	// The average is rebuilt from all picks each time, e.g. (0,0,0) and (2,4,0) give (1,2,0).
	mainPoint = new Vector3();
	for( int i = 0; i < listLen; i++ ) {
	    mainPoint.add( vertexList[i] );
	}
	mainPoint.scale( 1.0f / listLen );
    }

    public boolean clearAction() {
	initAction();
	return true;
    }

    public void  initAction() {
	mainPoint   = null;
	listLen    = 0; 
        data.clearCurPolyline();
    }
    
    public  boolean mainAction() {
        String madeElementName;
        // mainPoint is null until at least one vertex has been picked since the last reset.
        if( mainPoint == null ) {
            message("Point not selected!");
            return false;
        }
        madeElementName = data.addPoint( mainPoint );
        mainPoint = null;
        listLen = 0; 
        data.clearCurPolyline();
        message(madeElementName + " created");
        return true;
    }
    
    public boolean setNextVertex(Vector3 v, int vIndex)
    {
        // A repeat pick only commits once a centroid exists; the first pick in a fresh list always
        // just records its index.
        if( mainPoint != null && 
            index == vIndex) {
            mainAction();
            return true;
        }
        index = vIndex;
        addVertex( v );
        data.setCurPolyline( vertexList , idList , listLen );
        // Returns true only when the call created a point.
        return false;
    }

    public boolean undoAction()
    {
	if( listLen == 0 ) {
	    message("UNDO impossible !");
	    return false;
	}
	listLen--;
	data.setCurPolyline( vertexList , idList , listLen );
	message("UNDO executed.");
	return true;
    }
}
