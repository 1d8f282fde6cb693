/*
 * Merges mesh nodes that lie within a tolerance of each other, working on GeomFixer's node and
 * element arrays. setGeom takes the tolerance from the mesh's dimension and keeps a clone as a
 * template. apply gets the working mesh through getGeom, merges in place, reports how many nodes
 * were removed, and writes the merged arrays back into the fixer's fields.
 */
package agc.geoms.mesh;

import agc.geoms.fixer.GeomFixer;

import java.io.IOException;

import std.basic.Msg;
import std.basic.Vector3;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.Values;

public class MusMergeExecuter extends GeomFixer{
    float epsilon;
    Mus base;
    
    public MusMergeExecuter(){
    }

    public MusMergeExecuter(final Mus m){
	setGeom(m);
    }

    public MusMergeExecuter(final Vector3[] nd, final int nnd,
	final int[][] elm, final int nelm, final float eps){
	setGeom(nd, nnd, elm, nelm);
	this.epsilon = eps;
    }
    
    public void apply(){
	Mus mesh = getGeom();
	int oldNodes = mesh.nnd;
	mesh.mergeCloseNodes(epsilon);
	// The merged count is the drop in nnd: 1200 nodes before and 1150 after reports 50.
	int diff = oldNodes - mesh.nnd;

	Msg.infoln(""+diff+" nodes merged.");

	this.nd = mesh.nd;
	this.nnd = mesh.nnd;
	this.elm = mesh.elm;
	this.nelm = mesh.nelm;
    }

    protected Mus createGeom(){
	Mus msh =(Mus)base.clone(); 
	msh.nnd = 0;
	msh.nd = null;
	msh.nelm = 0;
	msh.elm = null;
	msh.vn = new Values();
	if (keepVe){
	    msh.ve = origVe;
	}else{
	    msh.ve = new Values();
	}
	return msh;
    }
    
    public static void main(String[] args) throws IOException{
	Msg.set(true, true, true);
	Pol pol = new Pol(args[0]);
	MusMergeExecuter executer = new MusMergeExecuter(pol);
	executer.apply();
	((Pol)executer.getGeom()).testsave("merged.pol");
    }

    /**
     * Spcify the Mus for the execution.
     */
    public void setGeom(Mus geom){
	super.setGeom(geom);
	epsilon = geom.getDimension().getEpsilon();
	base = (Mus)geom.clone();
    }
    
}
