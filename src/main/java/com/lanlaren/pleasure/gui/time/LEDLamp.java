package com.lanlaren.pleasure.gui.time;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * An Component showing an LED-Simulation of a given size and color.
 * Its state switches it between on and off.
 */
public class LEDLamp extends Component {
	public static Color	defaultColor= Color.black;

	Color		onColor;	// used to save color
	Color		highlightColor;
	Color		glareColor;
	Color		offColor;

	boolean	state;

	int		lampSize;
	int		gapSize;

public LEDLamp()
{	this(defaultColor);
}


public LEDLamp(Color onColor)
{	this(onColor, 6);
}


public LEDLamp(Color onColor, int size)
{
		// The size is set before the colour because setColor repaints with the current size.
		setSize(size);
		setColor(onColor);
		setState(false);
		setBackground(Color.black);
}


public void setColor(Color color)
{
		this.onColor= color;
		highlightColor= getHighlightColor(color);
		glareColor= color.darker().darker();
		offColor= color.darker().darker().darker().darker();
		redraw();
}


public static Color getHighlightColor(Color c)
{	int r= c.getRed();
	int g= c.getGreen();
	int b= c.getBlue();

		r += 100;
		g += 100;
		b += 100;
		if (r > 255)
			r= 255;
		if (g > 255)
			g= 255;
		if (b > 255)
			b= 255;
		return(new Color(r,g,b));
}


public void setSize(int size)
{
		lampSize= size;
		// The gap equals the lamp size, so the preferred size is three times the lamp, e.g. 6
		// gives 18x18.
		gapSize= lampSize;
		redraw();
}


public void setState(boolean newState)
{
		if (state != newState) {
				state= newState;
				redraw();
		}
}


/**
 * Maximum and minimum match the preferred size, so box layouts never stretch the lamp.
 */
public Dimension getMaximumSize()
{
	return getPreferredSize();
}


public Dimension getMinimumSize()
{
	return getPreferredSize();
}


/**
 * This returns a Size which suffices to show the lamp.
 */
public Dimension getPreferredSize()
{
int piece= lampSize+gapSize * 2;

	return new Dimension(piece,piece);
}


/**
 * Draws the lamp centered: glare, light and highlight ovals when on,
 * a single dark oval when off.
 */
public void paint(Graphics g)
{
	Dimension size= getSize();
	int x = size.width / 2;
	int y = size.height / 2;

		// With size 6 the ovals have radii 4, 3 and 2, drawn largest first so the highlight stays
		// on top.
		int glareSize = lampSize * 2/ 3;
		int lightSize = lampSize / 2;
		int highSize = lampSize / 3;
		if (state) {
				g.setColor(glareColor);   
				g.fillOval(x - glareSize, y - glareSize, glareSize * 2, glareSize * 2);
				g.setColor(onColor);   
				g.fillOval(x - lightSize, y - lightSize, lightSize * 2, lightSize * 2);
				g.setColor(highlightColor);   
				g.fillOval(x - highSize, y - highSize, highSize * 2, highSize * 2);
		}
		else {
				g.setColor(offColor);
				g.fillOval(x - lampSize/2, y - lampSize/2, lampSize, lampSize);
		}
}


public void redraw()
{
		repaint();
}




}
