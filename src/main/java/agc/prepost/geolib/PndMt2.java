/*
 * Marks the points of a point set that lie within a distance close of a triangle mesh, setting
 * their entries in the caller's flag array. It first computes element normals, a bounding box with
 * a margin of close, the element centroids and the longest squared edge. Each unflagged point
 * inside the box is then tested against the elements in turn. A centroid nearer than close marks
 * it at once, elements whose centroid lies beyond a wider radius are skipped, and the rest get an
 * exact closest-point-on-triangle test.
 */
package agc.prepost.geolib;

import std.basic.MinmaxBox;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Mt2;
import std.geo.Pnd;
import std.math.geom3d.PointTriangle;

/**
 *<dl>
 *<dt><b>Purpose:</b>
 *<dd>Contains Pnd utilities based on Mt2 methods.
 *</dl>
 */
public class PndMt2{
    static final int DISP_INTVL = 500;

    public static final void markClosePoints( boolean flagv[], Pnd p, Mt2 m, float close ){
	int i, j, c=0; //count of close points

	Msg.infoln("Marking close points: setup..");

	// precompute element normal for one-time use
	m.setElemNormal();
	Vector3[] v = new Vector3[3];
	float closeSq = close*close;

	// border distance precomputation
	MinmaxBox mBox = m.getDimension();
	mBox.setMargin( close, close, close );
	Pnd mc = m.getCentroidPnd();

	// exam max edge length
	float bMaxSq = Float.MIN_VALUE;
	float d;

	for(i=0; i< m.nelm; i++){
	    for( j=0; j<3; j++ ){
		d = Vect.squareDistance( m.nd[m.elm[i][j]],
					 m.nd[m.elm[i][(j+1)%3]] );
		if( d > bMaxSq ) bMaxSq = d;
	    }
	}

	Msg.infoln( "Max edge length is " + bMaxSq );

	// The skip radius is the longest edge plus close, enlarged by a fifth: an edge of 2 and close
	// 0.5 give 3.0.
	float border2 = (float)( Math.sqrt(bMaxSq) + close ) * 1.2F;
	Msg.infoln( "Border distance 1 is " + close );
	Msg.infoln( "Border distance 2 is " + border2);
	float border2Sq = border2*border2;

	Msg.infoln("Marking close points: start..");

	// Points already flagged are neither retested nor added to the count c.
	for( i=0; i<p.nnd; i++ ){
	    if( !flagv[i] &&
		mBox.contains( p.nd[i] ) ){
		if( i%DISP_INTVL == DISP_INTVL-1 )
		    Msg.infoln( (i+1) + " marked=" + c );

		for( j=0; j< m.nelm; j++ ){
		    d = Vect.squareDistance( mc.nd[j], p.nd[i] );
		    if( d < closeSq ){
			flagv[i] = true;
			c++;
			break;
		    }else if( d > border2Sq )
			continue;

		    for( int k=0; k<3; k++ )
			v[k] = m.nd[m.elm[j][k]];

		    if( Vect.squareDistance( PointTriangle.closestPoint( p.nd[i], v, m.ve.nrm[j] ), p.nd[i] )
			< closeSq ){
			flagv[i] = true;
			c++;
			break;
		    }
		}
	    }
	}
    }
}
