/*
 * Describes one WorkShop window to the generic application framework. Each construction numbers
 * its title from a static instance counter, and only the first instance gets the opening-window
 * startup class. All instances share one menu description built from WorkShopMenu, and the data
 * flow tree names WorkShopPanel as the panel class. Class objects are resolved by name on first
 * use and cached in static fields.
 */
package com.lanlaren.pleasure.app.workshop;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pleasure.PleasureAppConfig;

/**
 *
 * Configuration description for the WorkShop application.
 */
public class WorkShopAppConfig extends PleasureAppConfig {
	static Class workShopAppConfigClass, openingWindowBuilderClass, workShopPanelClass;
	/**
	 * The i18n bundle is bound to this class during class initialisation, so the Class is resolved
	 * here at the latest.
	 */
	static I18NSupport i18n = I18NSupport.get(workShopAppConfigClass == null ? (workShopAppConfigClass = classForName("com.lanlaren.pleasure.app.workshop.WorkShopAppConfig")) : workShopAppConfigClass);
	static String version;

	static int instanceCount = 0;

	public WorkShopAppConfig() {
		// The counter only grows here, so titles keep rising: the third window built is titled
		// with #3 even if earlier ones were closed.
		instanceCount++;
		setApplicationName("WorkShop");
		setApplicationDescription(i18n.s("WorkShop"));
		setVersion(version);
		setDesktopGroupName(i18n.s("WorkShop"));
		String title = i18n.s("WorkShop") + " #" + instanceCount;
		setTitle(title);
		setIcon(IconFactory.createIPWSIcon());
		setTitleIcon(IconFactory.createIPWSIcon());
		if (instanceCount == 1) {
			setStartupWindowClass(openingWindowBuilderClass == null ? (openingWindowBuilderClass = classForName("com.lanlaren.apputil.panels.OpeningWindowBuilder")) : openingWindowBuilderClass);
		}

		WorkShopMenu menu = WorkShopMenu.getDefault();
		// menuDesc is static, so the menu is generated on the first construction and reused by
		// every later one. The placeholder is overwritten at once by the generated description.
		if(menuDesc == null) {
			menuDesc = new String[] {"<Generating Menu>"};
			menuDesc = menu.getMenuTreeDescription();
		}
		setMenuTreeDescription(menuDesc);

		setDataFlowTreeDescription(new String[] {
			"/",
			"Panel/",
			"Panel",
			"class="+(workShopPanelClass == null ? (workShopPanelClass = classForName("com.lanlaren.pleasure.app.workshop.WorkShopPanel")) : workShopPanelClass).getName()
			});
	}

	static String[] menuDesc;

	/**
	 * Turns a missing class into the unchecked NoClassDefFoundError, so the lookup can be used
	 * inside static field initialisers.
	 */
	static Class classForName(String clsName) {
		try { return Class.forName(clsName); }
		catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
}
