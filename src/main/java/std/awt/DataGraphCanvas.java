/*
 * Plots the bytes of a FileImage as a waveform, one pixel per byte, starting at sample index
 * origin. Scrolling copies the pixels that stay visible sideways and draws only the exposed strip,
 * falling back to a full repaint when the shift is at least the canvas width.
 */
package std.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

import std.io.FileImage;

public class DataGraphCanvas extends Canvas {
	private FileImage fileImage;
	private int width = 500;
	private int height = 250;
	private int origin = 0;

	private Graphics gc;

	public Dimension preferredSize() {
		return new Dimension(width, height);
	}

	public void paint(Graphics g) {
		// Keeps a context for the scroll helpers, which draw outside paint.
		gc = getGraphics();
		
		width = size().width; height = size().height;
		this.doPaint(g, 0, width);
	}

	public void setOrigin(int pos) {
		if (origin < pos) {
			// scroll left
			int delta = pos - origin;
			origin = pos;
			if (delta < width) {
				this.scrollLeft(delta);
				this.repaintRight(delta);
			} else {
				this.repaint();
			}
			
		} else if (origin > pos) {
			// scroll right
			int delta = origin - pos;
			origin = pos;
			if (delta < width) {
				this.scrollRight(delta);
				this.repaintLeft(delta);
			} else {
				this.repaint();
			}
		}		
	}
	
	private void scrollLeft(int delta) {
		int widthcopy = width - delta;
		gc.copyArea(delta, 0, widthcopy, height, -delta, 0);
	}

	private void scrollRight(int delta) {
		int widthcopy = width - delta;
		gc.copyArea(0, 0, widthcopy, height, delta, 0);
	}

	private void repaintLeft(int delta) {
		gc.clearRect(0, 0, delta, height);
		this.doPaint(gc, 0, delta-1);
	}

	private void repaintRight(int delta) {
		gc.clearRect(width-delta, 0, delta, height);
		this.doPaint(gc, width-delta, width-1);
	}

	public void setFileImage(FileImage fimage) {
		fileImage = fimage;
		this.repaint();
	}

	private void doPaint(Graphics g, int spos, int epos) {
		if (fileImage == null) return;

		int cpos = origin + spos;
		// Clamps the range to the buffer end. Example: length 1000, origin 800, range 0 to 500
		// gives epos 199, so the last segment reads buf[999].
		if (cpos + epos - spos >= fileImage.length()) {
			epos = fileImage.length() - 1 - origin;
		}
		
		int ybase = height / 2;
		byte[] buf = fileImage.buf;
		
		for (int x = spos; x < epos; x++) {
			// Bytes are negated so positive values go up from the vertical middle.
			g.drawLine(x,   -buf[cpos++] + ybase,
			           x+1, -buf[cpos] + ybase);
		}
	}
}
