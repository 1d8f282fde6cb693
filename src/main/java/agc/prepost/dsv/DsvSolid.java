package agc.prepost.dsv;

import std.basic.Msg;
import std.geo.Edg;
import std.geo.Mh3;
import std.geo.Mt2;
import std.geo.Pnd;

/*
** This class is used to solve solids' slicing problem
** 1) rotate() is used for mh3's rotation.
** 2) selectNodes() is used to select nodes whose value 
**     is in given range.
** 3) slice() is main routine to slice mh3 mesh.
*/
public class DsvSolid {
	
/**
 * Marks the nodes whose value lies within [min,max].
 */
public static final void selectNodes(boolean[] iflag, int n, float[] val,
				     float min, float max )
{
	// Both bounds are inclusive; NaN compares false both ways, so a NaN value is marked selected.
	for( int i=0; i<n; i++ )
		if( val[i]<min || val[i]>max ) {
			iflag[i] = false;
		} else {
			iflag[i] = true;
		}
}

/*
** rotate the solid going through solid's symmetrical planes perpendicular to
** each axis.
**
** Thus, the unit solid might have 48 phases (including mirrors)
**
** In later processes, all these interesting patterns should be detected
*/
public static final void 
rotate( int[] iNodes, int[] iEdges, int iElem, Mh3 mh3, 
	int[][] iEdgeLink, int phase ) 
{
	// Phases 0-3 rotate around the vertical axis; phases 4-7 also swap the top and bottom rings.
	// For phase 5, j=1: tc=(−1+5)%4=0, te=(3−1+5)%4=3. Because phase ≥ j, the % operand is never
	// negative.
	if( phase<4 ) { 
		/* going through 4 vertical planes(toptom:0-3,top:4-7)  */
		for( int j=0; j<4; j++ ) {
			int t = (j+phase)%4;
			iNodes[j]     = mh3.elm[iElem][t];
			iNodes[j+4]   = mh3.elm[iElem][t+4];
			iEdges[j]     = iEdgeLink[iElem][t];
			iEdges[j+4]   = iEdgeLink[iElem][t+4];
			iEdges[j+8]   = iEdgeLink[iElem][t+8];
		} /* for(j) */
	} else { 
		/* going through 4 slanting plane (clen:0-3,cren:4-7) */
		for( int j=0; j<4; j++ ) {
			int tc   = (-j+phase)  %4; /* circle phase */
			int te   = (3-j+phase) %4; /* edge phase */
			iNodes[j]     = mh3.elm[iElem][tc+4]; /* 12 45 56 61 */
			iNodes[j+4]   = mh3.elm[iElem][tc];
			iEdges[j]     = iEdgeLink[iElem][te+4];
			iEdges[j+4]   = iEdgeLink[iElem][te];
			iEdges[j+8]   = iEdgeLink[iElem][tc+8];
		}
	}
} /* rotate() */

/*
** getSelPattern()
** transform <iNodes,iEdges,isNodeSel,isEdgeSel> 
** --{one mask value}--> iPattern
*/
public static final int getSelPattern( int[] iNodes, int[] iEdges, 
			               boolean[] isNodeSel, 
			               boolean[] isEdgeSel ) 
{
	int iPattern = 0;
	int bit = 0x1;
	
	/* do for each node */
	for( int j=0; j<8; j++ ) {
		if( isNodeSel[iNodes[j]] ) 
			iPattern |= bit;
		bit <<= 1;
	}
	
	/* do for each edge */
	for( int j=0; j<12; j++ ) {
		if( isEdgeSel[iEdges[j]] ) 
			iPattern |= bit;
		bit <<= 1;
	}
	
	/* return iPattern */
	return iPattern;
}

/*
** Creation of 20bits nodes situation data
*/
public static final void 
extendLocalNode( int[] iLNode, int[] iLEdge, Edg edg ) {
	// Replaces the 12 edge ids with the ids of the nodes cut on those edges, so iLNode becomes the
	// full 20-entry local node list. This requires Edge.slice to have run first.
	for( int j=0; j<12; j++ )
		iLNode[j+8] = edg.ve.idx[iLEdge[j]];
}

/*
** After making output mesh and processing suitable result, it might be
** necessary to extrapolate scalars and vectors according to a rule like
** average.
*/
public static final void 
slice(Mt2 mt2, Mh3 mh, Edg edg, int[][] iEdgeLink, Pnd pnd,
      boolean[] isNodeSel, boolean[] isEdgeSel ) 
{	
	int[] iLNode = new int[20];
	int[] iLEdge = new int[12];
	
	for( int i=0; i<mh.nelm; i++ ) {
		int sum = 0;
		for( int j=0; j<8; j++ )
			if( isNodeSel[mh.elm[i][j]] ) sum++;
		for( int j=0; j<12; j++ )
			if( isEdgeSel[iEdgeLink[i][j]] ) sum++;
		// Fewer than 3 selected items cannot form a triangle, so the element is skipped silently.
		if( sum < 3 ) continue; /* too few selected nodes to cut */

		int added = 0;
		int mask0 = 0;
		for( int j=0; j<8; j++ ) { 
			rotate(iLNode,iLEdge,i,mh,iEdgeLink,j);
			int pat = getSelPattern
			    (iLNode,iLEdge,isNodeSel,isEdgeSel);
			if( j==0 )
				mask0 = pat;
			extendLocalNode(iLNode,iLEdge,edg);
			// The facing is decided by comparing the values at rotated local nodes 4 and 2.
			boolean is_f = pnd.vn.v[iLNode[4]] > pnd.vn.v[iLNode[2]];
			// Order: horizontal, then vertical, then volume cut. The first strategy that succeeds
			// in any rotation wins.
			if( (added = CutSurf.horiSurf(mt2, sum, pat, iLNode, is_f)) == 0 ) 
				if( (added = CutSurf.vertSurf(mt2,sum,pat,iLNode, is_f)) == 0 )
					added = CutVol.doAnyWay(mt2, sum, pat, iLNode, is_f);
			if( added != 0 ) break;
		} /* for( j<8 ) */

		if( added == 0 ) {
			Msg.sayln("elem="+i+" count="+sum+" mask="+
				  Integer.toHexString(mask0));
			Msg.sayln("Slicing stratagy cannot handle the current situation");
			// Msg.err is called once for each element no strategy handled.
			Msg.err("@");
		}
	}
} /* slice() */

} /* class DsvSolid */
