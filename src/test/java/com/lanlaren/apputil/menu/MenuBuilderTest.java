/*
 * Builds menus from string descriptions with MenuBuilder and checks the JMenuBar it produces: menu
 * order, item texts, the editable window menu, check box state and action commands. A recording
 * control is passed to configureFor. Each clicked item's command lands in that control's list,
 * which shows that the builder's actions route to the configured control.
 */
package com.lanlaren.apputil.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlaren.apputil.AbstractControl;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.Test;

public class MenuBuilderTest {
    /**
     * Joins the item texts, putting '|' after each one. getItem returns null for separators, and
     * those appear as "-".
     */
    static String items(JMenu m) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < m.getItemCount(); i++)
            sb.append(m.getItem(i) == null ? "-" : m.getItem(i).getText()).append('|');
        return sb.toString();
    }

    /** Descriptions merge by "<+n>" positions; items send their commands to the configured control. */
    @Test
    public void menusMergeAndSendCommands() {
        MenuBuilder b = MenuBuilder.create(MenuCustomizer.createNetFullMenu());
        final List<String> got = new ArrayList<>();
        b.configureFor(new AbstractControl() {
            // Returns true so every command counts as accepted. The list keeps the commands in
            // click order.
            public boolean accept(String c) { got.add(c); return true; }
        });
        assertTrue(b.createActions().length > 10);
        JMenuBar bar = b.createJMenuBar();
        assertEquals("File", bar.getMenu(0).getText());
        assertEquals("Edit", bar.getMenu(1).getText());
        assertEquals("Window", bar.getMenu(2).getText());
        assertTrue(bar.getMenu(2) instanceof EditableJMenu);
        assertTrue(items(bar.getMenu(0)).startsWith("New Window|Open...|Open URL...|Save|"));
        // Item 1 of File is "Open..." and item 0 of Window sends SHOW_CASCADED, which gives the
        // two commands expected below.
        bar.getMenu(0).getItem(1).doClick();
        bar.getMenu(2).getItem(0).doClick();
        assertEquals("[OPEN_FILE, SHOW_CASCADED]", got.toString());
    }

    /** A view menu added at root position 2, with a check box item, as WorkShopMenu writes it. */
    @Test
    public void insertedMenuAndCheckBox() {
        String[] global = {
            "MenuBar/", "<+1>View/",
            "View", MenuCustomizer.MENU_N("View", 'V'),
            "View/", "Toolbar/ Statusbar/",
            "Toolbar", MenuCustomizer.MENU_N("Toolbar", 'T', "FLIP_TOOL_BAR") + MenuCustomizer.CHK(true),
        };
        // The appended description is merged into the minimum menu. Its "<+1>" prefix places View
        // at index 1 of the bar.
        JMenuBar bar = MenuBuilder.create(MenuCustomizer.append(MenuCustomizer.createMinimumMenu(), global)).createJMenuBar();
        assertEquals("View", bar.getMenu(1).getText());
        // CHK(true) makes Toolbar a check box item that starts selected.
        assertTrue(bar.getMenu(1).getItem(0).isSelected());
        assertEquals("FLIP_TOOL_BAR", bar.getMenu(1).getItem(0).getActionCommand());
        assertEquals("Statusbar", bar.getMenu(1).getItem(1).getText());
        // A null description yields no menu bar at all.
        assertEquals(null, MenuBuilder.create(null).createJMenuBar());
    }
}
