package agc.geoms.mesh;

import std.basic.Vector3;
import std.geo.Mus;
import std.geo.Values;

/**
 * This class divides connectivity list.
 * Every element gets its own copies of its nodes.
 */
public class NodeDisconnector{
    Mus mesh;

    /** if true ve contents are shared between input/output Mus. */
    boolean veShareFlag = false;
    
    public Mus apply(){
	// node count.
	int nNode = 0;
	// Node numbers are given out in element order, so element i owns a consecutive block; a
	// triangle then a quad gives 0..2 and 3..6.
	int[][] connect = new int[mesh.nelm][];
	for (int i=0; i<mesh.nelm; i++){
	    int nElemElm = mesh.elm[i].length;
	    connect[i] = new int[nElemElm];
	    for (int j=0; j<nElemElm; j++){
		connect[i][j] = nNode ++;
	    }
	}
	Vector3[] nd = Vector3.newArray(nNode);
	int nodeCnt = 0;
	for (int i=0; i<mesh.nelm; i++){
	    int nElm = mesh.elm[i].length;
	    for (int j=0; j<nElm; j++){
		// The new node array holds the same position objects as the source mesh, not copies.
		nd[nodeCnt++] = mesh.nd[mesh.elm[i][j]];
	    }
	}
	Mus ret = (Mus)mesh.clone();
	ret.nnd = nNode;
	ret.nd = nd;
	ret.nelm = mesh.nelm;
	ret.elm = connect;
	// Per-node values no longer match the new node count, so they are always reset.
	ret.vn = new Values();
	if (!veShareFlag){
	    ret.ve = new Values();
	}
	return ret;
    }
    
    public boolean getVeShareFlag(){
	return veShareFlag;
    }

    public void setMesh(Mus mesh){
	this.mesh = mesh;
    }
    
    public void setVeShareFlag(boolean ve){
	this.veShareFlag = ve;
    }
}
