/*
 * Describes the decade record application to the host framework: name, description, grid icon,
 * external and new-window flags, full menu, and a data-flow tree where a Loader node runs
 * ReportSheetModelLoaderUnit and a Panel node shows DecadeLongRecordPanel.
 */
package com.lanlaren.pleasure.app.report.decadelong;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.generic.DefaultAppConfig;
import com.lanlaren.apputil.menu.MenuCustomizer;
import com.lanlaren.dataview.report.ReportSheetModelLoaderUnit;

public class DecadeLongRecordConfig extends DefaultAppConfig {
	
public DecadeLongRecordConfig(){
	setApplicationName("DecadeLongRecord");
	setApplicationDescription("Displayes the decadelong record");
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
			"Panel", "class="+DecadeLongRecordPanel.class.getName(),
			}
		);
	}


}
