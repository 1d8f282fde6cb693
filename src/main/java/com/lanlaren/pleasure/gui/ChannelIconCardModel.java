/*
 * Builds the card for one graph channel: a visibility checkbox, name and description labels, two
 * buttons, and value, min and max labels. All of them are added as Swing components, so IconCard
 * displays these same instances. fromGraphModel copies a GraphModel's name, description and bounds
 * into the labels. It calls setDimension first, so toString formats the bounds with a precision
 * chosen from their spread.
 */
package com.lanlaren.pleasure.gui;

import com.lanlaren.pleasure.graph.GraphModel;
import std.basic.Str;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

/*-------------------------------------------------------------------------------------------------*/
/**
 * Icon card model showing the name, description and value range of a GraphModel channel.
 */
/*-------------------------------------------------------------------------------------------------*/
public class ChannelIconCardModel extends DefaultIconCardModel {
	JCheckBox visibilityCheck;
	JLabel nameLabel;
	JLabel descriptionLabel;
	JButton yAxisButton;
	JButton setButton;
	JLabel valueLabel;
	JLabel minLabel;
	JLabel maxLabel;
	static final String NONE="";

	// ==================================================================================| public methods

	public ChannelIconCardModel() {
		this(Color.white);
	}
	public ChannelIconCardModel(Color foreground) {
		// Labels get the given foreground on black. The buttons are added with the two colors
		// swapped, giving black text on the foreground color. The checkbox passes no colors, so
		// IconCard leaves its own colors unchanged.
		setBackground(Color.darkGray);
		Color defaultForeground=foreground;
		Color defaultBackground=Color.black;

		addContent(visibilityCheck=new JCheckBox(NONE,true));
		addContent(nameLabel=new JLabel(NONE),defaultForeground,defaultBackground);
		addContent(descriptionLabel=new JLabel(NONE),defaultForeground,defaultBackground);
		addContent(yAxisButton=new JButton("Yaxis"),defaultBackground,defaultForeground);
		addContent(setButton=new JButton("Set"),defaultBackground,defaultForeground);
		addContent(valueLabel=new JLabel(NONE),defaultForeground,defaultBackground);
		addContent(minLabel =new JLabel(NONE),defaultForeground,defaultBackground);
		addContent(maxLabel =new JLabel(NONE),defaultForeground,defaultBackground);
		// JLabel is transparent by default, so only these three labels paint their black
		// background; minLabel and maxLabel show the card behind their text.
		nameLabel.setOpaque(true);
		descriptionLabel.setOpaque(true);
		valueLabel.setOpaque(true);

		setLayout(new IconCardLayout(new float[]{
			  0, 8, 7,11,
			 10, 0,29,14,
			 40, 0,59,14,
			 10,15, 9,14,
			 20,15, 9,14,
			 40,15,19,14,
			 60,15,19,14,
			 80,15,19,14,
			 -1,-1,100,32,
		}));
		// IconCard returns this size as its preferred size, and border type 1 maps to an etched
		// card border.
		setCardSize(new Dimension(250,40));
		setBorderType(1);
	}
	
	/**
	 * Visibility lives only in the checkbox shown on the card, so a click on screen changes what
	 * this returns.
	 */
	public boolean isVisible() {
		return visibilityCheck.isSelected();
	}
	public void setVisible(boolean s) {
		visibilityCheck.setSelected(s);
	}

	public void fromGraphModel(GraphModel g) {
		nameLabel       .setText(g.getName());
		descriptionLabel.setText(g.getDescription());
		// setDimension must run before the two toString calls, because toString reads the
		// numberFormat it sets.
		setDimension(g.getMin(),g.getMax());
		minLabel.setText(toString(g.getMin()));
		maxLabel.setText(toString(g.getMax()));
	}
	
	int numberFormat;
	public void setDimension(double valMin,double valMax) {
		// Example: min 0 and max 250 give range 250, which is at least 1e2 but below 1e3, so
		// numberFormat is 3. A range of exactly 10 gives 2, and any range under 1, including a
		// negative one, gives 0.
		double range=valMax-valMin;
		
		if(range>=1e3 )  { numberFormat = 4; }
		else if(range>=1e2 )  { numberFormat = 3; }
		else if(range>=10 ) { numberFormat = 2; }
		else if(range>=1 )  { numberFormat = 1;}
		else { numberFormat=0; }
	}
	
	/**
	 * Formats 1 to 3 pass 3, 2 and 1 as the last argument to Str.toFixedString. Format 4 rounds,
	 * so 1234.6 prints as 1235. Format 0, also the value before any setDimension call, prints the
	 * full double, so 0.25 stays 0.25.
	 */
	public String toString(double x) {
		switch(numberFormat) {
			case 1: return Str.toFixedString(x,0,3);
			case 2: return Str.toFixedString(x,0,2);
			case 3: return Str.toFixedString(x,0,1);
			case 4: return String.valueOf(Math.round(x));
			default: return String.valueOf(x);
		}
	}
}
