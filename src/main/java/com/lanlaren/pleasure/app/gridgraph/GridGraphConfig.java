/*
 * Application configuration for GridGraph: it sets the name, a localized description, the icon,
 * the full menu and a data flow tree that lists a PlotModel loader, a GridGraphPanel and a saver.
 * Strings come from I18NSupport keyed by this class, which is loaded by name and cached in a
 * static field on first use.
 */
package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.generic.DefaultAppConfig;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.menu.MenuCustomizer;

public class GridGraphConfig extends DefaultAppConfig {

	/**
	 * Field initializers run before the constructor body, so i18n is ready when the description is
	 * set.
	 */
	I18NSupport i18n = I18NSupport.get(gridGraphConfigClass == null ?
		gridGraphConfigClass = loadClass("com.lanlaren.pleasure.app.gridgraph.GridGraphConfig") : gridGraphConfigClass);

	public GridGraphConfig() {
		setApplicationName("GridGraph");
		setApplicationDescription(i18n.s("GraphsGraph"));

		setIcon(IconFactory.createGridIcon());
		setNewWindowAvailable(true);
		setMenuTreeDescription(MenuCustomizer.createFullMenu());

		setDataFlowTreeDescription(new String[]{
				"/",
				"Loader", "Loader", "class=com.lanlaren.dataview.PlotModelLoaderUnit",
				"Loader/",

				"Panel", "Panel", "class=com.lanlaren.pleasure.app.gridgraph.GridGraphPanel",
				"Panel/",

				"Saver/", "Saver", "class=com.lanlaren.dataview.PlotModelSaverUnit"
			});
	}
	static Class gridGraphConfigClass;
	static Class loadClass(String className) {
		try {
			Class cl = Class.forName(className);
			return cl;
		} catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
	}

}
