/*
 * Configures the YearlyRecord application: name, description, grid icon, external and new-window
 * flags, the full menu, and a data-flow tree that connects a PlotModelLoaderUnit loader to a
 * YearlyRecordPanel panel.
 */
package com.lanlaren.pleasure.app.timetable.yearly;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.generic.DefaultAppConfig;
import com.lanlaren.apputil.menu.MenuCustomizer;
import com.lanlaren.dataview.PlotModelLoaderUnit;

public class YearlyRecordConfig extends DefaultAppConfig {
     public YearlyRecordConfig(){
          setApplicationName("YearlyRecord");
          setApplicationDescription("Displayes the yearly record");
          setIcon(IconFactory.createGridIcon());
          setExternal(true);
          setNewWindowAvailable(true);
          setMenuTreeDescription(MenuCustomizer.createFullMenu());
          // Node names pair with class= entries in order: Loader with PlotModelLoaderUnit, Panel
          // with YearlyRecordPanel.
          String[ ] datatreeDesc=new String[ ] {
               "/", "Loader/", "Loader",
               "class="+PlotModelLoaderUnit.class.getName(),
               "Loader/",
               "Panel/",
               "Panel",
               "class="+YearlyRecordPanel.class.getName()
          };
          setDataFlowTreeDescription(datatreeDesc);
     }
}
