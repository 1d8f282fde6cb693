/*
 * Draws a horizontal row of round lamps as a level meter. Each lamp stands for an evenly spaced
 * point from the minimum to the maximum, and lamps whose point lies below the current value are
 * lit. Setters store the value or range and repaint. paint spaces the lamps across the actual
 * width, and drawOne draws each one lit or dark.
 */
package agc.gui.compo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;

public class LEDLevelBar extends Component {

Color onColor, highlightColor, glareColor, offColor;

int division;

double value = 0;
double minValue = 0;
double maxValue = 100;

double leftMargin = 1.0f / 40;
double rightMargin = leftMargin;

int myWidth;
int myHeight;

public LEDLevelBar(int division, int width, int height) {
	this(LEDLamp.defaultColor, division, width, height);
}

public LEDLevelBar(Color c, int div, int w, int h) {
	setColor(c);
	division = div;
	myWidth = w;
	myHeight = h;
	setBackground(java.awt.Color.black);
}

/**
 * With redraw false, the new value shows only at the next repaint.
 */
public void setValue(double v, boolean redraw) {
	value = v;
	if (redraw) repaint();
}

public void setValue(double v) {
	value = v;
	repaint();
}

public double getValue() {
	return value;
}

public void setMinValue(double min) {
	minValue = min;
	repaint();
}

public double getMinValue() {
	return minValue;
}

public void setMaxValue(double max) {
	maxValue = max;
	repaint();
}

public double getMaxValue() {
	return maxValue;
}

/**
 * Unlike the value setters, this does not repaint.
 */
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
	int myLeftMargin = (int)(leftMargin*r.width);
	int myRightMargin = (int)(rightMargin*r.width);

	// Example: a width of 150 leaves 144 pixels between two 3-pixel margins, and 20 divisions give
	// 7.2-pixel slots holding 5-pixel lamps.
	double myLength = r.width-myLeftMargin-myRightMargin;

	double lampInterval = myLength / (double)division;
	int lampSize = (int)(lampInterval*0.80f);

	for (int i = 0; i < division; i++) {
		int centerX = myLeftMargin + (int)(lampInterval*(i+0.5f));
		double portion = ((double)i)/(double)(division-1);
		double scaledValue = minValue+portion*(maxValue-minValue);
		// The comparison is strict: with a range of 0 to 100, 20 lamps and value 50, lamp 9 stands
		// for about 47.4 and lights, while lamp 10 at about 52.6 stays dark.
		drawOne(g, lampSize, centerX, centerY, scaledValue < value);
	}
}

/**
 * A lit lamp is the glare disc (radius two thirds of the size), then the base colour disc, then
 * the highlight; an unlit one is a single disc in the off shade.
 */
void drawOne(Graphics g, int lampSize, int centerX, int centerY,
boolean state) {
	if (state) {
		int glareSize = lampSize*2/3;
		int onSize = lampSize/2;
		int highlightSize = lampSize/3;

		g.setColor(glareColor);
		g.fillOval(centerX-glareSize, centerY-glareSize,
			glareSize*2, glareSize*2);

		g.setColor(onColor);
		g.fillOval(centerX-onSize, centerY-onSize,
			onSize*2, onSize*2);

		g.setColor(highlightColor);
		g.fillOval(centerX-highlightSize, centerY-highlightSize,
			highlightSize*2, highlightSize*2);
	}
	else {
		g.setColor(offColor);
		g.fillOval(centerX-lampSize/2, centerY-lampSize/2,
			lampSize, lampSize);
	}
}

public static void main(String[] argv) {
	Frame f = new Frame();

	LEDLevelBar lb = new LEDLevelBar(java.awt.Color.red, 20, 150, 30);
	lb.setMaxValue(100);
	lb.setValue(50);
	f.add("Center", lb);
	f.pack();

	f.setVisible(true);
}

}
