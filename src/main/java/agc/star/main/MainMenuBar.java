/*
 * Extends the default menu bar, passing the given frame as both constructor arguments, and appends
 * a separator and a Preferences item to its Edit menu.
 */
package agc.star.main;

import agc.gui.compo.DefaultMenuBar;
import agc.gui.compo.KMenuItem;

import java.awt.Frame;
import java.awt.Menu;

public class MainMenuBar extends DefaultMenuBar
{
	public MainMenuBar(Frame frame)
	{
		super (frame, frame);

		createMenu();
	}
	
	void createMenu()
	{
		Menu menu;

		menu = getMenu("Edit");
		menu.addSeparator();
		menu.add(new KMenuItem("Preferences"));
	}
}
