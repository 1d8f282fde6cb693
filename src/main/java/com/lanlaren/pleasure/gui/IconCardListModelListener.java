package com.lanlaren.pleasure.gui;

/**
 * Implemented by IconCardList, which rebuilds every card on each notification.
 */
public interface IconCardListModelListener
{
	/**
	 * Invoked when the data model of the behavior of IconCardListModel is changed
	 */
	public void iconCardListChanged(IconCardListModelEvent e);
}
