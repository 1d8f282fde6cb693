/*
 * Sets up the monthly record application's name, icon, window flags and full menu, plus a
 * data-flow tree that links a plot model loader to the monthly record panel.
 */
package com.lanlaren.pleasure.app.timetable.monthly;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.generic.DefaultAppConfig;
import com.lanlaren.apputil.menu.MenuCustomizer;

public class MonthlyRecordConfig extends DefaultAppConfig {
	public MonthlyRecordConfig() {
		setApplicationName("MonthlyRecord");
		setApplicationDescription("Displayes the monthly record");
		setIcon(IconFactory.createGridIcon());
		setExternal(true);
		setNewWindowAvailable(true);

		setMenuTreeDescription(MenuCustomizer.createFullMenu());

		setDataFlowTreeDescription(new String[] {
			"/", "Loader/", "Loader", "class=" + loadClass("com.lanlaren.dataview.PlotModelLoaderUnit").getName(),
			"Loader/", "Panel/", "Panel", "class=" + loadClass("com.lanlaren.pleasure.app.timetable.monthly.MonthlyRecordPanel").getName()
		});
	}

	/**
	 * Names are resolved while the constructor runs, so a missing class makes config creation
	 * fail; the checked exception becomes NoClassDefFoundError, which needs no throws clause.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
