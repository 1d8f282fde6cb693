/*
 * Meshes each four-vertex polygon into a regular grid of quadrangles; generate picks the grid
 * size, startGeneration adds its nodes and quads, and getMus packs everything accumulated so far
 * into an Mq2 with per-element segment and index values.
 */
package agc.geoms.meshgen;

import java.io.IOException;

import std.basic.D;
import std.basic.Vector3;
import std.geo.Mq2;
import std.geo.Mus;
import std.geo.Pol;

/**
 * Rectangular quadrangle mesh generator. 
 * Supposes a simple shape for each polygon.
 */
public class RectQuadGenerator extends MeshGenerator {
	
	/**
	 * Constructor 
	 */
	public RectQuadGenerator() {
	}

	/**
	 * True because startGeneration creates new grid nodes through addNode instead of reusing the
	 * input vertices.
	 */
	protected boolean generatesNodes() {
		return true;
	}
	
	/**
	 * Generate a new element for specified vertices.
	 * @param vert vertex array
	 * @param id ID nummbers of vertex array
	 * @see std.geo.Mus
	 */
	public int generate(Vector3 vert[], int[] id) {
		int nNew, nu, nv;
		
		// QuadShape reads exactly id[0] to id[3], so any other vertex count is rejected.
		if (id.length != 4) {
			throw new IllegalArgumentException(
				"Number of vertices must be 4 ! (Instead of "+id.length+")");
		}

		float workingMeshSize = meshSize;
		// set once the mesh size has been enlarged
		boolean adjusted = false;

		// Each pass re-divides with the working size: above maxElemsPerPolygon the size grows by
		// about sqrt 2, which roughly halves the count; below minElemsPerPolygon it shrinks, but
		// only until a first enlargement, after which the coarse grid is accepted so the loop
		// cannot bounce between the two limits.
		while (true) {
			QuadShape qs = new QuadShape(vert, id);
			nu = qs.getUDivision(workingMeshSize);
			nv = qs.getVDivision(workingMeshSize);
			nNew = nu * nv;
			
			boolean tooSmallMesh = nNew > maxElemsPerPolygon;
			boolean tooLargeMesh = nNew < minElemsPerPolygon;
			
			if (tooSmallMesh || tooLargeMesh) {
				if (tooSmallMesh) {
					D.b(workingMeshSize+":Too small mesh size! Modified to "+workingMeshSize*1.4142f);
					adjusted = true;
					workingMeshSize *= 1.4142f;
				} else if (tooLargeMesh) {
					if (adjusted) {
						// already adjusted to fit min/max
						if (minElemsPerPolygon > maxElemsPerPolygon) {
							D.b("MeshGenerator: warning! min/max elems/pol not appropriate!");
							D.b("  min="+minElemsPerPolygon+" max="+maxElemsPerPolygon); 
						}
						return startGeneration(qs, nu, nv);
					} else {
						D.b(workingMeshSize+":Too big mesh size! Modified to "+workingMeshSize/1.4142f);
						workingMeshSize /= 1.4142f;
					}
				}				
			} else {
				// no adjusting mode
				return startGeneration(qs, nu, nv);					
			}			
		}
	}
	
	/**
	 * Nodes are laid out row by row, nu+1 per row, so quad (i,j) starts at nodeStart+(nu+1)*j+i;
	 * e.g. nu=2, nv=1 adds 6 nodes and the first quad is nodeStart plus {0,1,4,3}. Returns the
	 * number of quads added, nu*nv.
	 */
	int startGeneration(QuadShape qs, int nu, int nv) {
		// regular grid generation in u-v axis
		int nodeStart = getNumberOfNodes();
		for (int j = 0; j <= nv; j++) {
			float v = (float)j / nv;
			for (int i = 0; i <= nu; i++) {
				float u = (float)i / nu;
				Vector3 node = qs.getInterpolatedNode(u, v);
				addNode(node);
			}
		}
		// add to element
		int val[] = {currentSeg, currentIdx};
		int elemStart = getNumberOfElements();
		for (int j = 0; j < nv; j++) {
		for (int i = 0; i < nu; i++) {
			int vid[] = {
					nodeStart+(nu+1)*j+i,
					nodeStart+(nu+1)*j+i+1,
					nodeStart+(nu+1)*(j+1)+i+1,
					nodeStart+(nu+1)*(j+1)+i};
			addElement(vid, val);
		}}
		return getNumberOfElements() - elemStart;
	}
	
	public Mus getMus() {
		Vector3 nd[]   = getNd();
		int [][]  elm  = getElm();
		int[][] vals = getValues();
		Mq2 mq = new Mq2(nd, elm);
		mq.ve.seg = vals[0];
		mq.ve.idx = vals[1];
		return mq;
	}

    /**
     * Test run: meshes segments 2 to 5 of testpol.pol at size 0.1 and saves out.mus.
     */
    public static void main(String args[]) {
        Pol pol;
        try {
            pol = new Pol("testpol.pol");
            MeshGenerator mgen = new RectQuadGenerator();
			mgen.setMeshSize(0.1f);
			int[] seg = { 2, 3, 4, 5 };
			mgen.setSegSelection(seg);
            mgen.generate(pol);
            Mus m3 = mgen.getMus();
            m3.save("out.mus");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
