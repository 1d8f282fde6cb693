/*
 * Divides polygon outlines into nodes spaced near a given mesh size, optionally joins each
 * polygon's new nodes into one outline element, and returns the result as a Pol.
 */
package agc.geoms.meshgen;

import java.io.IOException;

import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mus;
import std.geo.Pol;

/**
 * Surface edge divider. 
 * Divides a polygon into lines by specified mesh size.
 */
public class SurfEdgeDivider extends MeshGenerator {

	/**
	 * public constructor
	 * @param meshSize length of the divided edge segments
	 */
	public SurfEdgeDivider(float meshSize) {		
		this.meshSize = meshSize;		
	}
	
	protected boolean generatesNodes() {
    		return true;
	}

	public Mus getMus() {
		Vector3 nd[]   = getNd();
		int       [][]  elm  = getElm();
		Pol pol = new Pol(nd, elm);
		int[][] vals  = getValues();
		if (vals != null) {
			pol.ve.seg = vals[0];
			pol.ve.idx = vals[1];
		}
		return pol;
	}
	
	/**
	 * Walks every edge including the closing one; divide adds each edge's start but not its end,
	 * so each corner appears once. Returns 1 if an outline element was added, else 0.
	 */
	public int generate(Vector3[] vert, int[] id) {
		int numOfNodes = getNumberOfNodes(),
			numOfElems = getNumberOfElements(), i;
		int num = id.length;
		for (i = 0; i < num; i++) {
			divide(vert[id[i]], vert[id[(i+1)%num]], meshSize);
		}
		
		if (elemGenerationFlag) {
			int numAddNode = getNumberOfNodes() - numOfNodes; 
			int addIdx[] = new int[numAddNode];
			for (i = 0; i < addIdx.length; i++) {
				addIdx[i] = numOfNodes + i; 
			}
			addElement(addIdx);
		}
		
		return getNumberOfElements() - numOfElems;
	}
	
	final void divide(Vector3 v1, Vector3 v2, float allowableDistance) {
		addNode(v1);
		// Segment count rounds (d + s/2)/s: d=2.3 and s=1 give 3, adding interior nodes at 1/3 and
		// 2/3; d=0 gives 1, adding none.
		int num = (int)((Vect.distance(v1, v2)+allowableDistance/2) / allowableDistance + 0.5);		
		for (int i = 1; i <  num; i++) {
			addNode(Vect.interpolation(v1, v2, i/(float)num));
		}
	}

    public static void main(String[] args) {
        try {
        	Pol pol = new Pol(args[0]);
            MeshGenerator mgen = new SurfEdgeDivider(1.0f);
            mgen.generate(pol);
            ((Pol)mgen.getMus()).save("output.pol");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
