/*
 * Canvas that draws the room as an oblique box and marks the units of every side on it. drawModel
 * scales the outline against its largest dimension and the smaller canvas side, then derives four
 * x and four y corner coordinates. It paints the back, west and north faces and the W, L and H
 * labels, then hands those corners to drawOneFace for each side. drawUnitInOrtho maps a unit's
 * fractions onto its face's parallelogram. Zoom changes one ratio and repaints.
 */
package agc.prepost.roommodel;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import std.awt.Grlib;

class ModelLineBox extends Canvas {
    BoxroomModel boxroomModel;

    /**
     * Scale factor shared by zoomIn, zoomOut and drawModel; at 0.25 the largest dimension's
     * half-extent is a quarter of the smaller canvas side.
     */
    private float DispRatio = 0.25f;

    ModelLineBox(BoxroomModel theBoxroomModel) {
	boxroomModel = theBoxroomModel;

	resize(400, 400);
	setBackground(Color.white);
    }

    private void drawModel(Graphics g, Dimension d) {
	// Dividing by the largest of width, length and height keeps the box within the canvas at any
	// room size.
	float max_value = boxroomModel.getDimension();

	int x_center = d.width/2;
	int y_center = d.height/2;
	int div_for_float;
	// The smaller canvas side sets the scale, so the box fits both ways.
	if (d.width > d.height)	{
	    div_for_float = d.height;
	} else {
	    div_for_float = d.width;
	}
	ModelOutline mo = boxroomModel.modelOutline;
	int width  = (int)(DispRatio * mo.width/max_value*div_for_float); 
	int height = (int)(DispRatio * mo.height/max_value*div_for_float);
	// Depth is scaled by a further 0.4, so it is drawn foreshortened along the diagonal.
	int length = (int)(0.4 * DispRatio * mo.length/max_value*div_for_float);
	
	int x1, x2, x3, x4;
	int y1, y2, y3, y4;

	// On a 400 by 400 canvas with the default 5, 5, 3 outline: width 100, height 60, length 40,
	// giving x1 60, x2 260, x3 340, x4 140 and y1 300, y2 180, y3 100, y4 220. The front rectangle
	// spans x1 to x2 and y2 to y1; the back one spans x4 to x3 and y3 to y4.
	x1 = x_center - length - width;
	x2 = x1 + width*2;
	x3 = x2 + length*2;
	x4 = x3 - width*2;
	y1 = y_center + length + height;
	y2 = y1 - height*2;
	y3 = y2 - length*2;
	y4 = y3 + height*2;

	// Dimension lines with ticks: W along the front bottom edge, L along the lower diagonal and H
	// up the back right edge.
	g.setColor(new Color(128,0,0));
	g.drawLine(x1-10, y1+10, x1, y1);
	g.drawLine(x2-10, y1+10, x2, y1);
	g.drawLine(x1-7, y1+7, x2-7, y1+7);
	g.drawLine(x2, y1, x2+10, y1);
	g.drawLine(x3, y4, x3+10, y4);
	g.drawLine(x2+7, y1, x3+7, y4);
	g.drawLine(x3, y3, x3+10, y3);
	g.drawLine(x3+7, y4, x3+7, y3);
	g.drawString("W", x1+width-10, y1+20);
	g.drawString("L", x2+length+20, y1-length);
	g.drawString("H", x3+10, y3+height);

	// Filled faces go first and outlines after, so the edges stay visible over the fills.
	g.setColor(Color.lightGray);
	g.fillRect(x4, y3, width*2, height*2); // bottom
	Grlib.fillQuad(g, x1, y1, x4, y4, x4, y3, x1, y2); // west
	g.setColor(Color.yellow);
	Grlib.fillQuad(g, x1, y1, x2, y1, x3, y4, x4, y4); // north

	g.setColor(Color.black);
	g.drawRect(x4, y3, width*2, height*2); // bottom
	g.drawLine(x1, y2, x4, y3);    // bottom west point
	g.drawLine(x2, y1, x3, y4);    // bottom north point
	g.drawLine(x1, y1, x4, y4);    // bottom west-north side 

	// Later sides paint over earlier ones; Top, South and East come last and use halftone fills.
	drawOneFace(g, BoxroomSide.Bottom, x1, x2, x3, x4, y1, y2, y3, y4);
	drawOneFace(g, BoxroomSide.North, x1, x2, x3, x4, y1, y2, y3, y4);
	drawOneFace(g, BoxroomSide.West, x1, x2, x3, x4, y1, y2, y3, y4);
	drawOneFace(g, BoxroomSide.East, x1, x2, x3, x4, y1, y2, y3, y4);
	drawOneFace(g, BoxroomSide.South, x1, x2, x3, x4, y1, y2, y3, y4);
	drawOneFace(g, BoxroomSide.Top, x1, x2, x3, x4, y1, y2, y3, y4);

	// The front rectangle and the upper right diagonal are stroked last, so they sit above every
	// unit.
	g.setColor(Color.black);
	g.drawRect(x1, y2, width*2, height*2); // top
	g.drawLine(x2, y2, x3, y3); // top north point
    }

    /**
     * Each case passes the face's origin corner, the corner at the end of its first edge and the
     * corner at the end of its second, all taken from drawModel's corner coordinates.
     */
    private void drawOneFace(Graphics g, int wallID,
			     int x1, int x2, int x3, int x4,
			     int y1, int y2, int y3, int y4) {
	AssignedUnit[] aunits = boxroomModel.boxroomSide[wallID].getAssignedUnits();

	// getAssignedUnits returns null for a side with no units.
	if (aunits == null)
	    return;

	for (int j = 0; j < aunits.length; j++) {
	    switch (wallID) { /* depended orientation definition */
		case BoxroomSide.Bottom:
		    drawUnitInOrtho(g, x1, y1, x2, y1, x4, y4, aunits[j], false);
		    break;
		
		case BoxroomSide.Top:
		    drawUnitInOrtho(g, x1, y2, x2, y2, x4, y3, aunits[j], true);
		    break; 

		case BoxroomSide.North:
		    drawUnitInOrtho(g, x4, y4, x3, y4, x4, y3, aunits[j], false);
		    break;

		case BoxroomSide.South:
		    drawUnitInOrtho(g, x1, y1, x2, y1, x1, y2, aunits[j], true);
		    break;

		case BoxroomSide.West:
		    drawUnitInOrtho(g, x1, y1, x4, y4, x1, y2, aunits[j], false);
		    break;
		
		case BoxroomSide.East:
		    drawUnitInOrtho(g, x2, y1, x3, y4, x2, y2, aunits[j], true);
		    break;
	    }
	}
    }
    
    /**
     * Maps unit fractions into the parallelogram with origin (x0, y0), first edge ending at (xu,
     * yu) and second edge at (xv, yv). aunit.x and width run along the first edge, aunit.y and
     * height along the second. For the default south unit on the 400-pixel canvas, with origin
     * (60, 300), first edge to (260, 300) and second to (60, 180), the corners come out (110,
     * 270), (210, 270), (210, 210) and (110, 210).
     */
    private void drawUnitInOrtho(Graphics g, int x0, int y0,
			int xu, int yu, int xv, int yv, AssignedUnit aunit, boolean alpha) {

	int x0_dst = (int)(x0 + (aunit.x) * (xu - x0) + (aunit.y) * (xv - x0));
	int y0_dst = (int)(y0 + (aunit.x) * (yu - y0) + (aunit.y) * (yv - y0));
	int width  = (int)((xu - x0) * (aunit.width));
	int heigh_t = (int)((yu - y0) * (aunit.width));
	int length = (int)((xv - x0) * (aunit.height));
	int heigh_t_2 = (int)((yv - y0) * (aunit.height));

	int[] xPoints = new int[5];
	int[] yPoints = new int[5];
	xPoints[0] = x0_dst;
	xPoints[1] = (int)(x0_dst + width);
	xPoints[2] = (int)(x0_dst + width + length);
	xPoints[3] = (int)(x0_dst + length);
	yPoints[0] = y0_dst;
	yPoints[1] = (int)(y0_dst + heigh_t);
	yPoints[2] = (int)(y0_dst + heigh_t + heigh_t_2);
	yPoints[3] = (int)(y0_dst + heigh_t_2);
	// A fifth point repeating the first closes the outline passed to drawPolygon; fillPolygon uses
	// only the first four.
	xPoints[4] = xPoints[0]; yPoints[4] = yPoints[0];

	// Faces flagged alpha get a halftone fill from Grlib instead of a solid polygon fill.
	if (alpha == true) {
	    g.setColor(Color.cyan);
	    Grlib.fillHalftoneQuad(g, xPoints[0], yPoints[0],
			    xPoints[1], yPoints[1],
			    xPoints[2], yPoints[2],
			    xPoints[3], yPoints[3]);
	    g.setColor(Color.blue);
	    g.drawPolygon(xPoints, yPoints, 5);
	} else {
	    g.setColor(Color.cyan);
	    g.fillPolygon(xPoints, yPoints, 4);
	    g.setColor(Color.blue);
	    g.drawPolygon(xPoints, yPoints, 5);
	}
    }

    public void paint(Graphics g) {
	Dimension d = size();

	drawModel(g, d);

	g.setColor(Color.black);
	// Clipping comes after drawModel, so it only limits the border drawn next.
	g.clipRect(0, 0, d.width, d.height);
	g.drawRect(0, 0, d.width-1, d.height-1);
    }

    public void zoomIn() {
	// Each step multiplies the ratio by the square root of two, so two steps double the drawing
	// size; zoomOut divides by the same factor.
	DispRatio *= 1.41421356;
	repaint();
    }

    public void zoomOut() {
	DispRatio /= 1.41421356;
	repaint();
    }
}
