/*
 * Decides whether the selected points of one rotated hexahedral element lie on a horizontal or
 * vertical cut and emits the triangles through Gens. The points arrive as the 20-bit pattern built
 * by DsvSolid.getSelPattern, with bits 0-7 for corner nodes and bits 8-19 for edge cut points.
 * horiSurf and vertSurf pick a worker by the selected-point count. Each worker walks the columns
 * of a two-row table, needs exactly one of each column's two bits, and passes the chosen local
 * slots in column order to gen3 or gen4. A worker returns 1 when it handles the pattern and 0
 * otherwise, so DsvSolid.slice can fall through to the next strategy.
 */
package agc.prepost.dsv;

import std.geo.Mt2;

/*
** This class cut the solid by horizontal plain and vertical plain
*/
public class CutSurf {

public static final int 
hori3nodes(Mt2 mt2, int or_a_b_c, int[] node, boolean is_forward) {
	// Each column pairs a corner bit (row 0) with an edge bit (row 1); e.g. bits 0, 17 and 2 set
	// give a3nds = {0,17,2} and iz = 2, so gen3 runs. Bits outside the table are not examined
	// here; the caller's count limits them.
	int a3tbl[][] = new int[][] { { 0, 1, 2 }, { 16, 17, 18 } };
	int a3nds[] = new int[3];
	int iz=0;
	for( int iszvar=0; iszvar<3; iszvar++ ) {
		int sums = 0;
		for( int iztop=0; iztop < 2; iztop++ ) {
			if( (or_a_b_c&Bits.bit(a3tbl[iztop][iszvar])) != 0 ) {
				a3nds[iszvar] = a3tbl[iztop][iszvar];
				sums++;
				if( iztop == 0 ) iz++;
			}
		}
		// A column with zero or two of its bits set means the points do not form this cut, so the
		// whole pattern is rejected.
		if( sums != 1 ) return 0;
	}
	// When every point is a corner node and is_forward holds, no triangle is emitted yet 1 is
	// still returned, so the caller stops trying other rotations.
	if( iz == 3 && is_forward)
		/* Nothing to be done */ ;
	else
		Gens.gen3(mt2,node,a3nds,is_forward);
	return 1;
}

public static final int
hori4nodes(Mt2 mt2, int nd_pat, int[] node, boolean is_forward) {
	int a4tbl[][] = new int[][] {
		{ 0,  1,  2,  3 },
		{ 16, 17, 18, 19 }
	};

	int a4nds[] = new int[4];
	int iz=0; /* number of low nodes */

	for( int iszvar=0; iszvar<4; iszvar++ ) {
		int sums = 0;
		for( int iztop=0; iztop<2; iztop++ )
			if( (nd_pat & Bits.bit(a4tbl[iztop][iszvar])) != 0 ) {
				a4nds[iszvar] = a4tbl[iztop][iszvar];
				sums ++ ;
				if( iztop == 0 ) iz++;
			}
		if( sums != 1 ) return 0;
	}

	if( iz == 4 && is_forward)
		/* Nothing to be done */ ;
	else
		Gens.gen4(mt2,node,a4nds,is_forward);
	return 1;
}

public static final int 
vert3nodes(Mt2 mt2, int nd_pat, int[] node, boolean is_forward) {
	// Vertical variant: the columns pair corners 0, 5 and 4 with edge bits 11, 13 and 15.
	int a3tbl[][] = new int[][] { { 0, 5, 4 }, { 11, 13, 15 } };
	int a3nds[] = new int[3];
	int iz=0;
	for( int iszvar=0; iszvar<3; iszvar++ ) {
		int sums = 0;
		for( int iztop=0; iztop<2; iztop++ ) {
			if( (nd_pat&Bits.bit(a3tbl[iztop][iszvar])) != 0 ) {
				a3nds[iszvar] = a3tbl[iztop][iszvar];
				sums ++;
				if( iztop == 0 ) iz++;
			}
		}
		if( sums != 1 ) return 0;
	}
	if( iz == 3 && is_forward)
		/* Nothing to be done */ ;
	else
		Gens.gen3(mt2,node,a3nds,is_forward);
	return 1;
}

public static final int 
vert4nodes(Mt2 mt2, int nd_pat, int[] node, boolean is_forward) {
	int a4tbl[][] = new int[][] { { 0, 1, 5, 4 }, { 11, 9, 13, 15 } };
	int a4nds[] = new int[4];
	int iz=0; /* number of low nodes */

	for( int iszvar=0; iszvar<4; iszvar++ ) {
		int sums=0;
		for( int iztop=0; iztop<2; iztop++ )
			if( (nd_pat&Bits.bit(a4tbl[iztop][iszvar])) != 0 ) {
				a4nds[iszvar] = a4tbl[iztop][iszvar];
				sums++;
				if( iztop == 0 ) iz ++;
			}
		if( sums != 1 ) return 0;
	}

	if( iz == 4 && is_forward)
		/* Nothing to be done */;
	else
		Gens.gen4(mt2,node,a4nds,is_forward);
	return 1;
}

/*
** Cuts with a horizontal plane when 3 or 4 nodes are selected.
** Returns 1 when the pattern was handled, otherwise 0.
*/
public static final int
horiSurf(Mt2 mt2, int nDim, int pattern, int[] node, boolean is_forward) {
	int result;
	// nDim is the caller's count of selected nodes and edge points; only counts 3 and 4 are tried
	// here.
	switch( nDim ) {
	case 3:
		result = hori3nodes(mt2,pattern,node,is_forward);
		break;
	case 4:
		result = hori4nodes(mt2,pattern,node,is_forward);
		break;
	default:
		result = 0;
		break;
	}
	return result;
}


public static final int 
vertSurf(Mt2 mt2, int nDim, int pattern, int[] node, boolean is_forward) {
	int result;
	switch( nDim ) {
	case 3:
		result = vert3nodes(mt2,pattern,node,is_forward);
		break;
	case 4:
		result = vert4nodes(mt2,pattern,node,is_forward);
		break;
	default:
		result = 0;
		break;
	}
	return result;
} /* vertSurf() */

} /* class CutSurf */
