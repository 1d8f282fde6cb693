/*
 * Change event whose source is the changed card model, returned typed by getModel.
 */
package com.lanlaren.pleasure.gui;

import java.util.EventObject;

public class IconCardModelEvent
	extends EventObject
{
	public IconCardModelEvent(IconCardModel source)
	{
		super(source);
	}

	public IconCardModel getModel()
	{
		return (IconCardModel)getSource();
	}
}
