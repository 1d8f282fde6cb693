/*
 * Draws a single marker of a chosen color centred on a point, with the shape, fill or outline, and
 * size selected by an integer key. Two sizes, small and big, are kept per instance; they are set
 * by the constructor or setDefaultMarkSize, or reset by setMarkerSize from a line width. The
 * triangle arrays and the polygon are reused on every call, so one instance holds scratch state
 * across calls.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;

public class Marker {
	public Marker() {
	}

	public Marker(int smalldefaultsize, int bigdefaultsize) {
		setDefaultMarkSize(smalldefaultsize, bigdefaultsize);
	}

	/**
	 * Keys 0 to 5 and any unknown key use smallSize; keys 6 to 9 use bigSize.
	 */
	private int smallSize = 8;
	private int bigSize = 11;
	private int marklength;
	private Polygon polygon;
	private int triangle_x[] = new int[3];
	private int triangle_y[] = new int[3];

	// 種類番号に応じたマーカーを指定位置に描画する
	public void darw(Graphics2D myg, int capukey, Point pos, Color col) {
		myg.setColor(col);
		switch (capukey) {
		case 0:
			// ジャノメ
			marklength = smallSize;
			// Moves pos to the top-left corner so that the shape is centred on the original point,
			// and this changes the caller's Point; for example, (100,50) at size 8 becomes
			// (96,46).
			pos.x = pos.x - marklength / 2;
			pos.y = pos.y - marklength / 2;
			myg.fillOval(pos.x, pos.y, marklength, marklength);
			break;
		case 1:
			// 四角
			marklength = smallSize;
			pos.x = pos.x - marklength / 2;
			pos.y = pos.y - marklength / 2;
			myg.fillRect(pos.x, pos.y, marklength, marklength);
			break;
		case 2:
			// 三角
			marklength = smallSize;
			// The apex is 2/3 of the size above the point, and the base is 1/3 below it, spread
			// half the size to each side; at size 8 this gives an apex at y-5, a base at y+2 and
			// x±4 in integer division. pos itself is left unchanged.
			triangle_x[0] = pos.x;
			triangle_y[0] = pos.y - marklength * 2 / 3;
			triangle_x[1] = pos.x - marklength / 2;
			triangle_y[1] = pos.y + marklength / 3;
			triangle_x[2] = pos.x + marklength / 2;
			triangle_y[2] = pos.y + marklength / 3;
			polygon = new Polygon(triangle_x, triangle_y, 3);
			myg.fill(polygon);
			break;
		case 3:
			// ジャノメ
			marklength = smallSize;
			pos.x = pos.x - marklength / 2;
			pos.y = pos.y - marklength / 2;
			myg.drawOval(pos.x, pos.y, marklength, marklength);
			break;
		case 4:
			// 四角
			marklength = smallSize;
			pos.x = pos.x - marklength / 2;
			pos.y = pos.y - marklength / 2;
			myg.drawRect(pos.x, pos.y, marklength, marklength);
			break;
		case 5:
			// 三角
			marklength = smallSize;
			triangle_x[0] = pos.x;
			triangle_y[0] = pos.y - marklength * 2 / 3;
			triangle_x[1] = pos.x - marklength / 2;
			triangle_y[1] = pos.y + marklength / 3;
			triangle_x[2] = pos.x + marklength / 2;
			triangle_y[2] = pos.y + marklength / 3;
			polygon = new Polygon(triangle_x, triangle_y, 3);
			myg.draw(polygon);
			break;
		case 6:
			// ジャノメ
			marklength = bigSize;
			pos.x = pos.x - marklength / 2;
			pos.y = pos.y - marklength / 2;
			myg.fillOval(pos.x, pos.y, marklength, marklength);
			break;
		case 7:
			// 四角
			marklength = bigSize;
			pos.x = pos.x - marklength / 2;
			pos.y = pos.y - marklength / 2;
			myg.fillRect(pos.x, pos.y, marklength, marklength);
			break;
		case 8:
			// 三角
			marklength = bigSize;
			triangle_x[0] = pos.x;
			triangle_y[0] = pos.y - marklength * 2 / 3;
			triangle_x[1] = pos.x - marklength / 2;
			triangle_y[1] = pos.y + marklength / 3;
			triangle_x[2] = pos.x + marklength / 2;
			triangle_y[2] = pos.y + marklength / 3;
			polygon = new Polygon(triangle_x, triangle_y, 3);
			myg.fill(polygon);
			break;
		case 9:
			// ジャノメ
			marklength = bigSize;
			pos.x = pos.x - marklength / 2;
			pos.y = pos.y - marklength / 2;
			myg.drawOval(pos.x, pos.y, marklength, marklength);
			break;
		default:
			// 円形
			marklength = smallSize;
			pos.x = pos.x - marklength / 2;
			pos.y = pos.y - marklength / 2;
			myg.fillOval(pos.x, pos.y, marklength, marklength);
			break;
		}
	}

	public void setDefaultMarkSize(int smalldefaultsize, int bigdefaultsize) {
		smallSize = smalldefaultsize;
		bigSize = bigdefaultsize;
	}

	// 線の太さに応じてマーカーサイズを切り替える
	public void setMarkerSize(int linesize) {
		// Line width 1 gives sizes 5 and 6, and every other value gives 8 and 11, replacing any
		// sizes set through setDefaultMarkSize.
		switch (linesize) {
		case 0:
			smallSize = 8;
			bigSize = 11;
			break;
		case 1:
			smallSize = 5;
			bigSize = 6;
			break;
		default:
			smallSize = 8;
			bigSize = 11;
			break;
		}
	}
}
