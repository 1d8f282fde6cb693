/*
 * Extends the inherited menu bar with file import entries, extra Edit items and a new Compute
 * menu.
 */
package agc.pvs.main;

import agc.gui.compo.DefaultMenuBar;
import agc.gui.compo.KMenu;
import agc.gui.compo.KMenuItem;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuShortcut;
import java.awt.event.KeyEvent;


public class MainMenuBar extends DefaultMenuBar {

    /**
     * createMenu runs right after super, so the inherited File and Edit menus must exist by then.
     */
    public MainMenuBar(Frame f) {
        super(f, f);
        createMenu();
        setBaseApp(true);
    }

    void createMenu() {
        Menu m1 = getMenu("File");
        // Positions count from the top of the inherited File menu; each insert shifts later
        // entries down, so Import lands at 5 with its separator just below it.
        m1.insert(new KMenuItem("Open CSV"), 3);
        Menu m4 = new KMenu("Import");
        m4.add(new KMenuItem("DXF", new MenuShortcut(KeyEvent.VK_D)));
        m4.add(new KMenuItem("UDS"));
        m4.add(new KMenuItem("MARC"));
        m1.insert(m4, 5);
        m1.insert("-", 6);

        Menu m2 = getMenu("Edit");
        m2.addSeparator();
        m2.add(new KMenuItem("Condition Window"));
        m2.add(new KMenuItem("Edit PV Properties"));
        m2.add(new KMenuItem("Edit PV Database"));
        m2.add("-");
        m2.add(new KMenuItem("Preferences"));
        
        Menu m3 = new KMenu("Compute");
        add( m3 );
        m3.add(new KMenuItem("Power Level Panel"));
        m3.add(new KMenuItem("Power Level Table"));
        m3.addSeparator();
        m3.add(new KMenuItem("Time Batch"));
    }
}
