/*
 * Finds the mesh element holding each start point and stores its index in s, or a negative value
 * if none is found. Each search is seeded with the previous point and its element, and failures
 * are counted and reported once.
 */
package agc.prepost.hpart;

import agc.htr.Htrfind;
import agc.htr.Htrsetup;

import std.basic.Msg;
import std.basic.Vector3;

public class Detelem{
    public static final void determin_start_elem_no( int[] s, int npt, Vector3[] pt,
					Vector3[] nd, int nelm, int[][] elm, int[][] cnct,
					Htrsetup su ){
	Vector3 backpt = null;
	int now = -1, ncannot_track = 0;

	Msg.infoln( "Determining in which element each starting points included" );
	for( int i=0; i < npt; i++ ){
	    now = Htrfind.in_which_elem( pt[i], backpt, now,
				    nd, nelm, elm, cnct, su );
	    s[i] = now;
	    if( now < 0 ) ncannot_track ++;
	    backpt = pt[i];
	}
	if( ncannot_track != 0 )
	    Msg.errln( "Warning: There are "+ncannot_track+" invalid start points!" );
    }
}
