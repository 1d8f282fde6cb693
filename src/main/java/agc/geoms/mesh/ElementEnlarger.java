package agc.geoms.mesh;

import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mus;

/**
 * This class enlargs every element by a fixed distance by
 * moving nodes from the center to the outward direction.
 * The nodes are disconnected first, so every element gets its own nodes.
 */
public class ElementEnlarger{
    Mus mesh;
    float deltaMove;
    
    NodeDisconnector nodeDisconnector = new NodeDisconnector();

    /**
     * Disconnecting first lets each element's nodes move independently; moving a shared node would
     * pull neighbouring elements along instead of enlarging them.
     */
    public Mus apply(){
	nodeDisconnector.setMesh(mesh);
	Mus disc = nodeDisconnector.apply();

	Vector3[] centr = disc.getCentroid();
	Vector3 v = new Vector3();
	for (int i=0; i<disc.nelm; i++){
	    int nnd = disc.elm[i].length;
	    for (int j=0; j<nnd; j++){
		int id = disc.elm[i][j];
		v.subtract(disc.nd[id], centr[i]);
		float len = v.length();
		// A node sitting exactly on its element's centroid has no outward direction, so it is left
		// in place rather than dividing by zero.
		if (len > 0){
		    v.scale(deltaMove / len);
		    disc.nd[id] = Vect.add(disc.nd[id], v);
		}
	    }
	}
	return disc;
    }

    public void setMesh(Mus mesh){
	// The default distance is the largest extent divided by 50000, e.g. a 100-unit model moves
	// each node by 0.002.
	setMesh(mesh, mesh.getDimension().getMaxSize() / 50000);
    }
    
    public void setMesh(Mus mesh, float deltaMove){
	this.mesh = mesh;
	this.deltaMove = deltaMove;
    }

}
