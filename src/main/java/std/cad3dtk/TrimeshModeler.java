package std.cad3dtk;

import std.awt3d.View;
import std.basic.CommandExecuter;
import std.basic.GeomException;
import std.basic.Vector3;
import std.geo.util.SimpleTriGenerator;

/**
 * Picks a polygon outline like PolygonModeler and fills it with triangles.
 */
public class TrimeshModeler extends PolygonModeler {

    public TrimeshModeler(ModelableStation station,
                          ModelableStorage storage,
                          View view, CommandExecuter executer) {
        super("Trimesh Modeler",station,storage,view,executer);
    }

    public  boolean mainAction() {
        if ( listLen < 3 ) {
	    message("At least 3 verteces must be defined to create a polygon!");
	    return false;
        }
	if (!closed) {
	    closeVertex();
	}
	// listLen-1 leaves out the closing duplicate of the first vertex.
	int nnd = listLen-1;
	SimpleTriGenerator gen = new SimpleTriGenerator(vertexList, nnd);
	try {
	    gen.generate();
	}
	catch (GeomException e) {
	    message("Trimesh generation failed: " + e.getMessage());
	    return false;
	}
	int[][] elm = gen.getElements();
	// All triangles are added as one operation, so one undo removes the whole mesh.
	data.setMultiOpMode(true);
	for (int i = 0; i < elm.length; i++) {
	    Vector3[] tri = {
		vertexList[elm[i][0]], vertexList[elm[i][1]], vertexList[elm[i][2]]};
	    data.addPolygon(tri, 3);
	}
	data.setMultiOpMode(false);
        listLen = 0;
        data.setCurPolyline( null , null , 0 );
        message(elm.length + " Triangles Generated.");
        return true;
    }
}
