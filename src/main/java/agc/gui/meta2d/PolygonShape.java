/*
 * A polygon shape whose vertices are kept as fractions of a reference rectangle, so one shape can
 * be drawn at any size. The int constructor normalises pixel points against a rectangle, and
 * updateBuffers maps the fractions back to pixels in a SharedInternalData buffer for draw.
 * transform and reverse change the stored points. save writes the colour, the count and
 * difference-encoded runs of x then y through Diff16OutputStream, first clipping through
 * SquareClipper when any point lies outside [0,1); load reads the same layout back in the same
 * order.
 */
package agc.gui.meta2d;

import agc.geoms.clipper.Clipper;
import agc.geoms.clipper.SquareClipper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;

import std.basic.D;
import std.io.Diff16InputStream;
import std.io.Diff16OutputStream;

public class PolygonShape extends MetaShape {
	protected float x[];
	protected float y[];

public PolygonShape() {
}


/**
 * Example: bounds (10,20,100,50) turn point (60,45) into (0.5,0.5); only the first len points are
 * read.
 */
public PolygonShape(Color color, Rectangle bounds, int x[], int y[], int len) {
	super(color);
	this.x = new float[len];
	this.y = new float[len];
	for (int i = 0; i < len; i++) {
		this.x[i] = (float) (x[i] - bounds.x) / (float) (bounds.width);
		this.y[i] = (float) (y[i] - bounds.y) / (float) (bounds.height);
	}
}

/**
 * The arrays are stored as given, not copied, so transform also changes the caller's arrays.
 */
public PolygonShape(Color color, float x[], float y[]) {
	super(color);
	this.x = x;
	this.y = y;
}

/** Checks if any point of the polygon is outside the [0.0,1.0) domain.
 *  If so it must be clipped.
 */
private boolean checkOutside() {
	int len = x.length;
	for (int i = 0; i < len; i++) {
		if (x[i] < 0.0f || x[i] >= 1.0f) return true;
		if (y[i] < 0.0f || y[i] >= 1.0f) return true;
	}
	return false;
}

/**
 * The arrays are copied so that transforming the clone leaves the original's points untouched.
 */
public Object clone() {
	PolygonShape clone = (PolygonShape) super.clone();
	clone.x = new float[x.length];
	clone.y = new float[y.length];
	System.arraycopy(x, 0, clone.x, 0, x.length);
	System.arraycopy(y, 0, clone.y, 0, y.length);
	return clone;

}

/* -----------------------------------------------------------------
 |                                                                 |
 |                               save                              |
 |                                                                 |
 ----------------------------------------------------------------- */
/** We try to save space by writing only the differences.
 * This function is also used to write the interior polygon when clipping.
 */
private static void doSave(Diff16OutputStream data, Color color,
		float x[], float y[], int len) throws IOException {
    data.writeInt(color.getRGB());
	// The count is written as a short, right after the colour.
	data.writeShort((short) len);

	// reset before each run starts the difference chain afresh, so load must also reset before
	// reading x and again before reading y.
	data.reset();
	for (int i = 0; i < len; i++) {
		data.writeDiff16Float(x[i]);
	}
	data.reset();
	for (int i = 0; i < len; i++) {
		data.writeDiff16Float(y[i]);
	}
}

public void draw(Graphics g, Rectangle bounds, SharedInternalData data) {
	updateBuffers(bounds, data);
	g.setColor(color);
	// Only the first x.length buffer entries are used, since the shared buffer can be larger.
	g.drawPolygon(data.x, data.y, x.length);
}

/** The point are supposed to be in 0<=x<1,0<=y<1 space.
 *  (Compute the signed surface)
 */
public final static float getArea(float x[], float y[], int len) {
	// Sums cross products over a fan of triangles from vertex 0 and halves the total; needs at
	// least two points. Example from main: (0,0),(2,0),(1,3) gives 2*3-0*1=6, so the area is 3.
	float v;
	float x0, y0, x1, y1, xt, yt;
	x0 = x[0];
	y0 = y[0];
	x1 = x[1] - x[0];
	y1 = y[1] - y[0];
	v = 0.0f;
	for (int i = 2; i < len; i++) {
		xt = x[i] - x0;
		yt = y[i] - y0;
		v = v + x1 * yt - y1 * xt;
		x1 = xt;
		y1 = yt;
	}
	return v / 2.0f;
}

/** The point are supposed to be in 0<=x<=0xFFFF,0<=y<=0xFFFF space.
 *  (Compute the signed surface)
 */
public final static float getArea(int x[], int y[], int len) {
	int v;
	int x0, y0, x1, y1, xt, yt;
	x0 = x[0];
	y0 = y[0];
	x1 = x[1] - x[0];
	y1 = y[1] - y[0];
	v = 0;
	for (int i = 2; i < len; i++) {
		xt = x[i] - x0;
		yt = y[i] - y0;
		v = v + x1 * yt - y1 * xt;
		x1 = xt;
		y1 = yt;
	}
	return (float) v / 2.0F;
}

public void load(Diff16InputStream data) throws IOException {
	int i = data.readInt();
	color = new Color(i);

	// & 0xFFFF undoes the sign extension of readShort, so counts up to 65535 are read back
	// unsigned.
	i = data.readShort() & 0xFFFF;
	x = new float[i];

	data.reset();
	for (int j = 0; j < i; j++) {
		x[j] = data.readDiff16Float();
	}
	data.reset();
	y = new float[i];
	for (int j = 0; j < i; j++) {
		y[j] = data.readDiff16Float();
	}
}

public static void main(String[] args) {
	int[] x = new int[3];
	int[] y = new int[3];

	x[1] = 2;
	x[2] = 1;
	y[2] = 3;

	float v = getArea(x, y, 3);
	D.b("v=" + v);
}

/** Reverse direction of polygon.
 */
public void reverse() {
	int len = x.length;
	float x[] = new float[len];
	float y[] = new float[len];
	for (int i = 0; i < len; i++) {
		x[i] = this.x[len - 1 - i];
		y[i] = this.y[len - 1 - i];
	}
	this.x = x;
	this.y = y;
}

public void save(Diff16OutputStream data) throws IOException {
	if (checkOutside()) {
		saveClipped(data);
	} else {
		doSave(data, color, x, y, x.length);
	}
}
private void saveClipped(Diff16OutputStream data) throws IOException {
	Clipper c = SquareClipper.getDefaultClipper();
	// A negative signed area means the opposite winding, so the clipper is told to reverse; only
	// the clipped output points are saved.
	if (getArea(x, y, x.length) < 0.0f) {
		c.setReverseFlag(true);
	}
	c.set2DData(x, y, x.length);
	c.computeProduct();

	doSave(data, color, c.getBx(), c.getBy(), c.getNb());
}

public String toString() {
	String ret = super.toString() + " n=" + x.length;
	for (int i = 0; i < x.length; i++) {
		ret += " i=" + x[i] + "," + y[i];
	}
	return ret;
}

/**
 * Changes the stored points in place.
 */
public void transform(float[][] m) {
	Transformation.translate(x, y, 0, x.length, m);
}

protected void updateBuffers(Rectangle bounds, SharedInternalData data) {
	int len = x.length;

	data.ensureSize(len);
	// OK we have now enough buffer...
	for (int i = 0; i < len; i++) {
		// Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values; for
		// example 0.5 with width 100 at x 10 gives 60.
		data.x[i] = (int)(x[i] * (float) bounds.width + (float) bounds.x + 0.5f);
		data.y[i] = (int)(y[i] * (float) bounds.height + (float) bounds.y + 0.5f);
	}
}

}
