/*
 * Snaps pixel positions and rectangles to grid points. Each pixel coordinate goes to world units
 * through the screen scale, to a grid index and grid value through the grid, and back to pixels. A
 * position whose world point the grid does not contain is left untouched. All methods change the
 * Point or Rectangle passed in, and moveAlongGrid steps a rectangle's corner by whole grid
 * indices. The no-argument constructor leaves grid and screenScale null, and any snapping call
 * then throws NullPointerException.
 */
package agc.gui.draw;

import com.lanlaren.pub.modeling.DragSnapper;
import com.lanlaren.pub.modeling.Grid;
import com.lanlaren.pub.modeling.ScreenScale;

import java.awt.Point;
import java.awt.Rectangle;

public class GriddedDragSnapper implements DragSnapper {
	Grid grid;
	ScreenScale screenScale;
	/**
	 * Per-axis switches; when false that coordinate passes through every method unchanged.
	 */
	boolean xsnap = true;
	boolean ysnap = true;

	public GriddedDragSnapper() {
	}

	public GriddedDragSnapper(Grid grid, ScreenScale screenScale) {
		this.grid = grid;
		this.screenScale = screenScale;
	}

	/**
	 * Containment is checked for the point itself, and x and y are snapped independently.
	 */
	public final void snapLocation(Point p) {
		if (!isInArea(p.x, p.y)) {
			return;
		}
		if (xsnap) {
			p.x = snapX(p.x);
		}
		if (ysnap) {
			p.y = snapY(p.y);
		}
	}

	/**
	 * Moves r's top-left corner only; width and height are kept, so the whole rectangle shifts.
	 */
	public final void snapLocation(Rectangle r) {
		if (!isInArea(r.x, r.y)) {
			return;
		}
		if (xsnap) {
			r.x = snapX(r.x);
		}
		if (ysnap) {
			r.y = snapY(r.y);
		}
	}

	/**
	 * Keeps r.x and r.y and snaps the bottom-right corner instead, so only width and height
	 * change, e.g. r.x=10, width=37 with snapX(47)=50 gives width 40.
	 */
	public final void snapSize(Rectangle r) {
		if (!isInArea(r.x + r.width, r.y + r.height)) {
			return;
		}
		if (xsnap) {
			int right = snapX(r.x + r.width);
			r.width = right - r.x;
		}
		if (ysnap) {
			int bot = snapY(r.y + r.height);
			r.height = bot - r.y;
		}
	}

	/**
	 * handle 0 moves the whole rectangle, 1 to 4 snap the upper-left, upper-right, lower-right and
	 * lower-left corner, and 5 to 8 the left, top, right and bottom edge; any other value leaves
	 * ori unchanged. q holds the original bottom-right so the opposite sides stay fixed.
	 */
	public final void snapBounds(Rectangle ori, int handle) {
		Point p = new Point(ori.x, ori.y);
		Point q = new Point(ori.x + ori.width, ori.y + ori.height);

		switch (handle) {
		case 0: {
			p = new Point(ori.x, ori.y);
			snapLocation(ori);
			break;
		}
		case 1: {
			p = new Point(ori.x, ori.y);
			Point pold = new Point(p);
			snapLocation(p);
			ori.x = p.x;
			ori.y = p.y;
			// Width and height are rebuilt from q, so moving the upper-left corner leaves the
			// bottom-right where it was.
			ori.width = q.x - ori.x;
			ori.height = q.y - ori.y; /* just adjust upper left corner */
			break;
		}
		case 2: {
			p = new Point(ori.x + ori.width, ori.y);
			Point pold = new Point(p);
			snapLocation(p);
			ori.y = p.y;
			// The right side moves by the x snap delta, e.g. pold.x=97 snapped to 100 adds 3 to
			// the width; if p was outside the grid the delta is 0.
			ori.width = ori.width + (p.x - pold.x);
			ori.height = q.y - ori.y; /* just adjust upper right corner */
			break;
		}
		case 3: {
			p = new Point(ori.x + ori.width, ori.y + ori.height);
			Point pold = new Point(p);
			snapLocation(p);
			ori.width = ori.width + (p.x - pold.x);
			ori.height = ori.height + (p.y - pold.y); /*
														 * just adjust lower
														 * right corner
														 */
			break;
		}
		case 4: {
			p = new Point(ori.x, ori.y + ori.height);
			Point pold = new Point(p);
			snapLocation(p);
			ori.x = p.x;
			ori.width = q.x - ori.x;
			ori.height = ori.height + (p.y - pold.y);
			/* just adjust lower left corner */
			break;
		}
		case 5: {
			p = new Point(ori.x, ori.y);
			Point pold = new Point(p);
			snapLocation(p);
			ori.x = p.x;
			ori.width = q.x - ori.x; // just adjust left edge
			break;
		}
		case 6: {
			p = new Point(ori.x, ori.y);
			Point pold = new Point(p);
			snapLocation(p);
			ori.y = p.y;
			ori.height = q.y - ori.y; // just adjust top edge
			break;
		}
		case 7: {
			p = new Point(ori.x + ori.width, ori.y);
			Point pold = new Point(p);
			snapLocation(p);
			ori.width = ori.width + (p.x - pold.x); // just adjust right edge
			break;
		}

		case 8: {
			p = new Point(ori.x, ori.y + ori.height);
			Point pold = new Point(p);
			snapLocation(p);
			ori.height = ori.height + (p.y - pold.y); // just adjust bottom
														// edge
			break;
		}

		}
	}

	/**
	 * n and m are signed index steps: the grid index of r's current corner plus n (or m) is turned
	 * back into pixels. This skips the isInArea check that the snap methods make.
	 */
	public void moveAlongGrid(Rectangle r, int n, int m) {
		if (xsnap) {
			int x1 = r.x;
			double x2 = screenScale.toX(x1);
			int xIdx = grid.xGridIndexOf(x2) + n;
			double x3 = grid.xGridOf(xIdx);
			int px3 = screenScale.toPixelX(x3);
			r.x = px3;
		}
		if (ysnap) {
			int y1 = r.y;
			double y2 = screenScale.toY(y1);
			int yIdx = grid.yGridIndexOf(y2) + m;
			double y3 = grid.yGridOf(yIdx);
			int py3 = screenScale.toPixelY(y3);
			r.y = py3;
		}
	}

	/**
	 * Containment is decided by the grid in world units, not in pixels.
	 */
	private final boolean isInArea(int px, int py) {
		double x1 = screenScale.toX(px);
		double y1 = screenScale.toY(py);
		return grid.contains(x1, y1);
	}

	/**
	 * The xsnap test repeats the callers' check, so snapX is also a no-op when x snapping is off;
	 * which index xGridIndexOf returns for a point between grid values is up to Grid.
	 */
	private final int snapX(int px) {
		if (xsnap) {
			double x1 = screenScale.toX(px);
			int xIdx = grid.xGridIndexOf(x1);
			double x2 = grid.xGridOf(xIdx);
			int px2 = screenScale.toPixelX(x2);
			px = px2;
		}
		return px;
	}

	private final int snapY(int py) {
		if (ysnap) {
			double y1 = screenScale.toY(py);
			int yIdx = grid.yGridIndexOf(y1);
			double y2 = grid.yGridOf(yIdx);
			int py2 = screenScale.toPixelY(y2);
			py = py2;
		}
		return py;
	}
}
