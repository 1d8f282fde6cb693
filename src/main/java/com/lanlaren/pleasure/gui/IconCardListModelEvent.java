/*
 * Change event whose source is the changed card list model, returned typed by getModel.
 */
package com.lanlaren.pleasure.gui;

import java.util.EventObject;

public class IconCardListModelEvent
	extends EventObject
{
	public IconCardListModelEvent(IconCardListModel source)
	{
		super(source);
	}

	public IconCardListModel getModel()
	{
		return (IconCardListModel)getSource();
	}
}
