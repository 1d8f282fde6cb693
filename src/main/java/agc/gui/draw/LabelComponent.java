/*
 * Draws a text label centred in a rectangle component; the text and the component's size come from
 * properties.
 */
package agc.gui.draw;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Properties;

public class LabelComponent extends RectangleComponent {
	String text = " ";
	Font font = new Font("SansSerif", Font.PLAIN, 15);
	FontMetrics fm;

	public LabelComponent() {
		setFont(font);
		fillColor = new Color(255,200,200);
	}

	public void paint(Graphics g) {
		super.paint(g);
		if (text == null) return;
		// Metrics are cached at the first paint; before that, setProperties falls back to a fixed
		// 70 by 30 size.
		if (fm==null) fm = g.getFontMetrics();
		int lw = fm.stringWidth(text);
		int lh = fm.getAscent() + fm.getDescent();
		g.setColor(getForeground());
		Dimension d = getSize();
		// The text box's top sits at half the spare height, plus the ascent for the baseline, e.g.
		// height 30, ascent 12, descent 4: 15-8+12=19.
		g.drawString(text, d.width / 2 - lw / 2, d.height / 2 - lh / 2
				+ fm.getAscent());
	}

	public void setProperties(Properties props) {
		super.setProperties(props);
		String s;
		if ((s = props.getProperty("text")) != null) {
			text = s;
			if (fm==null) setSize(70,30);
			else {
				setSize(fm.stringWidth(text), fm.getAscent()+fm.getDescent());
			}
		}
	}

}
