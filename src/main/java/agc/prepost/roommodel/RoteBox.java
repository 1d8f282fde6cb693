/*
 * Small canvas that shows the model's rotation. It draws two fixed black axis lines, plus a red
 * line from the center to an "N" marker whose end moves with modelOutline.rotation, given in
 * degrees. All sizes scale with the canvas width.
 */
package agc.prepost.roommodel;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

class RoteBox extends Canvas {
	BoxroomModel boxroomModel;

	RoteBox(BoxroomModel md) {
		super();
		boxroomModel = md;
		resize(50, 50);
		setBackground(Color.white);
	}

	private void draw(Graphics g, Dimension siz) {
		int cenx = siz.width / 2;
		int ceny = siz.height / 2;
		int length = (int) (0.27999999999999997 * siz.width);
		int size = (int) (0.11200000000000002 * siz.width);
		// a and b are twice the negated sine and twice the cosine of the rotation. At rotation 0
		// on a 50-pixel box, length is 14 and size is 5, so the marker lands at (25 + 0 + 10, 25 -
		// 10) = (35, 15).
		float a = -(float) (2
				* Math
					.sin(boxroomModel.modelOutline.rotation * Math.PI
							/ 180.0));
		float b =
			(float) (2
				* Math
					.cos(boxroomModel.modelOutline.rotation * Math.PI
							/ 180.0));

		//black area
		g.drawLine(cenx - length, ceny, cenx + length, ceny);
		g.drawLine(cenx + size, ceny - size, cenx - size, ceny + size);

		// rote point
		int nx = (int) (cenx + length * a + size * b);
		int ny = (int) (ceny - size * b);
		g.setColor(Color.red);
		g.drawLine(cenx, ceny, nx, ny);
		g.drawString("N", nx, ny);
	}

	public void paint(Graphics g) {
		Dimension d = size();
		setForeground(Color.black);
		g.drawRect(0, 0, d.width - 1, d.height - 1);
		draw(g, d);
	}

}
