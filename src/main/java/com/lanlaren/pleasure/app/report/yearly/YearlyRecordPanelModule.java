/*
 * A plugin module that supplies YearlyRecordPanel as a report sheet view, returning a new panel
 * from each createReportSheetView call.
 */
package com.lanlaren.pleasure.app.report.yearly;

import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.report.ReportSheetView;
import com.lanlaren.dataview.report.ReportSheetViewModule;

public class YearlyRecordPanelModule extends PluginModule implements ReportSheetViewModule {

  public YearlyRecordPanelModule() {
    setName("YearlyRecordPanelModule");
    setDescription("Record sheet for the learly view");
  }
  
  public ReportSheetView createReportSheetView() {
    return new YearlyRecordPanel();
  }
}
