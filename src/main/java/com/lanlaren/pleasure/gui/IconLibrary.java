/*
 * Lazily creates one shared blue and cyan circle icon for channels and returns that instance
 * afterwards.
 */
package com.lanlaren.pleasure.gui;

import com.lanlaren.apputil.icons.CircleIcon;

import java.awt.Color;

import javax.swing.Icon;

public class IconLibrary
{
	static Icon channelIcon;

	public static Icon getChannelIcon()
	{
		if (channelIcon == null)
			channelIcon = new CircleIcon(Color.blue, Color.cyan);

		return channelIcon;
	}
}
