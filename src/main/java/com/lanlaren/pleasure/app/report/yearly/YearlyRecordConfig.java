/*
 * Configures the YearlyRecord application: name, description, grid icon, external and new-window
 * flags, the full menu, and a data-flow tree with a Loader node backed by
 * ReportSheetModelLoaderUnit and a Panel node backed by YearlyRecordPanel.
 */
package com.lanlaren.pleasure.app.report.yearly;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.generic.DefaultAppConfig;
import com.lanlaren.apputil.menu.MenuCustomizer;
import com.lanlaren.dataview.report.ReportSheetModelLoaderUnit;

public class YearlyRecordConfig extends DefaultAppConfig {

  public YearlyRecordConfig() { 
    setApplicationName("YearlyRecord");
    setApplicationDescription("Displayes the yearly record");
    setIcon(IconFactory.createGridIcon());

    setExternal(true);
    setNewWindowAvailable(true);

    setMenuTreeDescription(MenuCustomizer.createFullMenu());
    // Each node name is followed by a class= entry; taking names from .class.getName() keeps them
    // in step with the classes.
    setDataFlowTreeDescription(new String[] {
        "/",
        "Loader/",
        "Loader",
        "class=" + ReportSheetModelLoaderUnit.class.getName(),
        "Loader/",
        "Panel/",
        "Panel",
        "class=" + YearlyRecordPanel.class.getName(),
    });
  }
}
