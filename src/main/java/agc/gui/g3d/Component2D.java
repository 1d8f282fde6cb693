/*
 * Places an AWT component in a rectangle given as fractions of the drawing area and paints it
 * there, resizing the component when the area size changes.
 */
package agc.gui.g3d;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import std.basic.Str;

/**
* 2D component.
**/

public abstract class Component2D extends Rectangle2D 
{
protected Component component;

public Component2D( 
	Component c,
    float xorg, float yorg, 
	float xsz,  float ysz  )
{
	super(xorg,yorg,xsz,ysz);
	component = c; 
}

public void draw(GraphicsContext context)
{
	if( !visibility ) {
		return;
	}
int width  = context.size.width ;
int height = context.size.height ;
int x  = (int) (width  * xpos + 0.5f);
// ypos counts from the bottom, so the top edge is 1 - ypos - ysize; height 400, ypos 0.1, ysize
// 0.2 gives y = 280.
int y  = (int) (height * (1.0f - ypos -ysize) + 0.5f);
int dx = (int) (width  *         xsize + 0.5f);
int dy = (int) (height *         ysize + 0.5f);

	Dimension d  = component.getSize(); 
	if( d.width != dx || d.height != dy ) {
		component.setSize( dx, dy );
	}
Graphics g  = context.g ;
	// Moving the origin lets the component paint at its own (0,0); the second translate restores
	// the context for later drawing.
	g.translate( x, y );
	component.paint( g );
	g.translate(-x,-y );
}

public String[] getClassNameList()
{
	return Str.concatArray(super.getClassNameList(), "Component2D");
}

} // Class
