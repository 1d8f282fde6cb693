/*
 * Draws outlines and fills of rectangles, triangles and four-sided shapes on an AWT Graphics using
 * drawLine and fillPolygon. The filled shapes can be solid or patterned by rows: fillRectMixed
 * alternates two colors row by row, and the quad fills pass a mode to fill_tri. fill_tri orders
 * the three points by y and hands them to fill_tri0. fill_tri0 splits the triangle at its middle
 * vertex into a part below an apex (fill_btri) and a part with a flat edge above the far vertex
 * (fill_ttri). Both of those scan one row at a time, and the mode decides which rows are drawn.
 */
package std.awt;

import java.awt.Color;
import java.awt.Graphics;

/** GRaphics LIBrary.<br>
  * Draw triangles, poly, etc...<br>
  */
public class Grlib {
	/**
	 * (x0,y0) and (x1,y1) are opposite corners, so they may come in either order.
	 */
	public static void drawRect( Graphics g, int x0, int y0, int x1, int y1 ) {
		g.drawLine( x0, y0, x1, y0 );
		g.drawLine( x1, y0, x1, y1 );
		g.drawLine( x1, y1, x0, y1 );
		g.drawLine( x0, y1, x0, y0 );
	}
	
	/**
	 * The loop always runs from the smaller y to the larger, and both end rows are filled.
	 * drawLine accepts x0 and x1 in either order.
	 */
	public static void fillRect( Graphics g, int x0, int y0, int x1, int y1 ) {
		if( y0<y1 ) {
			for( int y=y0; y<=y1; y++ )
				g.drawLine( x0, y, x1, y );
		} else {
			for( int y=y1; y<=y0; y++ )
				g.drawLine( x0, y, x1, y );
		}
	}
	
	/**
	 * Rows alternate colors starting from the smaller y. For y from 3 to 6, rows 3 and 5 get cA
	 * and rows 4 and 6 get cB. The Graphics is left with color cB.
	 */
	public static void fillRectMixed( Graphics g, int x0, int y0, int x1, int y1, Color cA, Color cB ) {
		if( y0<y1 ) {
			g.setColor( cA );
			for( int y=y0; y<=y1; y+=2 )
				g.drawLine( x0, y, x1, y );
			g.setColor( cB );
			for( int y=y0+1; y<=y1; y+=2 )
				g.drawLine( x0, y, x1, y );
		} else {
			g.setColor( cA );
			for( int y=y1; y<=y0; y+=2 )
				g.drawLine( x0, y, x1, y );
			g.setColor( cB );
			for( int y=y1+1; y<=y0; y+=2 )
				g.drawLine( x0, y, x1, y );
		}
	}
	/**
	 * Mode 0 fills every row of the triangle in the current color.
	 */
	public static void fillTriangle(Graphics g, int x0, int y0, int x1, int y1, int x2, int y2 ) {
		fill_tri( g, 0, x0, y0, x1, y1, x2, y2 );
	}
	
	public static void drawQuad(Graphics g, int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3 ) {
		g.drawLine( x0, y0, x1, y1 );
		g.drawLine( x1, y1, x2, y2 );
		g.drawLine( x2, y2, x3, y3 );
		g.drawLine( x3, y3, x0, y0 );
	}
	
	/**
	 * Unlike the triangle fills, this uses the platform polygon fill, with the points in the order
	 * given.
	 */
	public static void fillQuad(Graphics g, int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3 ) {
		int[] x = new int[4];
		int[] y = new int[4];
		x[0] = x0;
		x[1] = x1;
		x[2] = x2;
		x[3] = x3;
		y[0] = y0;
		y[1] = y1;
		y[2] = y2;
		y[3] = y3;
		g.fillPolygon( x, y, 4 );
	}
	
	/* 格子
	 */
	public static void fillQuadMiexed(Graphics g, int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3, Color cA, Color cB ) {
		// The quad is split as a fan from point 0 into triangles (0,1,2) and (0,2,3). Mode 1 rows
		// (y%4==0) are painted in cA and mode 2 rows in cB, so cB covers three rows of every four.
		// The color stays cB afterwards.
		g.setColor( cA );
		fill_tri( g, 1, x0, y0, x1, y1, x2, y2 );
		fill_tri( g, 1, x0, y0, x2, y2, x3, y3 );
		g.setColor( cB );
		fill_tri( g, 2, x0, y0, x1, y1, x2, y2 );
		fill_tri( g, 2, x0, y0, x2, y2, x3, y3 );
	}
	/**
	 * Only the mode 1 rows are painted, in the current color, so three rows of every four stay
	 * untouched.
	 */
	public static void fillHalftoneQuad(Graphics g, int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3 ) {
		fill_tri( g, 1, x0, y0, x1, y1, x2, y2 );
		fill_tri( g, 1, x0, y0, x2, y2, x3, y3 );
	}
	
	
	/* Fills the triangle (x0,y0)-(x1,y1)-(x2,y2).
	 * mode 0: solid, mode 1: every fourth row, mode 2: the remaining rows.
	 * The points are sorted by y before filling.
	 */
	public static void fill_tri(Graphics g, int mode, int x0, int y0, int x1, int y1, int x2, int y2 ) {
		// Every branch passes the points to fill_tri0 in ascending y order, which fill_tri0,
		// fill_ttri and fill_btri require. fill_btri and fill_ttri throw an Error if the height is
		// negative.
		if( y0<y1 ) {				// y0<y1
			if( y1<y2 ) {			// y0<y1<y2
				fill_tri0( g, mode, x0, y0, x1, y1, x2, y2 );
			} else {					// y0<y2<=y1
				if( y0<y2 ) {		// y0<y2<y1
					fill_tri0( g, mode, x0, y0, x2, y2, x1, y1 );
				} else {				// y2<=y0<y1	nn 書きなおさないとダメ！
					fill_tri0( g, mode, x2, y2, x0, y0, x1, y1 );
				}
			}
		} else {						// y1<=y0
			if( y0<y2 ) {			// y1<=y0<y2
				fill_tri0( g, mode, x1, y1, x0, y0, x2, y2 );
			} else {					// y1<=y2<=y0
				if( y1<y2 ) {		// y1<y2<=y0
					fill_tri0( g, mode, x1, y1, x2, y2, x0, y0 );
				} else {				// y2<=y1<=y0
					fill_tri0( g, mode, x2, y2, x1, y1, x0, y0 );
				}
			}
		}
	}
	/**
	 * The points must already be sorted so that y0<=y1<=y2.
	 */
	private static void fill_tri0(Graphics g, int mode, int x0, int y0, int x1, int y1, int x2, int y2 ) {
		if( y2!=y0 ) {				// zero-height triangles are not drawn
			// With a flat top edge, the two x values are passed smaller first, since the span is
			// drawn from the first x to the second.
			if( y0==y1 ) {
				if( x1<x0 )	fill_ttri( g, mode, x1, y1, x0, x2, y2 );
				else			fill_ttri( g, mode, x0, y0, x1, x2, y2 );
			} else {
				// x3 is where the long edge from point 0 to point 2 crosses row y1, rounded by
				// adding .5. For example, (0,0) to (10,10) with y1=4 gives (int)(10*0.4+.5)=4.
				int x3 = x0 + (int)((x2-x0)*((float)(y1-y0)/(float)(y2-y0)) + .5);
				// The middle vertex and x3 give the two ends of the split row, and they are passed
				// left end first.
				if( x1<x3 ) {	
					fill_btri( g, mode, x0, y0, x1, y1, x3 );
					fill_ttri( g, mode, x1, y1, x3, x2, y2 );
				} else {
					fill_btri( g, mode, x0, y0, x3, y1, x1 );
					fill_ttri( g, mode, x3, y1, x1, x2, y2 );
				}
			}
		}	
	}
	
	
	/* Fills a triangle with a flat edge from x0 to x1 at y0
	 * and the apex at (xl, yl), scanning from yl up to y0.
	 */			  
	 private static void fill_ttri( Graphics g, int mode, int x0, int y0, int x1, int xl, int yl ) {
		// Rows yl-1 down to y0 are drawn. The apex row yl itself is not drawn.
		int ly = y0;
		int yD = yl-y0;
		if( yD==0 )
			return;
		else if( yD < 0 )
			throw new Error( "Bad algorithm" );

		int xf0 = xl;
		int xf1 = xl;
		int ma0 = x0 - xl;
		int ma1 = x1 - xl;
		// d0 and d1 are the exact x change of each edge per row. xa0 and xa1 are the same slopes
		// truncated to whole pixels.
		float d0 = (float)ma0/ (float)yD;
		float d1 = (float)ma1/ (float)yD;
		int xa0 = (int)d0;
		int xa1 = (int)d1;
		float xe0 = (float)xl;
		float xe1 = (float)xl;
		if( mode==0 ) {
			while( yl!=ly ) {
				xe0 += d0;
				xe1 += d1;
				xf0 += xa0;
				xf1 += xa1;
				// xf0 and xf1 step by the truncated slope and then move by at most one pixel
				// toward the truncated float position. This keeps the integer edges following xe0
				// and xe1.
				if( xf0<(int)xe0 )		xf0++;
				else if( xf0>(int)xe0 )	xf0--;
				if( xf1<(int)xe1 )   	xf1++;
				else if( xf1>(int)xe1 )	xf1--;
				yl--;
				// The span starts at xf0+1 and ends at xf1.
				g.drawLine( xf0+1, yl, xf1, yl );
			}
		} else {
			while( yl!=ly ) {
				xe0 += d0;
				xe1 += d1;
				xf0 += xa0;
				xf1 += xa1;
				if( xf0<(int)xe0 )		xf0++;
				else if( xf0>(int)xe0 )	xf0--;
				if( xf1<(int)xe1 )   	xf1++;
				else if( xf1>(int)xe1 )	xf1--;
				yl--;
				// This parses as (mode==1) ^ ((yl&3)!=0). With mode 1 only rows like 8 or 12 are
				// drawn. With mode 2, rows 9, 10 and 11 are drawn.
				if( mode==1^(yl&3) !=0 )
					g.drawLine( xf0+1, yl, xf1, yl );
			}
		}
	}	
	/* Fills a triangle with the apex at (x0, y0) and a flat edge
	 * from x1 to yr at yl, scanning from y0 down to yl.
	 */
	private static void fill_btri( Graphics g, int mode, int x0, int y0, int x1, int yl, int yr ) {
		// The apex is at (x0,y0), and rows y0+1 through yl are drawn. The base row yl runs from x1
		// to yr.
		int ly = y0;
		int yD = yl-y0;
		if( yD==0 )
			return;
		else if( yD < 0 )
			throw new Error( "Bad algorithm" );

		int xf0 = x0 +1;		// x0 または x0+1 か？
		int xf1 = x0 +1;
		int ma0 = x1 - x0;
		int ma1 = yr - x0;
		float d0 = (float)ma0/ (float)yD;
		float d1 = (float)ma1/ (float)yD;
		int xa0 = (int)d0;
		int xa1 = (int)d1;
		// xf and yf are the exact float x positions of the left and right edges, despite the name
		// yf.
		float xf = (float)x0;
		float yf = (float)x0;
		if( mode==0 ) {
			while( yl!=ly ) {
				xf += d0;
				yf += d1;
				xf0 += xa0;
				xf1 += xa1;
				if( xf0<(int)xf ) 		xf0++;
				else if( xf0>(int)xf )	xf0--;
				if( xf1<(int)yf )   	xf1++;
				else if( xf1>(int)yf )	xf1--;
				ly++;
				g.drawLine( xf0+1, ly, xf1, ly );
			}
		} else {
			while( yl!=ly ) {
				xf += d0;
				yf += d1;
				xf0 += xa0;
				xf1 += xa1;
				if( xf0<(int)xf )			xf0++;
				else if( xf0>(int)xf )		xf0--;
				if( xf1<(int)yf )   		xf1++;
				else if( xf1>(int)yf )		xf1--;
				ly++;
				// Uses the same row test as fill_ttri, applied to the row ly just reached.
				if( mode==1^(ly&3)!=0 )
					g.drawLine( xf0+1, ly, xf1, ly );
			}
		}
	}	
 }
