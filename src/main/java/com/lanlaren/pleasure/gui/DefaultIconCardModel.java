/*
 * Stores a card's contents in four parallel Vectors holding the content object, foreground,
 * background and border type. addContent is the only method that extends them, and it extends all
 * four together, so index i means the same entry in each. IconCard reads them through the array
 * getters and builds one component per entry. Card-wide settings are plain fields; in this class
 * only setEnabled notifies IconCardModelListeners.
 */
package com.lanlaren.pleasure.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.util.Vector;

import javax.swing.Icon;

/**
 * A default implementation of IconCardModel holding the card contents and their colors.
 */
public class DefaultIconCardModel implements IconCardModel {
	public DefaultIconCardModel() {
	}

	/**
	 * Each convenience constructor appends its arguments in order, with null colors and border
	 * type 0.
	 */
	public DefaultIconCardModel(String primaryLabel) {
		addContent(primaryLabel);
	}

	public DefaultIconCardModel(String primaryLabel, String secondaryLabel) {
		addContent(primaryLabel);
		addContent(secondaryLabel);
	}

	public DefaultIconCardModel(Icon icon, String label) {
		addContent(icon);
		addContent(label);
	}

	public DefaultIconCardModel(Icon primaryIcon, String primaryLabel, Icon icon,
								String secondaryLabel) {
		addContent(primaryIcon);
		addContent(primaryLabel);
		addContent(icon);
		addContent(secondaryLabel);
	}

	// ------------------------------------------------------------------------| Enable property
	boolean enabled = true;
	public boolean isEnabled() { return enabled; }
	/**
	 * Fires even when the flag does not change.
	 */
	public void setEnabled(boolean x) { enabled = x; fireEvent(); }

	public void addContent(Object x) { addContent(x,null,null,0); }
	public void addContent(Object x,Color fg,Color bg) { addContent(x,fg,bg,0); }

	Vector contents = new Vector();
	Vector foregrounds = new Vector();
	Vector backgrounds = new Vector();
	Vector borderTypes = new Vector();

	/**
	 * Type 0 maps to no border in IconCard.toBorder, so entries added through the shorter
	 * overloads get no border.
	 */
	public void addContent(Object x,Color fg,Color bg,int type) {
		contents.addElement(x);
		foregrounds.addElement(fg);
		backgrounds.addElement(bg);
		borderTypes.addElement(new Integer(type));
	}

	// for preferred size.
	Dimension cardSize = new Dimension(300,100);
	/**
	 * IconCard reports this as its preferred size; the default is 300 by 100.
	 */
	public Dimension getCardSize() { return cardSize; }
	public void setCardSize(Dimension x) { cardSize = x; }
	

	/**
	 * Copies into a new array, so resizing or reassigning the array does not touch the model,
	 * though the elements are the same objects.
	 */
	public Object[]  getContents() { 
		Object[] x = new Object[contents.size()];
		contents.copyInto(x);
		return x; 
	}
	public int     getContentCount() { return contents.size(); }
	public Object  getContent(int i) { return contents.elementAt(i); }
	/**
	 * Replaces only the content; the colors and border type stored at index i stay.
	 */
	public void    setConetentAt(Object x,int i) { contents.setElementAt(x,i); }

	public Color[] getForegrounds() { 
		Color[] x = new Color[foregrounds.size()];
		foregrounds.copyInto(x);
		return x;
	}
	public Color[] getBackgrounds() { 
		Color[] x = new Color[backgrounds.size()];
		backgrounds.copyInto(x);
		return x;
	}

	/**
	 * Unboxes each entry, turning a null entry into 0.
	 */
	public int[] getBorderTypes() {
		int[] n = new int[ borderTypes.size() ];
		for(int i=0;i<n.length;i++) {
			Integer x = (Integer)borderTypes.elementAt(i);
			if(x==null) n[i] = 0;
			else n[i] = x.intValue();
		}
		return n;
	}

	// --------------------------------------------------------------| Events
	Vector listeners = new Vector();
	public void addIconCardModelListener(IconCardModelListener x) { listeners.addElement(x); }

	public void removeIconCardModelListener(IconCardModelListener x) { listeners.removeElement(x); }

	/**
	 * Listeners are called in the order they were added; a duplicate registration is called once
	 * per entry.
	 */
	void fireEvent() {
		if(listeners.size()<=0) return;
		IconCardModelEvent e = new IconCardModelEvent(this);
		for(int i=0;i<listeners.size();i++) {
			IconCardModelListener l = (IconCardModelListener)listeners.elementAt(i);
			l.iconCardChanged(e);
		}
	}

	// --------------------------------------------------------------| Property
	// Border types are mapped to borders in IconCard.toBorder().
	int borderType = 1;
	public void setBorderType(int x) { borderType = x; }
	public int  getBorderType() { return borderType; }

	Color foreground;
	Color background;

	/**
	 * Both colors start null, and IconCard.setModel passes them straight to the panel's
	 * setForeground and setBackground.
	 */
	public Color getForeground() { return foreground; }
	public void setForeground(Color x) { foreground=x; }

	public Color getBackground() { return background; }
	public void setBackground(Color x) { background=x; }

	/**
	 * Each model gets its own IconCardLayout with the default proportions; IconCard installs it in
	 * setModel.
	 */
	LayoutManager layout = new IconCardLayout();
	
	public LayoutManager getLayout() { return layout; }
	public void setLayout(LayoutManager x) { layout = x; }

	String url;
	/**
	 * Only stored and returned here.
	 */
	public String getURL() { return url; }
	public void setURL(String x) { url = x; }
}
