/*
 * Displays a number as coloured text on a black background. setValue formats the value into
 * labelString and repaints, and paint only draws that stored string near the lower left, using
 * font12 from StdFonts.
 */
package agc.gui.compo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;

import std.basic.Str;

public class LEDLevelLamp extends Component {

Color onColor, highlightColor, glareColor, offColor;

int myWidth;
int myHeight;

/**
 * Text position as fractions of the size: x is 1/10 of the width and the baseline sits 2/10 of the
 * height above the bottom, e.g. 15 and 16 for a 150 by 20 lamp.
 */
float leftMargin = 1.0f / 10;
float bottomMargin = 2.0f / 10;

String labelString = "";

public LEDLevelLamp(int width, int height) {
	this(LEDLamp.defaultColor, width, height);
}

public LEDLevelLamp(Color c, int width, int height) {
	setColor(c);
	myWidth = width;
	myHeight = height;
	setBackground(java.awt.Color.black);

	// Formats zero so the label shows a number from the start.
	setValue(0.0f);
}

static final String spaces = "     ";

public void setValue(double v) {
	// The number is turned into text once here, so paint never formats.
	labelString = Str.toFixedString3(v, 1);
	repaint();
}

public void setColor(Color c) {

	onColor = c;
	highlightColor = getHighlightColor(c);
	glareColor = c.darker().darker();
	offColor = c.darker().darker().darker().darker();
}

public static Color getHighlightColor(Color color) {
	int r, g, b;
	r = color.getRed();
	g = color.getGreen();
	b = color.getBlue();

	r += 100;
	g += 100;
	b += 100;

	if (r > 255) r = 255;
	if (g > 255) g = 255;
	if (b > 255) b = 255;

	return new Color(r, g, b);
}

public Dimension getPreferredSize() {
	return new Dimension(myWidth, myHeight);
}

public void paint(Graphics g) {
	Dimension r = getSize();

	int centerY = r.height/2;
	int x = (int)(r.width * leftMargin);
	int y = (int)(r.height * (1-bottomMargin));

	g.setFont(StdFonts.font12);
	g.setColor(onColor);
	g.drawString(labelString, x, y);
}

public static void main(String[] argv) {
	Frame f = new Frame();

	LEDLevelLamp ll = new LEDLevelLamp(java.awt.Color.red, 150, 20);
	ll.setValue(50);
	f.add("Center", ll);
	f.pack();

	f.setVisible(true);
}

}
