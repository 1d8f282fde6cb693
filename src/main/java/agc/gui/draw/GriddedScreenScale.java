/*
 * Maps between pixels and world coordinates for a grid of nx by ny cells spread over width by
 * height pixels. Each axis is piecewise linear: a pixel is assigned to a cell by proportion, the
 * cell's pixel edges come from integer division, and the position inside the cell is interpolated
 * between the cell's world edges. toPixelX and toPixelY invert this. World results are rounded to
 * multiples of roundBase, and sizes and rectangles are built as differences of two mapped ends.
 */
package agc.gui.draw;

import com.lanlaren.pub.modeling.Dimension2D;
import com.lanlaren.pub.modeling.Grid;
import com.lanlaren.pub.modeling.Rectangle2D;
import com.lanlaren.pub.modeling.ScreenScale;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.Serializable;

import std.basic.D;

public class GriddedScreenScale implements ScreenScale, Serializable {
	static boolean debug = false;

	/**
	 * Shifts the world origin back by rr.x and rr.y pixels' worth of world units, so pixel (rr.x,
	 * rr.y) maps close to the grid's own origin.
	 */
	public GriddedScreenScale(Grid g, Rectangle rr) {
		this(g, rr.width, rr.height);
		x -= rr.x * xPerPix;
		y -= rr.y * yPerPix;
	}

	public GriddedScreenScale(Grid g, Dimension d) {
		this(g, d.width, d.height);
	}

	/**
	 * xPerPix is world units per pixel over the whole grid, e.g. dx=0.5, nx=20, pixelWidth=400
	 * gives 0.025; it is used only by the Rectangle constructor and toString.
	 */
	public GriddedScreenScale(Grid mg, int pixelWidth, int pixelHeight) {
		x = mg.getX();
		y = mg.getY();
		dx = mg.getDX();
		dy = mg.getDY();
		nx = mg.getNX();
		ny = mg.getNY();
		xPerPix = dx * nx / pixelWidth;
		yPerPix = dy * ny / pixelHeight;
		width = pixelWidth;
		height = pixelHeight;
	}

	/**
	 * Cell holding pixel ix, by proportion truncated toward zero; width=400, nx=20, ix=47 gives 2.
	 */
	int getXIndex(int ix) {
		return (int) (ix / (double) width * nx);
	}

	int getYIndex(int iy) {
		return (int) (iy / (double) height * ny);
	}

	/**
	 * Integer division means cells can differ by a pixel, e.g. width=410, nx=20: cell 1 starts at
	 * 20 and cell 2 at 41.
	 */
	int getPixelXAt(int idx) {
		return idx * width / nx;
	}

	int getPixelYAt(int idy) {
		return idy * height / ny;
	}

	double getXAt(int idx) {
		return x + idx * dx;
	}

	double getYAt(int idy) {
		return y + idy * dy;
	}

	// interpolation
	public final double toX(int ix) {
		// Rounds to the nearest multiple of roundBase so interpolation noise such as
		// 1.17500000000003 becomes 1.175.
		double f = _toX(ix);
		long f1 = Math.round(f / roundBase);
		if (debug) {
			D.b("GriddedScreenScale: lvalue=" + f1 + " value=" + f);
		}
		;
		f = f1 * roundBase;
		if (debug) {
			D.b("GriddedScreenScale: value: = " + f);
		}
		;
		if (debug) {
			D.b("GriddedScreenScale: fvalue: = " + (float) f);
		}
		;

		return f;
	}

	public final double toY(int iy) {
		double f = _toY(iy);
		return Math.round(f / roundBase) * roundBase;
	}

	/**
	 * Example with width=400, nx=20, origin 0, dx=0.5 and pixel 47: i=2, cell pixels 40..60,
	 * alpha=7/20=0.35, world edges 1.0 and 1.5, result 1.175.
	 */
	final double _toX(int x) {
		int i = getXIndex(x);
		int x0 = getPixelXAt(i);
		int n = getPixelXAt(i + 1) - x0;
		int ix = x - x0;
		double alpha = ix / (double) n;
		double xx0 = getXAt(i);
		double xx1 = getXAt(i + 1);
		double r = xx0 * (1 - alpha) + xx1 * alpha;
		if (debug) {
			D.b("GriddedScreenScale: idx=" + i + " xx0=" + xx0 + " xx1=" + xx1
					+ " alpha=" + alpha);
		}
		;
		if (debug) {
			D.b("GriddedScreenScale: toX: = " + r);
		}
		;
		return r;
	}

	final double _toY(int y) {
		int i = getYIndex(y);
		int y0 = getPixelYAt(i);
		int n = getPixelYAt(i + 1) - y0;
		int iy = y - y0;
		double alpha = iy / (double) n;
		double yy0 = getYAt(i);
		double yy1 = getYAt(i + 1);
		double r = yy0 * (1 - alpha) + yy1 * alpha;
		return r;
	}

	/**
	 * The size is the difference of the two mapped ends, rounded again, so it follows cell
	 * boundaries rather than iw times xPerPix.
	 */
	public final double toXSize(int ix, int iw) {
		return Math.round((toX(ix + iw) - toX(ix)) / roundBase) * roundBase;
	}

	public final double toYSize(int iy, int ih) {
		return Math.round((toY(iy + ih) - toY(iy)) / roundBase) * roundBase;
	}

	// mapping
	public final int toPixelX(double x) {
		// Inverse of _toX: for x=1.175 the cell is (int)2.35=2, f=0.35, pixel edges 40 and 60,
		// giving round(47.0)=47.
		int i = (int) ((x - this.x) / dx);
		double x0 = getXAt(i);
		double f = (x - x0) / (getXAt(i + 1) - x0);
		int px0 = getPixelXAt(i);
		int px1 = getPixelXAt(i + 1);
		return (int) Math.round((px0 * (1 - f) + px1 * f));

	}

	public final int toPixelY(double y) {
		int i = (int) ((y - this.y) / dy);
		double y0 = getYAt(i);
		double f = (y - y0) / (getYAt(i + 1) - y0);
		int py0 = getPixelYAt(i);
		int py1 = getPixelYAt(i + 1);
		return (int) Math.round((py0 * (1 - f) + py1 * f));
	}

	/**
	 * Each end is rounded separately, so equal world widths can give pixel sizes differing by one.
	 */
	public final int toPixelXSize(double x, double w) {
		return toPixelX(x + w) - toPixelX(x);
	}

	public final int toPixelYSize(double y, double h) {
		return toPixelY(y + h) - toPixelY(y);
	}

	public final Dimension toDimension(Rectangle2D b) {
		return toDimension(b.x, b.y, b.width, b.height);
	}

	public final Dimension toDimension(double x, double y, double w, double h) {
		return new Dimension(toPixelXSize(x, w), toPixelYSize(y, h));
	}

	public final Rectangle toRectangle(Rectangle2D b) {
		return toRectangle(b.x, b.y, b.width, b.height);
	}

	public final Rectangle toRectangle(double x, double y, double w, double h) {
		return new Rectangle(toPixelX(x), toPixelY(y), toPixelXSize(x, w),
				toPixelYSize(y, h));
	}

	public final Rectangle2D toRectangle2D(Rectangle r) {
		return toRectangle2D(r.x, r.y, r.width, r.height);
	}

	public final Rectangle2D toRectangle2D(int x, int y, int w, int h) {
		return new Rectangle2D(toX(x), toY(y), toXSize(x, w), toYSize(y, h));
	}

	public final Dimension2D toDimension2D(Rectangle r) {
		return toDimension2D(r.x, r.y, r.width, r.height);
	}

	public final Dimension2D toDimension2D(int x, int y, int w, int h) {
		return new Dimension2D(toXSize(x, w), toYSize(y, h));
	}

	public String toString() {
		String string = "";
		string += " xPerPix=" + xPerPix;
		string += " yPerPix=" + yPerPix;
		return string;
	}

	/**
	 * Quantum that toX, toY and the size methods round world values to.
	 */
	double roundBase = 1.0e-10;
	/**
	 * Primitive copies of the grid taken at construction, so the mapping does not follow later
	 * changes to the Grid object.
	 */
	double x, y, dx, dy;
	int nx, ny;
	double xPerPix, yPerPix;
	int width, height;

}
