/*
 * Lays child components out in a grid of rows by cols cells inside fixed margins. It also draws an
 * optional main title, row titles in the left margin and column titles in the top margin. Layout
 * is manual: adding a child, or painting at a size different from the last layout, calls
 * reshapeAll, which fills cells row by row in child order. Printing goes through a
 * ContainerPrintManager and then draws the same titles into the given rectangle.
 */
package agc.gui.compo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class RowColumn extends Container implements PrintableComponent {
	int leftMargin = 55;
	int rightMargin = 5;
	int topMargin = 50;
	int bottomMargin = 5;
	int titleHorizontalSpace = 2;
	int titleVerticalSpace = 2;
	int horizontalSpace = 2;
	int verticalSpace = 2;
	int rows = 2;
	int cols = 2;
	String mainTitle;
	String[] rowTitle;
	String[] columnTitle;
	ContainerPrintManager prman = new ContainerPrintManager(this, true);
	/**
	 * Size at the last layout; paint compares it with the current size to decide whether to lay
	 * out again.
	 */
	Dimension lastSz;

	public RowColumn(int r, int c) {
		KKComponent.setup(this);
		setLayout(null);
		rows = r;
		cols = c;
	}

	public void setMainTitle(String t) {
		mainTitle = t;
	}

	public void setRowTitle(String[] t) {
		rowTitle = new String[t.length];
		for (int i = 0; i < t.length; i++) {
			rowTitle[i] = KKComponent.get(t[i]);
		}
	}

	public void setColumnTitle(String[] t) {
		columnTitle = new String[t.length];
		for (int i = 0; i < t.length; i++) {
			columnTitle[i] = KKComponent.get(t[i]);
		}
	}

	@Override
	public Component add(Component com) {
		Component rt = super.add(com);
		reshapeAll();
		return rt;
	}

	public void reshapeAll() {
		Dimension sz = getSize();
		// A zero size means the container has no real size yet, so no cells are computed from it.
		if (sz.width == 0 || sz.height == 0) {
			return;
		}
		int totalWid = sz.width - leftMargin - rightMargin;
		int totalHei = sz.height - topMargin - bottomMargin;
		int subWidth = totalWid / cols;
		int subHeight = totalHei / rows;

		Component[] coms = getComponents();
		for (int i = 0; i < coms.length; i++) {
			// Children fill the grid row by row: with cols 3, child 4 lands in row 1, column 1.
			// Children beyond rows*cols get bounds below the last row.
			int r = i / cols; // row
			int c = i - r * cols; // column

			// Example: width 400 gives totalWid 400-55-5=340 and, with cols 2, subWidth 170.
			// Column 1 then starts at x 55+170=225 and is 168 wide after the 2-pixel gap.
			coms[i].setBounds(leftMargin + c * subWidth, topMargin + r * subHeight, subWidth - horizontalSpace, subHeight - verticalSpace);
		}
		lastSz = sz;
	}

	@Override
	public void paint(Graphics gc) {
		Dimension sz = getSize();
		if (sz.width == 0 || sz.height == 0) {
			return;
		}
		if (lastSz == null || !sz.equals(lastSz)) {
			reshapeAll();
		}
		super.paint(gc);
		paintTitles(gc, new Rectangle(0, 0, sz.width, sz.height));
	}

	@Override
	public void print(Graphics p, Rectangle r) {
		prman.print(p, r);
		paintTitles(p, r);
	}

	void paintTitles(Graphics gc, Rectangle dim) {
		int totalWid = dim.width - leftMargin - rightMargin;
		int totalHei = dim.height - topMargin - bottomMargin;
		int subWidth = totalWid / cols;
		int subHeight = totalHei / rows;

		FontMetrics fm = gc.getFontMetrics();
		gc.setColor(getForeground());

		if (mainTitle != null) {
			// Draw main title
			int wid = fm.stringWidth(mainTitle);
			int x0 = dim.x + dim.width / 2 - wid / 2;
			// The main title's baseline sits one font height plus twice the title spacing above
			// the top margin.
			int y0 = dim.y + topMargin - titleVerticalSpace * 2 - fm.getHeight();
			gc.drawString(mainTitle, x0, y0);
		}

		if (rowTitle != null) {
			// Draw Y-Axis
			for (int i = 0; i < rowTitle.length; i++) {
				int x0;
				int y0;
				// Centres the row title in its cell by adding half the cell height and half the
				// font ascent.
				y0 = dim.y + topMargin + i * subHeight + (subHeight / 2 + fm.getAscent() / 2);
				String s = rowTitle[i];
				int wid = fm.stringWidth(s);
				x0 = dim.x + leftMargin - titleHorizontalSpace - wid;
				gc.drawString(s, x0, y0);
			}
		}
		if (columnTitle != null) {
			// Draw X-Axis
			for (int i = 0; i < columnTitle.length; i++) {
				int x0;
				int y0;
				x0 = dim.x + leftMargin + i * subWidth;
				String s = columnTitle[i];
				int wid = fm.stringWidth(s);
				y0 = dim.y + topMargin - titleVerticalSpace;
				gc.drawString(s, x0 + (subWidth / 2 - wid / 2), y0);
			}
		}
	}
}
