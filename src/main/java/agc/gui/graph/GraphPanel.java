/*
 * Draws a GraphData as a line graph. It reads the values, keys and row count from the data, scales
 * x to the range of column 0 and every other column to one shared y range, then draws the frame,
 * the end labels and one polyline per column. Under the plot it adds a legend entry for each
 * column. setGraphData swaps the data and repaints.
 */
package agc.gui.graph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

import std.basic.Preferences;

/**
 * Draws a GraphData as a line graph: column 0 along x, one coloured line with a legend entry for
 * every other column, all on one y scale from the smallest to the largest value.
 */
public class GraphPanel extends JPanel {
	static Color[] lineColors = {Color.blue, Color.red, new Color(0,128,0), Color.magenta,
		Color.orange, Color.cyan, Color.gray, Color.black};
	GraphData data;

	public GraphPanel(GraphData data) {
		this.data = data;
		setBackground(Color.white);
		setPreferredSize(new Dimension(600, 400));
	}
	/**
	 * The preferences hold nothing the graph reads yet.
	 */
	public GraphPanel(GraphData data, Preferences preferences) {
		this(data);
	}
	public GraphData getGraphData() { return data; }
	public void setGraphData(GraphData data) {
		this.data = data;
		repaint();
	}
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (data == null) return;
		double[][] v = data.getValues();
		String[] keys = data.getKeys();
		int rows = data.getRowCount();
		FontMetrics fm = g.getFontMetrics();
		int fh = fm.getHeight();
		Dimension d = getSize();
		// The top and bottom margins each leave two text lines. The title goes at the top; the x
		// labels and the legend go at the bottom.
		int left = 60, right = 20, top = fh * 2 + 10, bottom = fh * 2 + 10;
		int w = d.width - left - right, h = d.height - top - bottom;
		g.setColor(Color.black);
		if (data.getTitle() != null)
			g.drawString(data.getTitle(), left, fh + 2);
		// Only the title is drawn when there are no rows, no y column, or the panel is smaller
		// than its margins.
		if (rows == 0 || v.length < 2 || w <= 0 || h <= 0) return;
		double xmin = v[0][0], xmax = v[0][0];
		double ymin = Double.MAX_VALUE, ymax = -Double.MAX_VALUE;
		for (int i = 0; i < rows; i++) {
			xmin = Math.min(xmin, v[0][i]);
			xmax = Math.max(xmax, v[0][i]);
			for (int j = 1; j < v.length; j++) {
				ymin = Math.min(ymin, v[j][i]);
				ymax = Math.max(ymax, v[j][i]);
			}
		}
		// A flat range is widened by 1 so the scaling never divides by zero. If every y is 5, the
		// range becomes 5 to 6 and the lines run along the bottom.
		if (xmax == xmin) xmax = xmin + 1;
		if (ymax == ymin) ymax = ymin + 1;
		// axes with the value range at their ends
		g.drawRect(left, top, w, h);
		g.drawString(String.valueOf((float) ymax), 2, top + fh / 2);
		g.drawString(String.valueOf((float) ymin), 2, top + h);
		// The labels come from getValueAt, so special texts such as dates replace the numbers.
		// They are the first and last rows, not the x minimum and maximum.
		String xlabel = data.getValueAt(0, 0).toString();
		g.drawString(xlabel, left, top + h + fh);
		xlabel = data.getValueAt(rows - 1, 0).toString();
		g.drawString(xlabel, left + w - fm.stringWidth(xlabel), top + h + fh);
		int lx = left;
		for (int j = 1; j < v.length; j++) {
			// Colours repeat after eight lines.
			g.setColor(lineColors[(j - 1) % lineColors.length]);
			int px = 0, py = 0;
			for (int i = 0; i < rows; i++) {
				int x = left + (int) ((v[0][i] - xmin) * w / (xmax - xmin));
				// Screen y grows downward, so ymin maps to the bottom edge top+h.
				int y = top + h - (int) ((v[j][i] - ymin) * h / (ymax - ymin));
				if (i > 0) g.drawLine(px, py, x, y);
				px = x; py = y;
			}
			String key = (keys[j] == null) ? "" : keys[j];
			g.drawLine(lx, d.height - fh / 2 - 4, lx + 15, d.height - fh / 2 - 4);
			g.drawString(key, lx + 18, d.height - 4);
			// Legend entries run left to right without wrapping. Each one advances by its key
			// width plus 30: 15 pixels of sample line, a gap of 3 before the text, and the rest as
			// spacing.
			lx += fm.stringWidth(key) + 30;
		}
	}
}
