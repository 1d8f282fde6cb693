/*
 * Paints a bordered box split into equal-width divisions, each showing an optional right-aligned
 * string with a border-coloured line on its left edge. setDivision allocates empty slots and
 * setValueAt fills them by index. Slots left null draw neither text nor line.
 */
package agc.gui.compo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

// Label painted divisions with separators

public class SectionLabel extends Component {
	String[] values;
	Color borderColor = Color.gray;

	public SectionLabel() {
		setBackground(Color.white);
		setForeground(Color.black);
	}

	public SectionLabel(int division) {
		// Unlike the no-argument constructor, this one does not set a white background and black
		// foreground.
		setDivision(division);
	}

	public int getDivision() {
		if (values == null) {
			return 0;
		} else {
			return values.length;
		}
	}

	public void setDivision(int division) {
		values = new String[division];
	}

	public void setValueAt(int n, String value) {
		values[n] = value;
	}

	@Override
	public void paint(Graphics gc) {
		Dimension sz = getSize();
		Color color = getBackground();
		if (color != null) {
			gc.setColor(color);
			gc.fillRect(1, 1, sz.width - 2, sz.height - 2);
		}
		if (borderColor != null) {
			gc.setColor(borderColor);
			gc.drawRect(0, 0, sz.width - 1, sz.height - 1);
		}
		if (values == null) {
			return;
		}

		int div = values.length;
		int divWid = sz.width / div;
		int yOff;
		FontMetrics fm = gc.getFontMetrics();
		yOff = sz.height / 2 + fm.getAscent() / 2;

		for (int i = 0; i < div; i++) {
			if (values[i] != null) {
				// Multiplying before dividing spreads the rounding: width 100 over 3 divisions
				// puts the left edges at 0, 33 and 66.
				int x = i * sz.width / div;
				String v = values[i];
				int wid = fm.stringWidth(v);
				gc.setColor(getForeground());
				// The text ends 2 pixels before the division's right edge.
				gc.drawString(v, x + divWid - wid - 2, yOff);
				gc.setColor(borderColor);
				gc.drawLine(x, 0, x, sz.height);
			}
		}
	}
}
