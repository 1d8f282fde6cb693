package com.lanlaren.pleasure.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * The data model for the icon card
 */
public interface IconCardModel
{
	/**
	 * Property - BorderType
	 */
	public static final int BORDER_NONE = 0;
	/**
	 * Border type values, used by getBorderType and by each entry of getBorderTypes.
	 */
	public static final int BORDER_ETCHED = 1;
	public static final int BORDER_LOWERED = 2;

	/**
	 * Gets the enabled state of this component.
	 */
	boolean isEnabled();

	/**
	 * Sets the enabled state of this component.
	 */
	void setEnabled(boolean state);

	/**
	 * Gets the preferred size of this card.
	 */
	Dimension getCardSize();

	/**
	 * Gets the global foreground color
	 */
	Color getForeground();

	/**
	 * Gets the global background color
	 */
	Color getBackground();

	/**
	 * Gets the global border type.
	 */
	int getBorderType();

	/**
	 * Gets the list of contents (icon, string, or component)
	 */
	Object[] getContents();

	/**
	 * Gets the list of colors of foreground at each row.
	 */
	Color[] getForegrounds();

	/**
	 * Gets the list of colors of background at each row.
	 */
	Color[] getBackgrounds();

	/**
	 * Gets the list of border styles at each row.
	 */
	int[] getBorderTypes();

	/**
	 * Gets the layout manager for this card
	 */
	LayoutManager getLayout();

	/**
	 * Adds a model listener.
	 */
	void addIconCardModelListener(IconCardModelListener listener);

	/**
	 * Removes a model listener.
	 */
	void removeIconCardModelListener(IconCardModelListener listener);

	/**
	 * Gets the URL for this card
	 */
	String getURL();
}
