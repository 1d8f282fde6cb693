/*
 * Clips each polygon of a surface against the planes in turn and builds a new Pol in which every
 * surviving polygon gets its own newly added nodes. apply returns the input unchanged only when no
 * polygon was shortened or dropped and alwaysRegeneratePol is false.
 */
package agc.geoms.mesh;

import agc.geoms.base.Plane;

import java.io.IOException;

import std.basic.Inequality;
import std.basic.Vector3;
import std.geo.Mt2;
import std.geo.Pol;
import std.geo.Surf;

/**
 * This class clips Surf by planes.
 * (TODO: Add more clipping methods.)
 */
public class SurfClipper{
    Plane[] clipPlanes;
    boolean alwaysRegeneratePol = true;
    
    /**
     * Adds p as new nodes numbered from the current node count, so three points added to a surf
     * with 10 nodes become nodes 10, 11 and 12 of the new element.
     */
    void addElement(Surf surf, Vector3[] p){
	int base = surf.nnd;
	int[] e = new int[p.length];
	for (int i=0; i<p.length; i++){
	    surf.addNode(p[i]);
	    e[i] = base+i;
	}
	surf.addElement(e);
    }
    
    public Surf apply(Surf in){
	Vector3 pin = new Vector3();
	Vector3[] p = null;
	boolean clipped = false;
	Pol out = new Pol();
	    
	for (int i=0; i<in.nelm; i++){
	    int len = in.elm[i].length;
	    // The point buffer is reused across elements and only grows, so it can be longer than len;
	    // clipPolygon is passed len so that it uses only the first entries.
	    if (p == null || p.length < len){
		p = new Vector3[len];
	    }
	    for (int j=0; j<len; j++){
		int nd = in.elm[i][j];
		p[j] = in.nd[nd];
	    }
	    Vector3[] p2 = p;
	    if (clipPlanes != null){
		for (int j=0; j<clipPlanes.length; j++){
		    p2 = clipPlanes[j].clipPolygon(p2, len);
		    if (p2==null){
			// The element is entirely outside this clip plane.
			break;
		    }
		}
	    }
	    if (p2 != null){
		if (p2.length == len){
		    addElement(out, p2);
		}else{
		    clipped = true;
		    addElement(out, p2);
		}
	    }else{
		clipped = true;
	    }
	}
	if (clipped){
	    return out;
	}else{
	    if (alwaysRegeneratePol){
		return out;
	    }else{
		return in;
	    }
	}
    }
    
    public Plane[] getClipPlanes(){
	return clipPlanes;
    }

    public static void main(String[] args) throws IOException{
	
	Mt2 mt2 = new Mt2(args[0]);
	
	SurfClipper clp = new SurfClipper();
	clp.setClipPlanes(new Plane[]{
	    new Plane(new Vector3(0f,0f,0f), new Vector3(0f,0f,1f)),
	    new Plane(new Vector3(0.0,0.0,0.5), new Vector3(0f,0f,-1f))
	});
	clp.apply(mt2).save(args[1]);
    }
    
    public boolean setAlwaysRegeneratePol(){
	return alwaysRegeneratePol;
    }

    public void setAlwaysRegeneratePol(boolean b){
	alwaysRegeneratePol = b;
    }
    public void setClipPlane(Plane clipPlane){
	setClipPlanes(new Plane[]{clipPlane});
    }
    public void setClipPlane(Inequality plane){
	setClipPlanes(new Inequality[]{plane});
    }
    public void setClipPlanes(Plane[] clipPlanes){
	this.clipPlanes = clipPlanes;
    }
    /**
     * Each Inequality is wrapped in a new Plane, so the clipper keeps its own array.
     */
    public void setClipPlanes(Inequality[] clipPlanes){
	this.clipPlanes = new Plane[clipPlanes.length];
	for(int i=0; i<clipPlanes.length; i++){
	    this.clipPlanes[i] = new Plane(clipPlanes[i]);
	}
    }
}
