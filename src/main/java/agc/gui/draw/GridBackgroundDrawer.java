/*
 * Paints a grid over the canvas. The mesh grid's world origin, spacing and cell counts are
 * converted to pixels through the screen scale, and the grid's pixel extent is clamped to the
 * rectangle being printed. Then one vertical line is drawn per x index and one horizontal line per
 * y index. The line at index n/2 takes the axis colour, every tenth index the secondary colour,
 * and the rest the foreground colour. Drawing happens only when b equals the canvas bounds mapped
 * to pixels.
 */
package agc.gui.draw;

import com.lanlaren.pub.modeling.BackgroundDrawer;
import com.lanlaren.pub.modeling.Grid;
import com.lanlaren.pub.modeling.Rectangle2D;
import com.lanlaren.pub.modeling.ScreenScale;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;

import std.basic.D;

/**
 * Draws the background grid for the canvas.
 */
public class GridBackgroundDrawer implements BackgroundDrawer,
		Serializable {
	/**
	 * Class-wide default colours; each instance copies them into its own fields below, so
	 * setForeground changes only that instance.
	 */
	static Color defaultForeground = new Color(200, 200, 255);
	static Color defaultGrid2Color = new Color(128, 128, 200);
	static Color defaultAxisColor = Color.black;
	Color foreground = defaultForeground;
	Color grid2Color = defaultGrid2Color;
	Color axisColor = defaultAxisColor;
	/**
	 * meshGrid supplies origin, spacing and cell counts in world units; screenScale maps them to
	 * pixels; realCanvasBounds is the canvas area in world units that b is compared with.
	 */
	Grid meshGrid;
	ScreenScale screenScale;
	Rectangle2D realCanvasBounds;

	public GridBackgroundDrawer(Grid meshGrid, ScreenScale screenScale,
			Rectangle2D realCanvasBounds) {
		this.meshGrid = meshGrid;
		this.screenScale = screenScale;
		this.realCanvasBounds = realCanvasBounds;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	public void print(Graphics g, Rectangle b) {
		ScreenScale ss = screenScale;
		Rectangle myBounds = ss.toRectangle(realCanvasBounds);
		if (!myBounds.equals(b)) {
			D.b("myBounds=" + myBounds);
			D.b("b=" + b);
			D.b(" Warning: Unimplemented portion of program!");
			return;
		}
		int nX = meshGrid.getNX();
		int nY = meshGrid.getNY();
		double x0 = meshGrid.getX();
		double y0 = meshGrid.getY();
		double dX = meshGrid.getDX();
		double dY = meshGrid.getDY();
		int sx0 = ss.toPixelX(x0);
		int sy0 = ss.toPixelY(y0);
		int sx1 = ss.toPixelX(x0 + dX * nX);
		int sy1 = ss.toPixelY(y0 + dY * nY);

		// Clamp the grid's pixel corners into b so lines never run past it, e.g. b.x=0,
		// b.width=400 and sx1=450 gives sx1=400.
		if (sx0 < b.x) {
			sx0 = b.x;
		} else if (sx0 > b.x + b.width) {
			sx0 = b.x + b.width;
		}
		if (sx1 < b.x) {
			sx1 = b.x;
		} else if (sx1 > b.x + b.width) {
			sx1 = b.x + b.width;
		}
		if (sy0 < b.y) {
			sy0 = b.y;
		} else if (sy0 > b.y + b.height) {
			sy0 = b.y + b.height;
		}
		if (sy1 < b.y) {
			sy1 = b.y;
		} else if (sy1 > b.y + b.height) {
			sy1 = b.y + b.height;
		}
		g.setColor(foreground);
		// nX cells have nX+1 boundary lines, hence i <= nX; lines lying on or outside b's left or
		// right edge are skipped.
		for (int i = 0; i <= nX; i++) {
			int x = ss.toPixelX(x0 + dX * i);
			if (x <= b.x || x >= b.x + b.width) {
				continue;
			}
			if (i == nX / 2) {
				g.setColor(axisColor);
				g.drawLine(x, sy0, x, sy1);
				g.setColor(foreground);
			} else if (i % 10 == 0) {
				g.setColor(grid2Color);
				g.drawLine(x, sy0, x, sy1);
				g.setColor(foreground);
			} else {
				g.drawLine(x, sy0, x, sy1);
			}
		}
		// Same scheme for horizontal lines, each spanning the clamped sx0..sx1.
		for (int i = 0; i <= nY; i++) {
			int y = ss.toPixelY(y0 + dY * i);
			if (y <= b.y || y >= b.y + b.height) {
				continue;
			}
			if (i == nY / 2) {
				g.setColor(axisColor);
				g.drawLine(sx0, y, sx1, y);
				g.setColor(foreground);
			} else if (i % 10 == 0) {
				g.setColor(grid2Color);
				g.drawLine(sx0, y, sx1, y);
				g.setColor(foreground);
			} else {
				g.drawLine(sx0, y, sx1, y);
			}
		}
	}

	public String toString() {
		return "foreground=" + foreground + " " + "meshGrid=" + meshGrid + " "
				+ "screenScale=" + screenScale + " " + "realCanvasBounds="
				+ realCanvasBounds;
	}

	static final long serialVersionUID = -5561758093915431621L;
}
