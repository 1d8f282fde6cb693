package com.lanlaren.pleasure.gui;

/**
 * Receives change notifications from a single card model.
 */
public interface IconCardModelListener
{
	/**
	 * Invoked when the data model of the behavior of IconCardModel is changed
	 */
	public void iconCardChanged(IconCardModelEvent e);
}
