/*
 * A tabbed panel whose tab selector is a row of IconItemSelector buttons, with an optional column
 * count.
 */
package com.lanlaren.pleasure.gui;

import agc.gui.compo.SwingTabbedPanel;

public class IconTabbedPanel
	extends SwingTabbedPanel
{
	public IconTabbedPanel()
	{
		super(new IconItemSelector());
	}

	public IconTabbedPanel(int iconLength)
	{
		super(new IconItemSelector(iconLength));
	}
}
