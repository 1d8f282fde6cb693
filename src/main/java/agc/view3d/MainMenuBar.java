/*
 * Builds the main menu bar on DefaultMenuBar with an extra Controls menu. It inserts Merge into
 * File, appends Preferences to Edit after a separator, and adds three entries to Controls.
 */
package agc.view3d;

import agc.gui.compo.DefaultMenuBar;
import agc.gui.compo.KMenuItem;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuShortcut;
import java.awt.event.KeyEvent;

public class MainMenuBar extends DefaultMenuBar{
    KMenuItem merge;

    public MainMenuBar(Frame f){
	// Naming "Controls" here makes the base class create that menu, which createMenu then fetches
	// with getMenu.
	super(f,f,new String[]{"Controls"});
	createMenu();
    }

    void createMenu(){
	// File メニュー
	Menu m;
	m=getMenu("File");
	merge=new KMenuItem("Merge", new MenuShortcut(KeyEvent.VK_M));
	// Index 2 places Merge as the third entry of the File menu, ahead of the base class's later
	// items.
	m.insert(merge, 2);

	// Edit メニュー
	m=getMenu("Edit");
	m.addSeparator();
	m.add(new KMenuItem("Preferences"));

	// Controls メニュー
	m=getMenu("Controls");
	m.add(new KMenuItem("Object List", new MenuShortcut(KeyEvent.VK_L)));
	m.add(new KMenuItem("View Control"));
	m.add(new KMenuItem("Memory Monitor"));
    }

    void mergeFile(){
    }
}
