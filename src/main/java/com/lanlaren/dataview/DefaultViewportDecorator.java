/*
 * A BorderLayout panel that shows the given component inside a ViewportPane and pushes each
 * viewport change reported by the pane into dataModel.
 */
package com.lanlaren.dataview;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 *  com.lanlaren.dataview.DefaultViewportDecorator.java
 */
public class DefaultViewportDecorator extends ViewportDecorator
{
	public DefaultViewportDecorator()
	{
		super(new BorderLayout());
		initGUI();
	}

	private void initGUI()
	{
		viewportPane = new com.lanlaren.dataview.ViewportPane();
		add(viewportPane);
		viewportPane.addViewportListener(new ViewportListener()
		{
			public void viewportChanged( ViewportEvent evt )
			{
				// dataModel comes from ViewportDecorator and is read when the event arrives, so it
				// must be non-null by then.
				dataModel.setViewport(evt.getViewport());
			}
		});
	}

	public void setContent( Component component )
	{
		viewportPane.setViewComponent(component);
		revalidate();
	}

	com.lanlaren.dataview.ViewportPane viewportPane;
}
