package agc.star.unit;

import agc.gui.draw2d.RectangleComponent2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * North arrow of the site plan. direction is the angle of the north in degrees, counterclockwise
 * from the top of the screen; the modeler and the sunshade geometry rotate by it.
 */
public class DirectionIndicator extends RectangleComponent2D {
	static final long serialVersionUID = 3169837624010413563L;

	float direction;

	public DirectionIndicator() {
		edgeColor = Color.black;
		fillColor = null;
	}

	protected void setupCodec() {
		codec = new DirectionIndicatorCodec();
	}

	public float getDirection() {
		return direction;
	}

	public void setDirection(float direction) {
		this.direction = direction;
		repaint();
	}

	/**
	 * An arrow from the centre to the north, with an "N" beyond its head.
	 */
	public void print(Graphics g, Rectangle bound) {
		super.print(g, bound);
		double a = Math.toRadians(direction);
		double sx = -Math.sin(a), sy = -Math.cos(a);
		int cx = bound.x + bound.width / 2, cy = bound.y + bound.height / 2;
		int r = Math.min(bound.width, bound.height) / 2 - 2;
		int hx = cx + (int) (sx * r * 0.6), hy = cy + (int) (sy * r * 0.6);
		g.setColor(getEdgeColor());
		g.drawLine(cx - (int) (sx * r * 0.6), cy - (int) (sy * r * 0.6), hx, hy);
		// head
		int bx = cx + (int) (sx * r * 0.3), by = cy + (int) (sy * r * 0.3);
		int wx = (int) (-sy * r * 0.2), wy = (int) (sx * r * 0.2);
		g.fillPolygon(new int[] {hx, bx + wx, bx - wx}, new int[] {hy, by + wy, by - wy}, 3);
		int nx = cx + (int) (sx * r * 0.85), ny = cy + (int) (sy * r * 0.85);
		g.drawString("N", nx - 4, ny + 5);
	}
}
