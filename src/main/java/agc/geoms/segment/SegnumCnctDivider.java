/*
 * Cuts element adjacency wherever two linked elements carry different segment numbers, so that
 * afterwards the connectivity table joins only elements of one segment. Each cut clears the link
 * on both sides.
 */
package agc.geoms.segment;

import std.basic.Msg;
import std.geo.Mus;

public class SegnumCnctDivider {
	
	private static final int geo_getface( int[][] cnct, int elem, int neigh_elem ){
		for( int k=0; k<cnct[ elem ].length; ++k ){
			if( cnct[ elem ][ k ] == neigh_elem )	return k;
		}
		Msg.infoln( "Seg-divider: Elem " + elem + " not connected to " + neigh_elem +" !!" );
		return -1;
	}
	
	public void apply( Mus mus ){
		if( mus.cnct == null ) mus.setCnct();
		apply( mus.nelm, mus.cnct, mus.ve.seg );
	}
	
	public void apply( int nelm, int cnct[][], int seg[] ){
		for( int elem=0; elem<nelm; ++elem ){
			for( int k=0; k<cnct[ elem ].length; ++k ){
				int e2 = cnct[ elem ][ k ];
				if( e2 < 0 ) continue;
				if( seg[ elem ] != seg[ e2 ] ){
					cnct[ elem ][ k ] = -1;
					// Finds the reverse link; if it is missing, only a message is logged and the
					// neighbour's table is left as it is.
					int kk = geo_getface( cnct, e2, elem );
					if( kk != -1 ) cnct[ e2 ][ kk ] = -1;
				}
			}
		}
		
	}
	
}
