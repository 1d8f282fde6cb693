/*
 * Produces the text menu description that the framework turns into menus. The shared, lazily
 * created instance joins the minimum menu from MenuCustomizer with a global part. That part holds
 * a View menu with toolbar and statusbar toggles, a File/New submenu with WorkShop plus one entry
 * per application in AppList, and the window menu. Items carry command strings such as NEW plus
 * the application name, which the control of WorkShopPanel dispatches.
 */
package com.lanlaren.pleasure.app.workshop;

import com.lanlaren.apputil.generic.AppConfig;
import com.lanlaren.apputil.mdi.MDIControlCommands;
import com.lanlaren.apputil.menu.MenuCustomizer;

import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * Menu description of WorkShopPanel
 * (GUI menus) <--> (Menu commands) <--> (function)
 */
public class WorkShopMenu extends MenuCustomizer implements MDIControlCommands {
	static WorkShopMenu defaultInstance;

	public static WorkShopMenu getDefault() {
		// Unsynchronized lazy creation, so the first call should come from one thread.
		if(defaultInstance == null) defaultInstance = new WorkShopMenu();
		return defaultInstance;
	}

	public String[] getMenuTreeDescription() {
		String[] min = createMinimumMenu();
		String[] global = getGlobalMenuDescription();
		return append(min, global);
	}

	public String[] getGlobalMenuDescription() {
		Vector menuDesc = new Vector();
		String item;

		menuDesc.addElement("MenuBar/");
		menuDesc.addElement("<+2>View/");
		{
			menuDesc.addElement( "View");
			menuDesc.addElement( MENU_N("View", KeyEvent.VK_V));
			menuDesc.addElement( "View/");
			{
				menuDesc.addElement( "Toolbar/ Statusbar/");
				menuDesc.addElement( "Toolbar");
				menuDesc.addElement( MENU_N("Toolbar", KeyEvent.VK_T, "FLIP_TOOL_BAR") + CHK(true));
				menuDesc.addElement( "Statusbar");
				menuDesc.addElement( MENU_N("Statusbar", KeyEvent.VK_S, "FLIP_STATUS_BAR") + CHK(true));
			}
		}

		menuDesc.addElement( "File/");
		menuDesc.addElement( "<+0>New/ <+1>-");
		{
			AppConfig[] confs = AppList.getDefault().getConfList();

			String groupPrefix = "";

			// nameDesc collects the command names of the New submenu. It starts as ",WorkShop - "
			// and gains ",name" per application: with applications A and B it ends as ",WorkShop -
			// ,A,B". It is appended last as the menu command scope.
			groupPrefix += ",WorkShop";
			String nameDesc = groupPrefix + " - ";

			menuDesc.addElement(item="WorkShop");
			menuDesc.addElement(MENU(item, "NEW WorkShop"));

			int nApps = confs.length;
			for(int i = 0 ; i < nApps ; i++) {
				String appName = confs[i].getApplicationName();
				String groupName = confs[i].getDesktopGroupName();
				nameDesc += ("," + appName);
				String group = groupName;
				String menuItem = "NEW " + appName;
				menuDesc.addElement(appName);
				// Only the first nine applications get the digit mnemonics 1 to 9. From the tenth
				// on, the number would have two digits, so those entries get no mnemonic.
				if(i < 9) {
					menuDesc.addElement(MENU(group, menuItem, String.valueOf(i + 1).charAt(0)));
				}
				else {
					menuDesc.addElement(MENU(group, menuItem));
				}
			}

			// The New group entry follows its children, and New/ then closes the submenu.
			menuDesc.addElement(item="New"); // menu group description
			menuDesc.addElement(MENU(item));
			menuDesc.addElement("New/"); // termination
			menuDesc.addElement(nameDesc); // menu command scope
		}

		String[] windowMenu = createWindowMenu();
		for(int i = 0 ; i < windowMenu.length ; i++) {
			menuDesc.addElement(windowMenu[i]);
		}

		String[] result = new String[menuDesc.size()];
		menuDesc.copyInto(result);
		return result;
	}
}
