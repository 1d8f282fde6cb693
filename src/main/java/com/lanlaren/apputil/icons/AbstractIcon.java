package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Base for the simple drawn icons, default size is 16x16.
 */
public abstract class AbstractIcon implements Icon {
	
	/**
	 * White by default, so clear paints the icon area before drawing. Setting it to null leaves
	 * the area unpainted.
	 */
	protected Color background = Color.white;

	protected Color foreground;
	
	protected Color secondColor;
	
	protected int iconWidth;
	
	protected int iconHeight;

	/**
	 * Default.
	 */
	public AbstractIcon() {
		// Black foreground, gray second color, default size 16x16.
		this(Color.black,Color.gray);
	}
	/**
	 * Default with a given size.
	 */
	public AbstractIcon(int w,int h) {
		this(Color.black,Color.gray,w,h);
	}
	/**
	 * Default size with given colors.
	 */
	public AbstractIcon(Color c1,Color c2) {
		this(c1,c2,16,16);
	}
	/**
	 * Given colors and size.
	 */
	public AbstractIcon(Color c1,Color c2,int w,int h) {
		foreground = c1;
		secondColor = c2;
		iconWidth = w;
		iconHeight = h;
	}
	/**
	 * Set extra background color for this icon.
	 * Once set, the background of the icon image
	 * is painted with the specified color first and
	 * then the image is plot.
	 */
	public void setBackground(Color c){
		background = c;
	}
	public int getIconWidth(){
		return( iconWidth );
	}
	public int getIconHeight(){
		return( iconHeight );
	}
	public abstract void paintIcon(Component c,Graphics g,int x,int y);
	/**
	 * Fills exactly the icon rectangle at x,y. Subclasses call it first so their lines land on a
	 * fresh background.
	 */
	protected void clear(Graphics g,int x,int y){
		if( background != null ){
			g.setColor(background);
			g.fillRect(x,y,iconWidth,iconHeight);
		}
	}
}
