/*
 * A rotatable, scalable tree, one by one wide and three high, drawn as a green filled oval with no
 * outline by default.
 */
package agc.star.unit;

import agc.gui.draw2d.Component3D;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class SingleTree extends Component3D {
	public boolean isRotatable() { return true; }
	public boolean isScalable() { return true; }
	static final long serialVersionUID=	-1944050587019004974l;
	public SingleTree() {
		edgeColor= null;
		fillColor= new Color(0, 150, 50);
		xsize= 1d; ysize= 1d; zsize= 3d;
	}
	protected void draw(Graphics g) {
		Dimension d= getSize();
		if (fillColor != null) {
			g.setColor(fillColor);
			// The fill is inset by edgeWidth on every side so that the outline rings drawn below
			// surround it.
			g.fillOval(edgeWidth, edgeWidth, d.width - 2 * edgeWidth, d.height - 2 * edgeWidth);
		}
		if (edgeColor != null) {
			g.setColor(edgeColor);
			// Draws edgeWidth nested ovals, each one pixel smaller per side, to form a ring
			// edgeWidth pixels thick.
			for (int i= 0; i < edgeWidth; i++) {
				g.drawOval(i, i, d.width - 1 - 2 * i, d.height - 1 - 2 * i);
			}
		}
	}
	public String getComponentName() {
		return "tree";
	}
}
