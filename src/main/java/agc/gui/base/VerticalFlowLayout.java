package agc.gui.base;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

/**
 * Stacks visible components top to bottom in columns; when wrapFlag is set, a component that would
 * overflow the usable height starts a new column to the right.
 */
public class VerticalFlowLayout extends AbstractFlowLayout
{
    /**
     * Creates a layout with the default alignment and 5 pixel gaps.
     */
    public VerticalFlowLayout() 
    {
	// Passes halign 1 and valign 4; moveComponents treats halign 1 as left and any valign other
	// than 0 or 8 as top.
	super(1, 4, 5, 5);
    }

    /**
     * Specify the justification.
     * @param halign the horizontal alignment
     * @param valign the vertical alignment
     */
    public VerticalFlowLayout(int halign, int valign) 
    {
	super(halign, valign, 5, 5);
    }

    /**
     * Specify the justification plus the horizontal and verical gaps.
     * @param halign the horizontal alignment
     * @param hgap the horizontal gap
     * @param vgap the vertical gap
     */
    public VerticalFlowLayout(int halign, int hgap, int vgap) 
    {
	// Fixes valign at 4, which moveComponents treats as top alignment.
	super(halign, 4, hgap, vgap);
    }

    /**
     * Specify the justification plus the horizontal and verical gaps.
     * @param halign the horizontal alignment
     * @param valign the vertical alignment
     * @param hgap the horizontal gap
     * @param vgap the vertical gap
     */
    public VerticalFlowLayout(int halign, int valign, int hgap, int vgap) 
    {
	super(halign, valign, hgap, vgap);
    }

    /**
     * Returns the preferred dimensions for this layout.
     */
    public Dimension preferredLayoutSize(Container target) 
    {
	synchronized (target.getTreeLock()) 
	{
	    Dimension dim = new Dimension(0, 0);
	    int nmembers = target.getComponentCount();
	    
	    for (int i = 0 ; i < nmembers ; i++) 
	    {
		Component c = target.getComponent(i);
		
		if (c.isVisible()) 
		{
		    Dimension d = c.getPreferredSize();
		    dim.width = Math.max(dim.width, d.width);
		    
		    // The gap is added only after the first index, so a hidden first component still
		    // leaves a gap before the next visible one.
		    if (i > 0) 
			dim.height += vgap;

		    dim.height += d.height;
		}
	    }

	    Insets insets = target.getInsets();
	    // Adds a gap on each outer side plus the insets, so three 20 pixel tall components with
	    // vgap 5 and zero insets give a height of 60 + 10 + 10 = 80.
	    dim.width += insets.left + insets.right + hgap * 2;
	    dim.height += insets.top + insets.bottom + vgap * 2;

	    return dim;
	}
    }

    /**
     * Returns the minimum dimensions for this layout.
     */
    public Dimension minimumLayoutSize(Container target) 
    {
	synchronized (target.getTreeLock()) 
	{
	    Dimension dim = new Dimension(0, 0);
	    int nmembers = target.getComponentCount();

	    for (int i = 0 ; i < nmembers ; i++) 
	    {
		Component c = target.getComponent(i);

		if (c.isVisible()) 
		{
		    Dimension d = c.getMinimumSize();
		    dim.width = Math.max(dim.width, d.width);

		    if (i > 0) 
			dim.height += vgap;

		    dim.height += d.height;
		}
	    }

	    Insets insets = target.getInsets();
	    dim.width += insets.left + insets.right + hgap * 2;
	    dim.height += insets.top + insets.bottom + vgap * 2;

	    return dim;
	}
    }


    /*
     * Aligns the elements in the specified column, if there is any slack.
     * @param target the container being laid out
     * @param x the x coordinate
     * @param y the y coordinate
     * @param width the width dimensions
     * @param height the height dimensions
     * @param colStart the beginning of the column
     * @param colEnd the the ending of the column
     */ 
    private void moveComponents(Container target, int x, int y, int width, int height, int colStart, int colEnd)
    {
	synchronized (target.getTreeLock()) 
	{
	    switch (valign) 
	    {
	    case 0: // centered
		// The slack passed in as height is split, so 40 pixels of slack moves the column down 20
		// pixels.
		y += height / 2;
		break;
	    case 8: // bottom
		y += height;
		break;
	    default:
		break;
	    }

	    for (int i = colStart ; i < colEnd ; i++) 
	    {
		Component c = target.getComponent(i);
        
		if (c.isVisible()) 
		{
		    switch(halign) 
		    {
		    case 0: // centered
			// Uses the size set in layoutContainer, so setSize must run before this is called.
			c.setLocation(x + (width - c.getSize().width) / 2, y);
			break;
		    case 1: // left
			c.setLocation(x, y);
			break;
		    case 2: // right
			c.setLocation(x + width - c.getSize().width, y);
			break;
		    // Other halign values never move the component, but it still advances y below.
		    default:
			break;
		    }
		    
		    y += vgap + c.getSize().height;
		}
	    }
	}
    }

    /**
     * Lays out the container in the specified container.
     * @param target the component which needs to be laid out
     */
    public void layoutContainer(Container target) 
    {
	synchronized (target.getTreeLock()) 
	{
	    Insets insets = target.getInsets();
	    // Usable area inside the insets and an outer gap on each side; it can go negative when the
	    // container is smaller than its margins.
	    int maxWidth = target.getSize().width - (insets.left + insets.right + hgap * 2);
	    int maxHeight = target.getSize().height - (insets.top + insets.bottom + vgap * 2);
	    int nmembers = target.getComponentCount();
	    int x = insets.left + hgap;
	    int colw = 0, colh = 0, start = 0;

	    for (int i = 0 ; i < nmembers ; i++) 
	    {
		Component c = target.getComponent(i);

		if (c.isVisible()) 
		{
		    Dimension d = c.getPreferredSize();
		    // Each component is sized to its preferred size and is never stretched to the column
		    // width.
		    c.setSize(d.width, d.height);

		    // The colh != 0 test keeps a component that is taller than maxHeight from starting a
		    // new, empty column; it goes in the current column instead.
		    if (wrapFlag && colh != 0 && colh + d.height > maxHeight)
		    {
			// Places the finished column; maxHeight - colh is the vertical slack used for
			// alignment.
			moveComponents(target, x, insets.top + vgap, colw, maxHeight - colh, start, i);
			colh = d.height;
			x += hgap + colw;
			colw = d.width;
			start = i;
		    }
		    else 
		    {
			if (colh > 0) 
			    colh += vgap;

			colh += d.height;
			colw = Math.max(colw, d.width);
		    }
	       }
	    }

	    // Without wrapping, the single column spans the whole usable width, so center and right
	    // alignment are measured against the container.
	    if (!wrapFlag) 
		colw = Math.max(colw, maxWidth);

	    moveComponents(target, x, insets.top + vgap, colw, maxHeight - colh, start, nmembers);
	}
    }


    public static void main(String args[]) 
    {
	Frame frame = new Frame();
	Container pvlf; 
	frame.add(pvlf = new Panel(new VerticalFlowLayout(2, 0)));
	Label l;
	
	pvlf.add(l = new Label("This is"));
	l.setBackground(Color.white);
	pvlf.add(l = new Label("the test"));
	l.setBackground(Color.white);
	pvlf.add(l = new Label("of VerticalFlowLayout"));
	l.setBackground(Color.white);
	frame.pack();
	frame.setVisible(true);
    }
}
