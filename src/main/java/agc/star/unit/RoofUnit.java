/*
 * Builds a gable-roof solid over a four-point outline. The outline's corners are copied to the
 * bottom and the top of the z range. Ridge points are raised above the midpoints of edges 0-1 and
 * 2-3. Two eight-vertex faces are then joined from these twelve points.
 */
package agc.star.unit;

import java.awt.Color;

import std.geo.Mh3;
import std.geo.Mus;

public class RoofUnit extends HeimUnit {
	public boolean isReshapable() { return true; }
	protected double sideOffset= 0.4,
		roofHeightRatio= 0.3d;
	public RoofUnit() {
		edgeColor= new Color(80, 100, 100);
		fillColor=	null;
	}
	static final int[][] edges= {{0, 8, 9, 3, 4, 10, 11, 7}, {8, 1, 2, 9, 10, 5, 6, 11}};
	public Mus getMus() {
		// Only four-point outlines are handled; any other outline throws.
		if (rpolygon.npoints != 4) throw new RuntimeException("Bug!");
		double xc, yc;
		getScreenScale();
		// Corner layout is 0-3 bottom, 4-7 top, 8-9 bottom ridge, 10-11 top ridge, which is 4 +
		// 4*2 = 12 rows.
		double[][] cor= new double[4+rpolygon.npoints*2][3];
		int[][] faces= new int[2][rpolygon.npoints*2];
		for(int i= 0; i < rpolygon.npoints; i++) {
			xc= rpolygon.xpoints[i];
			// The y value is negated when it is copied out of the polygon.
			yc= -rpolygon.ypoints[i];
			cor[i][0]= xc;
			cor[i][1]= yc;
			cor[i][2]= zpos;
			cor[i+rpolygon.npoints][0]= xc;
			cor[i+rpolygon.npoints][1]= yc;
			cor[i+rpolygon.npoints][2]= zpos + zsize;
		}
		for(int j= 0; j < 2; j++) for(int i= 0; i < edges[0].length; i++) {
			faces[j][i]= edges[j][i];
		}
		double dx= cor[0][0] - cor[1][0],
			dy= cor[0][1] - cor[1][1],
			dist= Math.sqrt(dx*dx+dy*dy);
		// The roof height is half the length of edge 0-1 times the ratio; for example, a length of
		// 10 with ratio 0.3 gives a height of 1.5.
		double h= dist * 0.5 * roofHeightRatio; // Roof height.
		
		cor[8][0]= (cor[0][0] + cor[1][0]) / 2.0;
		cor[8][1]= (cor[0][1] + cor[1][1]) / 2.0;
		cor[8][2]= (cor[0][2] + cor[1][2]) / 2.0 + h;
	
		cor[9][0]= (cor[2][0] + cor[3][0]) / 2.0;
		cor[9][1]= (cor[2][1] + cor[3][1]) / 2.0;
		cor[9][2]= (cor[2][2] + cor[3][2]) / 2.0 + h;
	
		cor[10][0]= cor[8][0];
		cor[10][1]= cor[8][1];
		cor[10][2]= cor[8][2] + zsize;
	
		cor[11][0]= cor[9][0];
		cor[11][1]= cor[9][1];
		cor[11][2]= cor[9][2] + zsize;
		Mh3 mh= new Mh3(cor, faces);
		// The fill color wins over the edge color; if both are null, the foreground is left
		// unchanged.
		if(fillColor != null) { mh.foreground= fillColor; }
		else if (edgeColor != null) { mh.foreground= edgeColor; }
		return mh;
	}
}
