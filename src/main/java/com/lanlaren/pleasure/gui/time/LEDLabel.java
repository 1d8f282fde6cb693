/*
 * Shows text in a foreground that switches between an on color and a darkened off color as its
 * state changes, with a choice of three fonts.
 */
package com.lanlaren.pleasure.gui.time;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * An Label showing an LED-Simulation. It has 3 sizes and let you give it's color.
 * Its state switches it between on and off color.
 */
public class LEDLabel extends JLabel {
	Color		onColor;	// saved color
	Color		highlightColor;
	Color		glareColor;
	Color		offColor;

	/**
	 * Labels start on unless a constructor passes false.
	 */
	boolean		state= true;

public LEDLabel()
{	this("", LEDLamp.defaultColor);
}


public LEDLabel(String text)
{	this(text, LEDLamp.defaultColor);
}


public LEDLabel(String text, Color onColor)
{	this(text, onColor, true);
}


public LEDLabel(String text, int halign)
{
		super(text, halign);
		setSize(0);
		state= true;
		setColor(LEDLamp.defaultColor);
}


public LEDLabel(String text, Color onColor, boolean initialState)
{
		super(text);
		setSize(0);
		state= initialState;
		setColor(onColor);
}


static Font stdFont=   StdFonts.font16;
static Font halfFont=  StdFonts.font12;
static Font smallFont= StdFonts.font9;

/**
 * 0 picks stdFont, -1 picks halfFont, and any other value picks smallFont.
 */
public void setSize(int s)
{
		switch (s) {
		case 0:			// STD
			setFont(stdFont);
			break;
		case -1:	// HALF
			setFont(halfFont);
			break;
		default:	// SMALL
			setFont(smallFont);
			break;
		}
}


public void setColor(Color onColor)
{
		this.onColor= onColor;
		// The off color is four darker() steps below the on color; only the on and off colors are
		// set as the foreground.
		highlightColor= getHighlightColor(onColor);
		glareColor= onColor.darker().darker();
		offColor= onColor.darker().darker().darker().darker();
		setOnoffColor();
}


/**
 * Adds 100 to each channel and caps it at 255, so (255, 0, 0) gives (255, 100, 100).
 */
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


public void setState(boolean newState)
{
		// The foreground is reset only when the state actually changes.
		if (state != newState) {
				state= newState;
				setOnoffColor();
		}
}


/**
 * Isolated this for easier handling of inheriting.
 */
void setOnoffColor()
{
		if (state)
				setForeground(onColor);
		else
				setForeground(offColor);
}

}
