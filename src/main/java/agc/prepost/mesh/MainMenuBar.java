/*
 * Builds a menu bar with File (holding Import and Export submenus), Edit, Options and Generate
 * menus, and gives each item the action command string its listener compares against; several
 * items are disabled. The add…ActionListener methods attach one listener to every item of a menu,
 * recursing into submenus. main shows the bar in an empty test frame.
 */
package agc.prepost.mesh;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class MainMenuBar extends JMenuBar
{
	JMenu fileMenu = new JMenu("File");
	JMenu importMenu = new JMenu("Import");
	JMenu exportMenu = new JMenu("Export");
	JMenu editMenu = new JMenu("Edit");
	JMenu optionsMenu = new JMenu("Options");
	JMenu generateMenu = new JMenu("Generate");

	public MainMenuBar()
	{
		fileMenu.add("New");
		fileMenu.add("Open");
		fileMenu.add("Close");
		fileMenu.add(new JSeparator());
		fileMenu.add("Save");
		fileMenu.add("Save as");
		fileMenu.add(new JSeparator());
		fileMenu.add(importMenu);
		fileMenu.add(exportMenu);
		fileMenu.add(new JSeparator());
		fileMenu.add("Print");
		fileMenu.add(new JSeparator());
		fileMenu.add("Exit");

		// getItem indexes count separators and submenus as positions: 3, 6, 9 and 11 are
		// separators and 7 and 8 are the Import and Export menus, so inserting an entry above
		// shifts every later index.
		fileMenu.getItem(0).setActionCommand("New");
		fileMenu.getItem(1).setActionCommand("Open");
		fileMenu.getItem(2).setActionCommand("Close");
		fileMenu.getItem(2).setEnabled(false);
		fileMenu.getItem(4).setActionCommand("Save");
		fileMenu.getItem(5).setActionCommand("Save as");
		fileMenu.getItem(10).setActionCommand("Print");
		fileMenu.getItem(10).setEnabled(false);
		fileMenu.getItem(12).setActionCommand("Exit");

		this.add(fileMenu);

		// The "Import." prefix lets FileAction, which also receives these items, tell them apart
		// from the File entries.
		importMenu.add("DXF");
		importMenu.getItem(0).setActionCommand("Import.DXF");
		importMenu.add("UDS");
		importMenu.getItem(1).setActionCommand("Import.UDS");
		importMenu.add("Sonda Pol File");
		importMenu.getItem(2).setActionCommand("Import.SON");

		// Export has a single item, and it is disabled.
		exportMenu.add("FACEDATA");
                exportMenu.getItem(0).setActionCommand("Exmport.FACEDATA");
                exportMenu.getItem(0).setEnabled(false);


		editMenu.add("Undo");
		editMenu.add(new JSeparator());
		editMenu.add("Cut");
		editMenu.add("Copy");
		editMenu.add("Paste");
		editMenu.add(new JSeparator());
		editMenu.add("Preferences");

		// Positions 1 and 5 are separators. The Paste item's command is "Past", the string
		// EditAction compares against.
		editMenu.getItem(0).setActionCommand("Undo");
		editMenu.getItem(0).setEnabled(false);
		editMenu.getItem(2).setActionCommand("Cut");
		editMenu.getItem(2).setEnabled(false);
		editMenu.getItem(3).setActionCommand("Copy");
		editMenu.getItem(3).setEnabled(false);
		editMenu.getItem(4).setActionCommand("Past");
		editMenu.getItem(4).setEnabled(false);
		editMenu.getItem(6).setActionCommand("Preferences");
		editMenu.getItem(6).setEnabled(false);

		this.add(editMenu);


		optionsMenu.add("Mesh Parameters");
		optionsMenu.add("Polygon Parameters");
		// These strings must match the ones tested in AppMain.OptionsAction.
		optionsMenu.getItem(0).setActionCommand("Mesh Parameters");
		optionsMenu.getItem(1).setActionCommand("Polygon Parameters");
		this.add(optionsMenu);


		generateMenu.add("Generate Triangles");
		generateMenu.add("Generate Polygons");
		// These strings must match the ones tested in AppMain.GenerateAction.
		generateMenu.getItem(0).setActionCommand("Generate Triangles");
		generateMenu.getItem(1).setActionCommand("Generate Polygons");
		this.add(generateMenu);
	}

	public void addFileActionListener(ActionListener al)
	{
		addActionListener(fileMenu, al);
	}

	public void addEditActionListener(ActionListener al)
	{
		addActionListener(editMenu, al);
	}

	public void addOptionsActionListener(ActionListener al)
	{
		addActionListener(optionsMenu, al);
	}

	public void addGenerateActionListener(ActionListener al)
	{
		addActionListener(generateMenu, al);
	}

	public static void addActionListener(JMenu menu, ActionListener al)
	{
		int itemcount = menu.getItemCount();
		for (int i=0; i<itemcount; i++) {
			Component obj = menu.getMenuComponent(i);
			// JMenu extends JMenuItem, so the submenu test must come first; otherwise the listener
			// would go on the submenu itself instead of its items. Separators are neither type and
			// are skipped.
			if (obj instanceof JMenu)
				addActionListener((JMenu)obj, al);
			else
			if (obj instanceof JMenuItem)
				((JMenuItem)obj).addActionListener(al);
		}
	}

	public static void main(String[] argv)
	{
		// This is a standalone check of the menu layout; no listeners are attached, so the items
		// do nothing.
		JFrame frame = new JFrame("Test");
		frame.setJMenuBar(new MainMenuBar());

		JComponent comp = new JPanel(new BorderLayout());
		comp.setBorder(BorderFactory.createEtchedBorder());
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add("Center", comp);
		frame.pack();

		frame.setVisible(true);
		frame.setSize(500, 600);
		frame.show();
	}

}
