package agc.gui.meta2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;

import std.io.Diff16InputStream;
import std.io.Diff16OutputStream;

/**
 * A line is basically a polyline with two points.
 */
public class LineShape extends MetaShape
{
 protected float[] x,y;

public LineShape() { super(); }

/**
 * Create a line shape.
 * @param color The brush color.
 * @param x, y Line coordinates in FLT format.
 */
public LineShape(java.awt.Color color, float x1, float y1, float x2, float y2) {
	super(color);
	x = new float[2];
	y = new float[2];
	x[0] = x1; y[0]=y1;
	x[1] = x2; y[1]=y2;
}

/**
 * Create a line shape.
 * @param color The brush color.
 * @param r Viewport.
 * @param x, y Line coordinates in pixel format.
 */
public LineShape(java.awt.Color color, Rectangle r, int x1, int y1, int x2, int y2) {
	super(color);
	x = new float[2];
	y = new float[2];
	x[0] = (float)(x1-r.x)/r.width; y[0] = (float)(y1-r.y)/r.height;
	x[1] = (float)(x2-r.x)/r.width; y[1] = (float)(y2-r.y)/r.height;
}

/**
 * Clones this object, including its coordinate arrays.
 * @return new instance of this object.
 */
public Object clone() {
	LineShape m = (LineShape)super.clone();
	m.x = new float[x.length];
	m.y = new float[y.length];
	System.arraycopy(x,0, m.x,0, x.length);
	System.arraycopy(y,0, m.y,0, y.length);
	return m;
}

/**
 * Draw a polygon.
 */
public void draw(Graphics g, Rectangle rc, SharedInternalData bufs) {
	updateBuffers(rc, bufs);

	g.setColor(color);
	g.drawPolygon(bufs.x, bufs.y, x.length);
}

/**
 * Read the line data from a diff16 description structure.
 * @param in The input file.
 * @exception java.io.IOException If an IO error occurs. It passes down the
 * original exception implementation.
 */
public void load(Diff16InputStream in) throws IOException {
	int col = in.readInt();
	color = new Color(col);
	int n = ((int)in.readShort() & 0xffff);
	x = new float[n];

	in.reset();
	for(int i=0;i<n;i++) x[i] = in.readDiff16Float();
	
	/* restart diff to clean the file position. */
	in.reset();
	y = new float[n];
	for(int i=0;i<n;i++) y[i] = in.readDiff16Float();
}

/**
 * Write the line data to a diff16 description structure.
 * @param out The output stream.
 * @exception java.io.IOException If an IO error occurs. It passes down the
 * original exception implementation.
 */
public void save(Diff16OutputStream out) throws IOException {
	out.writeInt(color.getRGB());
	int n = x.length;
	out.writeShort((short)n);

	/* Diff16 Float compression. */
	out.reset();
	for(int i=0;i<n;i++) out.writeDiff16Float(x[i]);
	out.reset();
	for(int i=0;i<n;i++) out.writeDiff16Float(y[i]);
}

/**
 * Return a string that describes this shape.
 */
public String toString() {
	String res = super.toString()+" n="+x.length;
	for(int i=0;i<x.length;i++) res += " i="+x[i]+","+y[i];
	return res;
}

/**
 * Transform this object.
 * @param matrix Transformation matrix.
 */
public void transform(float[][] matrix) {
	Transformation.translate(x, y, 0, 2, matrix);
}

/**
 * Convert the float coordinates into IntBuffer data.
 * @param rc Rectangle used to map the coordinates.
 */
protected void updateBuffers(Rectangle rc, SharedInternalData bufs) {
	int n = x.length;
	for(int i=0;i<n;i++) {
		bufs.x[i] = (int)(x[i]*rc.width +rc.x +0.5f);
		bufs.y[i] = (int)(y[i]*rc.height+rc.y +0.5f);
	}
}
}
