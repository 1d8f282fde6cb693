package agc.gui.box;

import agc.gui.compo.PrintableComponent;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;

/**
 * Draws a double headed arrow that fills the component, with an optional fill and border.
 */
public class ArrowBox extends Container implements BoxConstants, PrintableComponent
{
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    // current orientation
    protected int orientation;

    // color to fill backround in
    protected Color fillColor = null;

    // border color
    protected Color borderColor = null;

    // arrow size, as a percentage of the box
    protected float arrowVSize = 1.0f;
    /**
     * These sizes are fractions of the box height when horizontal and of the width when vertical.
     */
    protected float arrowHSize = 1.0f;

    // line width, as a percentage of the box
    protected float lineWidth = 0.2f;

    // scratch arrays for the polygon points
    int xx[] = new int[3];
    /**
     * Both arrays are shared by the draw methods, so painting the same box on two threads at once
     * would mix up points.
     */
    int yy[] = new int[3];

    /* create a horizontal orientated ArrowBox
     */
    public ArrowBox()
    {
	this(HORIZONTAL);
    }

    /* create a box with the specified orientation
     */
    public ArrowBox(int orientation)
    {
	this.orientation = orientation;
	setup();
    }

    /* fill the background and draw the optional border
     */
    protected void drawBorders(Graphics g, Rectangle rc)
    {
	Color c;

	// fill in the background
	if((c = getFillColor()) != null)
	{
	    g.setColor(c);
	    g.fillRect(rc.x, rc.y, rc.width, rc.height);
	}

	// draw optional border
	if(this.borderColor != null)
	{
	    g.setColor(borderColor);

	    // 1 is subtracted from the width and height so the border
	    // stays inside the rectangle
	    g.drawRect(rc.x, rc.y, rc.width - 1, rc.height - 1);
	}
    }

    /* draw horizontal arrow into rect
     */
    private void drawHorizontalArrow(Graphics g, Rectangle rc)
    {
	// compute various points
	int mid     = rc.y + rc.height / 2;
	// With height 20, the default sizes give heads 20 pixels long and 20 pixels wide and a bar 4
	// pixels thick.
	int vsize   = Math.round(rc.height * arrowVSize);
	int hsize   = Math.round(rc.height * arrowHSize);
	int width   = Math.round(rc.height * lineWidth);
	int xleft   = rc.x + vsize;
	// If the width is under twice vsize, xright falls left of xleft and the bar gets a negative
	// width.
	int xright  = rc.x + rc.width - vsize;

	// for the arrows
	int y0 = mid - hsize / 2;
	// Integer halving loses a pixel on odd sizes, so the head is one pixel narrower than hsize.
	int y1 = mid + hsize / 2;

	// for the main bar
	int ym0 = mid - width / 2;
	int ym1 = mid + width / 2;


	// traingular parts of arrow
	xx[0] = rc.x;
	xx[1] = xleft;
	xx[2] = xleft;

	yy[0] = mid;
	yy[1] = y0;
	yy[2] = y1;
	g.fillPolygon(xx, yy, 3);
    
	xx[0] = rc.x + rc.width;
	xx[1] = xright;
	xx[2] = xright;

	yy[0] = mid;
	yy[1] = y0;
	yy[2] = y1;
	g.fillPolygon(xx, yy, 3);

	// main bar
	g.fillRect(xleft, ym0, xright - xleft, ym1 - ym0);

    }

    /* draw vertical arrow into rect
     */
    private void drawVerticalArrow(Graphics g, Rectangle rc)
    {
	// compute various points
	int mid     = rc.x + rc.width / 2;
	int vsize   = Math.round(rc.width * arrowVSize);
	int hsize   = Math.round(rc.width * arrowHSize);
	int width   = Math.round(rc.width * lineWidth);
	int ytop    = rc.y + vsize;
	int ybottom = rc.y + rc.height - vsize;

	// for the arrows
	int x0 = mid - hsize / 2;
	int x1 = mid + hsize / 2;

	// for the main bar
	int xm0 = mid - width / 2;
	int xm1 = mid + width / 2;


	// traingular parts of arrow
	yy[0] = rc.y;
	yy[1] = ytop;
	yy[2] = ytop;

	xx[0] = mid;
	xx[1] = x0;
	xx[2] = x1;
	g.fillPolygon(xx, yy, 3);
    
	yy[0] = rc.y + rc.height;
	yy[1] = ybottom;
	yy[2] = ybottom;

	xx[0] = mid;
	xx[1] = x0;
	xx[2] = x1;
	g.fillPolygon(xx, yy, 3);

	// main bar
	g.fillRect(xm0, ytop, xm1 - xm0, ybottom - ytop);
    }

    /* return the border color of the box
     */
    public Color getBorderColor()
    {
	return borderColor;
    }

    /* return the fill color of the box
     */
    public Color getFillColor()
    {
	return fillColor;
    }

    /* testing
     */
    public static void main(String args[])
    {
	Frame f = new Frame();
	ArrowBox hab = new ArrowBox(HORIZONTAL);
	ArrowBox vab = new ArrowBox(VERTICAL);

	f.setLayout(new GridLayout(2, 1));
	f.add(hab);
	f.add(vab);
	f.setSize(100, 100);
	f.setVisible(true);
    }

    /* draw the box with the fill color and optional border
     */
    public void paint(Graphics g)
    {
	// size of the component
	Dimension dim = getSize();

	// Boxes smaller than 2 pixels are skipped; drawBorders subtracts 1 from each side.
	if(dim.width < 2 || dim.height < 2)
	    return;

	print(g, new Rectangle(0, 0, dim.width, dim.height));
    }


    public void print(Graphics g, Rectangle rc)
    {
	drawBorders(g, rc);
	g.setColor(getForeground());

	switch(orientation)
	{
	case HORIZONTAL: drawHorizontalArrow(g, rc); break;
	// Any orientation other than HORIZONTAL is drawn vertically.
	default: drawVerticalArrow(g, rc); break;
	}
    }

    /* set the optional border for the box, or null if none wanted.
     */
    public void setBorderColor(Color color)
    {
	// Unlike setFillColor this does not repaint, so the change shows only at the next paint.
	borderColor = color;
    }

    /* set the background color for the box, or null if none wanted.
     */
    public void setFillColor(Color color)
    {
	fillColor = color;
	repaint();
    }

    /* set the orientation of the Box
     */
    public void setOrientation(int orientation)
    {
	this.orientation = orientation;
    }

    /* set up defaults
     */
    private void setup()
    {
	setForeground(BoxSheet.defaultForeground);
    }
}
