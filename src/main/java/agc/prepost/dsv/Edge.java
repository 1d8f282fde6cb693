package agc.prepost.dsv;

import std.basic.D;
import std.basic.Vector3;
import std.geo.Edg;
import std.geo.Mh3;
import std.geo.Pnd;
import std.geo.Tpv;

public class Edge {

/**
 * Function: Procedure that search element to edge attached relations from
 *           element to node, and node to edge relations.
 * @param mh solid elements
 * @param edg edge data
 * @return element to edge relation (12 edges per element)
 * Note: We use array instead of dynamically allocated structure.
 **/
public static int[][] 
createSolEdgeLink(Mh3 mh, Edg edg) {
	// Assumes 12 edges per element; edgetbl rows give pairs of local corner indices.
	int elemedge[][] = new int[mh.nelm][12];
	int edgetbl[][] = mh.getEdgeTable();

	// search about element <-> 1st conditional query edge.
	// 12 edges / element.
	int[][] ndElmLink = edg.getNdElmLink();
	for( int i=0; i<mh.nelm; i++ ) {
		for( int j=0; j < edgetbl.length; j++ ) {
			// Obtain first id of conditional queries
			// we use 2 node to search 1 edge.
			int nodeCQ1 = mh.elm[i][edgetbl[j][0]];
			int nodeCQ2 = mh.elm[i][edgetbl[j][1]];
			boolean bAttachEdge = false;
			// search all edges the CQ1 has
			conditionalQueries:
			for( int k=0; k<ndElmLink[nodeCQ1].length; k++ ) { 
				int potentialEdge = ndElmLink[nodeCQ1][k];
				for( int l=0; 
				     l<ndElmLink[nodeCQ2].length; l++ ) {
					if( ndElmLink[nodeCQ2][l] == 
					    potentialEdge ) {
						elemedge[i][j]
						    = potentialEdge;
						bAttachEdge = true;
						break conditionalQueries;
					}
				} /* for( l<ndElmLink[CQ2].length ) */
			} /* conditional queries */
			// Every element edge must exist in edg, otherwise slicing would index a missing edge.
			if( !bAttachEdge ) {
				throw new RuntimeException(mh.pathname+
					" element "+i+" ("+j+"th edge) has not "+
					"attached edge in"+edg.pathname);
			}	
		} /* for( j<12 ) */
	} /* for( i<elmn ) */
	return elemedge;
} /* createSolEdgeLink() */

/*
** Function: select edges according to the settled condition. 
** STIPULATION:
**       This condition only settle belows:
**      This Time:                       Later:
**       selectedEdge[] = false         will slice already
**       selectedNode[] = false           sliced differently
**
**       Maybe it is temporary
*/
public static void 
select(boolean[] selectedEdge, boolean[] selectedNode, Edg edg,
       float[] val, float planePos ) 
{
	// edgeSel is counted but never returned.
	int edgeSel = 0;
	for( int i=0; i<edg.nelm; i++ ) {
		int nd0 = edg.elm[i][0];
		int nd1 = edg.elm[i][1]; 
		// if nd0 or nd1 has already selected, neglect this edge
		if( selectedNode[nd0] || selectedNode[nd1] ) {
			selectedEdge[i] = false;
		} else {
			// An edge is cut when its ends lie on opposite sides of planePos. An end equal to
			// planePos is counted on the upper side, so val0 = val1 = planePos is not cut, but
			// val0 = planePos with val1 < planePos is.
			if( val[nd0] < planePos ) {
				if( val[nd1] < planePos ) {
					// no need to be cut
					selectedEdge[i] = false;
					continue; 
				}
			} else {
				if( val[nd1] > planePos ) {
					selectedEdge[i] = false;
					continue;// no need to be cut
				}
			}
			selectedEdge[i] = true;	
			edgeSel++;
		}
	}
} /* select() */

/*
** Function: Create node and interpolate velocity and temperature 
**            in a sliced surface.
*/
public static void 
slice(Pnd pnd, Edg edg, int nseg, boolean[] slideList, float planePos, 
      Params params ) 
{
	float[] nodv = pnd.vn.v;
	Tpv[] nodt = pnd.vn.tpv;
	Vector3[] nodvelo = pnd.vn.velo;
	// New nodes are appended starting at nseg, so earlier node ids stay valid.
	pnd.nnd = nseg;
	float dist;

	for( int i=0; i<edg.nelm; i++ ) {
		if( !slideList[i] ) continue;
		
		// Obtain node index of edge
		int nd0 = edg.elm[i][0];
		int nd1 = edg.elm[i][1];

		// Obtaining common node values
		float cnv0 = nodv[nd0];
		float cnv1 = nodv[nd1];

		Tpv tpv0 = nodt[nd0];
		Tpv tpv1 = nodt[nd1];

		Vector3 velo0 = nodvelo[nd0];
		Vector3 velo1 = nodvelo[nd1];

		// Equal end values give a zero denominator; this throws instead of producing NaN
		// positions.
		if((dist = cnv1-cnv0) == 0.0f ) {
			D.b("This is temporary solution of this program.");
			D.b("If program reaches here, we need a handling machanizm to handle it!");
			throw new RuntimeException("edge_Slice(): diff == 0!\n");
		}
		// Linear interpolation parameter. For example, with cnv0=0.2, cnv1=0.6 and planePos=0.5,
		// ratio=0.75.
		float ratio = (planePos - cnv0)/dist;

		// preparation of New node.
		Vector3 nd00 = pnd.nd[nd0];
		Vector3 nd11 = pnd.nd[nd1];
		Vector3 ndWork = new Vector3();;
		Tpv nt;
		Vector3 velo;
		ndWork.x = nd00.x*(1.0f-ratio)+nd11.x*ratio;
		ndWork.y = nd00.y*(1.0f-ratio)+nd11.y*ratio;
		ndWork.z = nd00.z*(1.0f-ratio)+nd11.z*ratio;
		nt = new Tpv();
		nt.t = tpv0.t*(1.0f-ratio)+tpv1.t*ratio;
		nt.p = tpv0.p*(1.0f-ratio)+tpv1.p*ratio;
		nt.v = tpv0.v*(1.0f-ratio)+tpv1.v*ratio;

		velo = new Vector3();
		velo.x = velo0.x*(1.0f-ratio)+velo1.x*ratio;
		velo.y = velo0.y*(1.0f-ratio)+velo1.y*ratio;
		velo.z = velo0.z*(1.0f-ratio)+velo1.z*ratio;

		// Grows the arrays by extnd_alloc_nnd; nodt and nodvelo are taken before the loop, so they
		// must refer to the arrays in use after a reallocation.
		if( pnd.nnd >= pnd.nd.length )
			pnd.reallocNodes(pnd.nd.length+params.extnd_alloc_nnd);
		// link node <-> edge
		edg.ve.idx[i] = pnd.nnd;
		pnd.nd[pnd.nnd] = ndWork;
		nodt[pnd.nnd] = nt;
		nodvelo[pnd.nnd] = velo;
		pnd.nnd++;
	} /* for( i<elmn ) */
} /* slice() */

} /* class Edge */
