/*
 * Describes the monthly record application to the host framework: name, description, grid icon,
 * external and new-window flags, full menu, and a data-flow tree where a Loader node runs
 * ReportSheetModelLoaderUnit and a Panel node shows MonthlyRecordPanel.
 */
package com.lanlaren.pleasure.app.report.monthly;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.generic.DefaultAppConfig;
import com.lanlaren.apputil.menu.MenuCustomizer;
import com.lanlaren.dataview.report.ReportSheetModelLoaderUnit;

public class MonthlyRecordConfig extends DefaultAppConfig {
	
public MonthlyRecordConfig(){
	setApplicationName("MonthlyRecord");
	setApplicationDescription("Displayes the monthly record");
	setIcon(IconFactory.createGridIcon());
	setExternal(true);
	setNewWindowAvailable(true);
	setMenuTreeDescription(MenuCustomizer.createFullMenu());
	setDataFlowTreeDescription(
		new String[]{ "/",
			"Loader/",
			"Loader", "class="+ReportSheetModelLoaderUnit.class.getName(),
			"Loader/",
			"Panel/",
			"Panel", "class="+MonthlyRecordPanel.class.getName(),
			}
		);
	}


}
