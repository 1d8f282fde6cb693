/*
 * Draws stored geometry on an AWT Graphics after moving it through a view matrix. setMatrix must
 * run first to load the view's transform into matrix; draw then paints the axes, the line and
 * point lists, the current point and a scale cross, in that order. Moved coordinates become pixels
 * with the origin at the panel centre, half the panel height as one unit and y pointing up.
 * Elements off the panel or with z beyond CLIP_ZLIM are skipped. Lines and points share the
 * localNodes buffer, which grows in blocks of 1024.
 */
package std.cad3dtk;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import std.awt3d.View;
import std.basic.Matrix44;
import std.basic.Msg;
import std.basic.Vector3;

public class BasicProjector {	public Color pointColor = Color.green;
	public Color wireColor = Color.cyan;
	public Color axisColor = Color.white;
	public Color primaryColor = Color.yellow;
	public Color secondaryColor = Color.red;
	public Color scaleColor = Color.green;
	public int pointSize = 3;
	public boolean shadeFlag = false;
	public boolean edgeFlag = true;
	public boolean vertexFlag = false;
	public boolean axisFlag = true;
	public boolean idFlag = false;
	public boolean polygonOnly = false;
	public boolean cullFlag = false;

	protected Vector3 curPoint;
	/**
	 * Scratch output of the transform, shared by drawLines and drawPoints; each call overwrites
	 * it.
	 */
	protected Vector3[] localNodes;
	protected Matrix44 matrix;
	private static final float SCALE_LEN = 1.f;
	/**
	 * Moved nodes whose z is above this are not drawn.
	 */
	protected static final float CLIP_ZLIM = 3.6320002f;
	/**
	 * Endpoint pairs: three unit axes, then a unit bar at y=-0.5 with a short tick at each end;
	 * all are scaled by modeldim/LEN_RATIO before use.
	 */
	private static float[][] axisLines = {
		{0.f,0.f,0.f}, {1.f,0.f,0.f},
		{0.f,0.f,0.f}, {0.f,1.f,0.f},
		{0.f,0.f,0.f}, {0.f,0.f,1.f},
		{0.f,-0.5f,0.f}, {1.f,-0.5f,0.f},
		{0.f,-0.45f,0.f}, {0.f,-0.55f,0.f},
		{1.f,-0.45f,0.f}, {1.f,-0.55f,0.f}};
	/**
	 * Label spots just past each axis tip and at the middle of the scale bar.
	 */
	private static float[][] axisPoints = {
		{1.1f,0.f,0.f}, {0.f,1.1f,0.f},
		{0.f,0.f,1.1f}, {0.5f,-0.5f,0.f}};
	/**
	 * The last label is null here and is filled in with the bar length by drawAxisIDs.
	 */
	private static String[] axisIdList = {"X", "Y", "Z", null};
	private static final float LEN_RATIO = 10.0f;

	public BasicProjector() {
		matrix = new Matrix44();
	}
	protected void allocLocalNodes(int nnd) {
		// For example, 1500 nodes round up to 2048.
		nnd =  ((nnd+1023)/1024)*1024;	// round up to a multiple of 1K
		System.err.println("Allocating local nodes: "+nnd);
		localNodes = new Vector3[nnd];
		for(int i=0; i<nnd; i++)
		 localNodes[i] = new Vector3();
	}
	public void draw(Graphics g, GeomDataStorage dat, View view, Dimension size) {
		if(axisFlag) {
			g.setColor(axisColor);
			drawAxis(g, view.modeldim, size);
		}
		drawBasicGeoms(g, dat, view, size);
		drawSpecialGeoms(g, dat, view, size);
		if(axisFlag) {
			g.setColor(scaleColor);
			drawScales(g, size);
		}
	}
	protected void drawAxis(Graphics g, float modeldim, Dimension size) {
		drawAxisLines(g, modeldim, size);
		drawAxisIDs(g, modeldim, size);
	}
	protected final void drawAxisIDs(Graphics g, float modeldim, Dimension size) {
		Vector3[] aret = new Vector3[axisPoints.length];
		float ar = modeldim/(float)LEN_RATIO;
		for(int i=0; i<axisPoints.length; i++)
		 aret[i] = new Vector3(ar*axisPoints[i][0],
					ar*axisPoints[i][1],
					ar*axisPoints[i][2]);
		int nnd = aret.length;
		matrix.translate(aret, aret, nnd);
		// The shared static label array is overwritten on each call; modeldim 50 gives the bar
		// label "5.0".
		axisIdList[3] = String.valueOf(modeldim/LEN_RATIO);
		drawLocalIDs(g, size, aret, axisIdList, nnd);
	}
	protected void drawAxisLines(Graphics g, float modeldim, Dimension size) {
		Vector3[] aret = new Vector3[axisLines.length];
		float ar = modeldim/(float)LEN_RATIO;
		for(int i=0; i<axisLines.length; i++)
		 aret[i] = new Vector3(ar*axisLines[i][0],
					ar*axisLines[i][1],
					ar*axisLines[i][2]);
		int nnd = aret.length;
		matrix.translate(aret, aret, nnd);
		// Step 2 draws disjoint segments, one for each endpoint pair.
		drawLocalLines(g, size, aret, nnd, 2);
	}
	protected void drawBasicGeoms(Graphics g, GeomDataStorage dat, View view, Dimension size) {
		if(!polygonOnly) {
			drawLines(g, dat, size);
			drawPoints(g, dat, size);
		}
	}
	protected void drawCurPoint(Graphics g, GeomDataStorage dat, Dimension size) {
		if(curPoint==null) return;
		// The copy keeps the transform from writing into curPoint.
		Vector3[] aret = {new Vector3(curPoint)};
		int nnd = aret.length;
		matrix.translate(aret, aret, nnd);
		drawLocalPoints(g, size, aret, nnd, 1);
	}
	public void drawForPick(Graphics g, GeomDataStorage dat, View view, Dimension size) {
	}
	protected final void drawLines(Graphics g, GeomDataStorage dat, Dimension size) {
		// Each line gives two endpoints.
		int nnd = dat.getLineListLength()*2;
		Msg.dbgln("drawWire() nnd="+nnd+" size="+size);
		if(nnd>0) {
			// The buffer only grows, when it is shorter than this draw needs.
			if(localNodes==null || localNodes.length<nnd) allocLocalNodes(nnd);
			boolean[] bret = dat.getLinePickList();
			matrix.translate(localNodes, dat.getLineList(), nnd);
			drawLocalLines(g, size, localNodes, bret, nnd, 2, wireColor);
			if(vertexFlag) {
				g.setColor(wireColor);
				drawLocalPoints(g, size, localNodes, bret, nnd, 2, wireColor);
			}
		}
	}
	protected final void drawLocalIDs(Graphics g, Dimension size, Vector3[] aret, String[] icd, int nnd) {
		int pwd = size.width;
		int phi = size.height;
		// With a 400x300 panel, x0=200, y0=150 and scale=150, so a node at (0.5,0.2) maps to
		// (275,120); adding 0.5 before the cast rounds non-negative values.
		int  x0 = pwd/2;
		int  y0 = phi/2;
		int scale = phi/2;
		for(int i=0; i<nnd; i++) {
			if(icd[i]==null) continue;
			int x = (int)(x0+aret[i].x*scale+0.5f);
			int y = (int)(y0-aret[i].y*scale+0.5f);
			if(x<0 || y<0 || x>=pwd || y>=phi) continue;
			if(aret[i].z>CLIP_ZLIM) continue;
			g.drawString(icd[i],x+2,y+5);
		}
	}
	protected final void drawLocalIDs(Graphics g, Dimension size, Vector3[] aret, boolean[] bret, String[] icd, int nnd, Color col) {
		int pwd = size.width;
		int phi = size.height;
		int  x0 = pwd/2;
		int  y0 = phi/2;
		int scale = phi/2;
		for(int i=0; i<nnd; i++) {
			if(icd[i]==null) continue;
			int x = (int)(x0+aret[i].x*scale+0.5f);
			int y = (int)(y0-aret[i].y*scale+0.5f);
			if(x<0 || y<0 || x>=pwd || y>=phi) continue;
			if(aret[i].z>CLIP_ZLIM) continue;
			// Picked entries are drawn in secondaryColor, the rest in col.
			if(bret[i]) g.setColor(secondaryColor);
			else g.setColor(col);
			g.drawString(icd[i], x+2, y+5);
		}
	}
	protected final void drawLocalLines(Graphics g, Dimension size,
		Vector3[] aret, int nnd, int step) {
		int pwd = size.width;
		int phi = size.height;
		int  x0 = pwd/2;
		int  y0 = phi/2;
		int scale = phi/2;
		// Stopping at nnd-1 keeps i+1 inside the array.
		for(int i=0; i<nnd-1; i+=step) {
			int  x1 = (int)(x0+aret[i].x*scale+0.5f);
			int  y1 = (int)(y0-aret[i].y*scale+0.5f);
			int  x2 = (int)(x0+aret[i+1].x*scale+0.5f);
			int  y2 = (int)(y0-aret[i+1].y*scale+0.5f);
			// A segment is dropped only when both ends lie beyond the same edge; partly visible
			// segments are still drawn.
			if(x1<0 && x2<0) continue;
			if(y1<0 && y2<0) continue;
			if(x1>=pwd && x2>=pwd) continue;
			if(y1>=phi && y2>=phi) continue;
			// One end past the z limit drops the whole segment.
			if(aret[i].z>CLIP_ZLIM || aret[i+1].z>CLIP_ZLIM) continue;
			g.drawLine(x1,y1,x2,y2);
		}
	}
	protected final void drawLocalLines(Graphics g, Dimension size,
		Vector3[] aret, boolean[] bret, int nnd, int step, Color c) {
		int pwd = size.width;
		int phi = size.height;
		int  x0 = pwd/2;
		int  y0 = phi/2;
		int scale = phi/2;
		for(int i=0; i<nnd-1; i+=step) {
			int  x1 = (int)(x0+aret[i].x*scale+0.5f);
			int  y1 = (int)(y0-aret[i].y*scale+0.5f);
			int  x2 = (int)(x0+aret[i+1].x*scale+0.5f);
			int  y2 = (int)(y0-aret[i+1].y*scale+0.5f);
			if(x1<0 && x2<0) continue;
			if(y1<0 && y2<0) continue;
			if(x1>=pwd && x2>=pwd) continue;
			if(y1>=phi && y2>=phi) continue;
			if(aret[i].z>CLIP_ZLIM || aret[i+1].z>CLIP_ZLIM) continue;
			// Pick flags are one per segment; with step 2 the segment starting at node 4 reads
			// flag 2.
			if(bret[i/step]) g.setColor(secondaryColor);
			else	g.setColor(c);
			g.drawLine(x1,y1,x2,y2);
		}
	}
	protected final void drawLocalPoints(Graphics g, Dimension size,
		Vector3[] aret, int nnd, int step) {
		int pwd = size.width;
		int phi = size.height;
		int  x0 = pwd/2;
		int  y0 = phi/2;
		int scale = phi/2;
		for(int i=0; i<nnd; i+=step) {
			int  x = (int)(x0+aret[i].x*scale+0.5f);
			int  y = (int)(y0-aret[i].y*scale+0.5f);
			if(x<0 || y<0 || x>=pwd || y>=phi) continue;
			if(aret[i].z>CLIP_ZLIM) continue;
			// Fills a square of pointSize+1 pixels around the point; with pointSize 3 it spans x-1
			// to x+2.
			g.fillRect(x-pointSize/2,y-pointSize/2,pointSize+1,pointSize+1);
		}
	}
	protected final void drawLocalPoints(Graphics g, Dimension size,
		Vector3[] aret, boolean[] bret, int nnd, int step, Color c) {
		int pwd = size.width;
		int phi = size.height;
		int  x0 = pwd/2;
		int  y0 = phi/2;
		int scale = phi/2;
		for(int i=0; i<nnd; i+=step) {
			int  x = (int)(x0+aret[i].x*scale+0.5f);
			int  y = (int)(y0-aret[i].y*scale+0.5f);
			if(x<0 || y<0 || x>=pwd || y>=phi) continue;
			if(aret[i].z>CLIP_ZLIM) continue;
			if(bret[i/step]) g.setColor(secondaryColor);
			else	g.setColor(c);
			g.fillRect(x-pointSize/2,y-pointSize/2,pointSize+1,pointSize+1);
		}
	}
	public final void drawPoints(Graphics g, GeomDataStorage dat, Dimension size) {
		int nnd = dat.getPointListLength();
		Msg.dbgln("drawIndicators() nnd="+nnd+" size="+size);
		if(nnd>0) {
			if(localNodes==null || localNodes.length<nnd) allocLocalNodes(nnd);
			// Point pick flags are one per point, matching step 1.
			boolean[] bret = dat.getPointPickList();
			matrix.translate(localNodes, dat.getPointList(), nnd);
			drawLocalPoints(g, size, localNodes, bret, nnd, 1, pointColor);
			if(idFlag) {
				drawLocalIDs(g, size, localNodes, bret,
				dat.getPointIDList(), nnd, pointColor);
			}
		}
	}
	/**
	 * A cross reaching a fifth of the half-size from the centre; on 400x300 the vertical stroke
	 * runs from y=120 to y=180 at x=200.
	 */
	protected void drawScales(Graphics g, Dimension size) {
		int x0 = size.width/2;
		int y0 = size.height/2;
		g.drawLine(x0,y0*4/5,x0,y0*6/5);
		g.drawLine(x0*4/5,y0,x0*6/5,y0);
	}
	protected void drawSpecialGeoms(Graphics g, GeomDataStorage dat, View view, Dimension size) {
		g.setColor(primaryColor);
		drawCurPoint(g, dat, size);
	}
	public Vector3 getCurPoint() {
		// Returns a copy, so callers cannot move the stored point.
		if(curPoint==null) return null;
		return new Vector3(curPoint);
	}
	public void render(Graphics g, ModelableStorage dat, View view, Dimension size) {
	}
	public void setCurPoint(Vector3 pnt) {
		// Stores the reference as given; drawing copies it before transforming.
		curPoint = pnt;
	}
	public void setMatrix(View view) {
		view.setupMatrix(matrix);
	}
}
