/*
 * A plain AWT container that reports its own alignment and insets, defaulting to top-left
 * alignment and 5-pixel margins on each side, and can print its children into a given rectangle.
 */
package agc.gui.box;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

public class AWTBox extends Container
{
    protected float alignmentX = 0.0f; // LEFT/TOP
    protected float alignmentY = 0.0f; 

    /* 5 pixel margins */
    protected Insets insets = new Insets(5, 5, 5, 5);

    public AWTBox() 
    {
    }

    public AWTBox(LayoutManager layout) 
    {
	super();
	setLayout(layout);
    }

    public float getAlignmentX()
    {
	return alignmentX;
    }

    public float getAlignmentY()
    {
	return alignmentY;
    }

    public Insets getInsets()
    {
	return insets;
    }

    public void print(Graphics g, Rectangle rc)
    {
	// Shifts the origin so paint draws relative to rc, then the reverse translate restores the
	// caller's Graphics.
	g.translate(rc.x, rc.y);
	paint(g);
	g.translate(-rc.x, -rc.y);
    }

    public void setAlignmentX(float alignmentX)
    {
	this.alignmentX = alignmentX;
    }

    public void setAlignmentY(float alignmentY)
    {
	this.alignmentY = alignmentY;
    }

    public void setInsets(Insets insets)
    {
	this.insets = insets;
    }
}
