/*
 * Paints a filled ellipse shaded from the second color at its rim toward the first color at its
 * centre, by stacking ever smaller concentric ovals. The color ramp is built on the first paint
 * and kept in colors, so color or NCOLORS changes made afterwards do not reach an instance that
 * has already painted.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class CircleIcon extends AbstractIcon {
	
	public final static int	SHADED = 1;
	
	public static int NCOLORS = 10;
	
	int type = SHADED;
	
	Color[] colors;
	/**
	 * Default.
	 */
	public CircleIcon() {
		this(Color.red,new Color(100,0,0));
	}
	/**
	 * Default.
	 */
	public CircleIcon(Color c) {
		this(c,c.darker(),16,16,SHADED);
	}
	/**
	 * Default.
	 */
	public CircleIcon(Color c1,Color c2) {
		this(c1,c2,16,16,SHADED);
	}
	/**
	 * Default.
	 */
	public CircleIcon(Color c1,Color c2,int w,int h) {
		super(c1,c2,w,h);
	}
	/**
	 * Default.
	 */
	public CircleIcon(Color c1,Color c2,int w,int h,int t) {
		super(c1,c2,w,h);
		type = t;
	}
	public void paintIcon(Component comp,Graphics g,int x,int y){
		clear(g,x,y);
		switch(type){
		case SHADED: 
			paintShaded(g,x,y,iconWidth,iconHeight);
			break;
		default: new RuntimeException("Bug!");
		}
	}
	void setupColors(){
		int n = NCOLORS;
		colors = new Color[n];
		int r1 = foreground.getRed();
		int g1 = foreground.getGreen();
		int b1 = foreground.getBlue();
		
		int r2 = secondColor.getRed();
		int g2 = secondColor.getGreen();
		int b2 = secondColor.getBlue();
		for( int i = 0; i < n; i++ ) {
			// With NCOLORS at 10, i of 3 gives q = 1 - 3/9, about 0.67, so the entry is two thirds
			// second color and one third first color.
			float q = 1.f - (float) i/ (n-1);
			
			// q slides from 1.0 to 0.0
			int red  = Math.round( r1 * (1.f-q) + r2*q );
			int green = Math.round( g1 * (1.f-q) + g2*q );
			int blue = Math.round( b1 * (1.f-q) + b2*q );
			
			// the above calculation may result a number out of 0..255
			if( red < 0 ){
				red = 0;
			} else {
				if( red > 255 ){
					red = 255;
				}
			}
			if( green < 0 ){
				green = 0;
			} else {
				if( green > 255 ){
					green = 255;
				}
			}
			if( blue < 0 ){
				blue = 0;
			} else {
				if( blue > 255 ){
					blue = 255;
				}
			}
			colors[i] = new Color(red,green,blue);
		}
	}
	void paintShaded(Graphics g,int x,int y,int w,int h){
		if( colors == null ){
			setupColors();
		}
		if( w > h ){
			// step one pixel horizontally per ring and scale
			// the vertical step by h/w.
			int nsteps = w/2;
    		for( int i = 0 ; i < nsteps ; i++ ){
				// Integer scaling maps ring i onto the ramp and stays below colors.length because
				// i < nsteps; for a 16x16 icon nsteps is 8 and ring 7 takes entry 7*10/8 = 8.
				g.setColor( colors[ i * colors.length/nsteps ] );
    			// For a 32x16 icon, ring 4 is drawn at x+4, y+2 with a size of 24 by 12.
    			g.fillOval(
    				x+i,y+i*h/w,w-i*2,h-(i*2*h/w)
    			);
			}
		} else {
			// step one pixel vertically per ring and scale
			// the horizontal step by w/h.
			int nsteps = h/2;
    		for( int i = 0 ; i < nsteps ; i++ ){
				g.setColor( colors[ i * colors.length/nsteps ] );
    			g.fillOval(
    				x+i*w/h,y+i,w-(i*2*w/h),h-i*2
    			);
			}
		}
	}
}
