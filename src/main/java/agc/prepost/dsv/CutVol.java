/*
 * Handles the selection patterns of one rotated element that CutSurf did not accept, emitting 3-
 * to 6-point polygons through Gens. doAnyWay chooses a matcher by the selected-point count. Counts
 * 3 and 4 walk two-row column tables that need exactly one bit per column, and count 4 tries a
 * horizontal table before a vertical one. Counts 5 and 6 compare the whole pattern against fixed
 * bit sets. Matchers return 1 after emitting and 0 otherwise; an unsupported count either throws
 * or logs, depending on exitOnError.
 */
package agc.prepost.dsv;

import std.basic.D;
import std.geo.Mt2;

/*
** This class cut the given solid according to given pattern data.
*/
public class CutVol {
/**
 * Set true to make doAnyWay throw on an unsupported count instead of logging and returning 0.
 */
public static boolean exitOnError = false;

/* ------------------------ vol3nodes -------------------------- */

public static final int 
vol3nodes(Mt2 mt2, int nd_pat, int[] node, boolean is_forward) {
	// Unlike CutSurf, there is no corner-only shortcut here, so every match emits a triangle; e.g.
	// bits 0, 12 and 7 set give nds = {0,12,7}.
	int a3tbl[][] = new int[][] { { 0, 5, 7 }, { 16, 12, 15 } };
	int a3nds[] = new int[] { 4, 2 };
	int nds[] = new int[3];
	for( int iszdbl=0; iszdbl<3; iszdbl++ ) {
		int sums = 0;
		for( int iztop=0; iztop<2; iztop++ )
			if( (nd_pat&Bits.bit(a3tbl[iztop][iszdbl])) != 0 ) {
				nds[iszdbl] = a3tbl[iztop][iszdbl];
				sums ++; /* sums must be 1 */
			}
		if( sums != 1 ) return 0; /* This case do not be handled */
	}

	Gens.gen3(mt2,node,nds,is_forward);
	return 1;
}

/* ------------------------- vol4nodes_h ----------------------------- */

public static final int 
vol4nodes_h(Mt2 mt2, int nd_pat, int[] node, boolean is_forward) {
	int a4tbl[][] = new int[][] { { 0, 1, 6, 7 }, { 16, 17, 13, 15 } };
	int nds[] = new int[4];

	for( int iszdbl=0; iszdbl<4; iszdbl++ ) {
		int sums = 0;
		for( int iztop=0; iztop<2; iztop++ )
			if( 0 != ( nd_pat & Bits.bit(a4tbl[iztop][iszdbl])) ) {
				nds[iszdbl] = a4tbl[iztop][iszdbl];
				sums ++;
			}
		if( sums != 1 ) return 0;
	}

	Gens.gen4(mt2,node,nds,is_forward);
	return 1;
}

/* ------------------------- vol4nodes_v ------------------------ */

public static final int 
vol4nodes_v(Mt2 mt2, int nd_pat, int[] node, boolean is_forward) {
	int a4tbl[][] = new int[][] { { 1,  5,  7,  3 }, {  8, 12, 15, 11 } };
	int nds[] = new int[4];

	for( int iszdbl=0; iszdbl<4; iszdbl++ ) {
		int sums = 0;
		for( int iztop=0; iztop<2; iztop++ )
			if( (nd_pat & Bits.bit(a4tbl[iztop][iszdbl])) != 0 ) {
				nds[iszdbl] = a4tbl[iztop][iszdbl];
				sums++;
			}
		if( sums != 1 ) return 0;
	}

	Gens.gen4(mt2,node,nds,is_forward);
	return 1;
}

/* ------------------------ vol5nodes ----------------------------- */

public static final int 
vol5nodes(Mt2 mt2, int nd_pat, int[] node, boolean is_forward) {
	int nds[] = new int[5];
	// Only these four exact patterns are accepted, so any extra or missing bit returns 0; the
	// order written into nds sets the fan that gen5 builds.
	switch( nd_pat ) {
	case 679937: // Bits.OR_0_17_13_14_19 (0xa6001)
		nds[0] = 0; nds[1] = 17; nds[2] = 13; nds[3] = 14; nds[4] = 19;
		break;
	case 745472: // Bits.OR_16_17_13_14_19 (0xb6000)
		nds[0] = 16; nds[1] = 17; nds[2] = 13; nds[3] = 14; nds[4] = 19;
		break;
	case 174336: // Bits.OR_8_17_13_15_11 (0x2a900)
		nds[0] = 8; nds[1] = 17; nds[2] = 13; nds[3] = 15; nds[4] = 11;
		break;
	case 547072: // Bits.OR_8_12_14_19_11 (0x85900)
		nds[0] = 8; nds[1] = 12; nds[2] = 14; nds[3] = 19; nds[4] = 11;
		break;
	default:
		return 0;
	}
	Gens.gen5(mt2,node,nds,is_forward);
	return 1;
}

/* -------------------------------- vol6nodes ---------------------------- */

public static final int 
vol6nodes(Mt2 mt2, int nd_pat, int[] node, boolean is_forward) {
	int nds[] = new int[] { 8, 17, 13, 14, 19, 11 };
	// The single accepted 6-point pattern, compared exactly against the whole mask.
	if( nd_pat == Bits.bits6(8, 17, 13, 14, 19, 11) ) {
		Gens.gen6(mt2,node,nds,is_forward);
		return 1;
	} else
		return 0;
}

/*
** Tries the volume cut patterns for the given number of selected nodes.
*/
public static final int 
doAnyWay(Mt2 mt2, int nDim, int pattern, int[] node, boolean is_forward) {
	int result = 0;
	switch( nDim ) {
	case 3:
		result = vol3nodes(mt2,pattern,node,is_forward);
		break;
	case 4:
		// A pattern rejected by the horizontal table gets a second chance with the vertical one.
		result = vol4nodes_h(mt2,pattern,node,is_forward);
		if( result == 0 )
			result = vol4nodes_v(mt2,pattern,node,is_forward);
		break;
	case 5:
		result = vol5nodes(mt2,pattern,node,is_forward);
		break;
	case 6:
		result = vol6nodes(mt2,pattern,node,is_forward);
		break;
	default:
		// When called from DsvSolid.slice, this is reached only for counts above 6, because that
		// caller skips elements with fewer than 3 selected points.
		if( exitOnError ) {
			throw new RuntimeException(
			    "Unexpected situation: (Maybe mesh shape is bad!)"
			);
		} else {
			D.b("Unexpected situation: (Maybe mesh shape is bad!)");
			// Returning 0 lets DsvSolid.slice try the next rotation and, once all eight fail,
			// report the element.
			return 0;
		}
	}

	return result;
} /* doAnyWay() */

} /* class CutVol */
