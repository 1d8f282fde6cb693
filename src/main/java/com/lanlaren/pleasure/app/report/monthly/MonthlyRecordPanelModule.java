/*
 * Plugin entry that registers the monthly report sheet and builds a new MonthlyRecordPanel on each
 * createReportSheetView call.
 */
package com.lanlaren.pleasure.app.report.monthly;

import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.report.ReportSheetView;
import com.lanlaren.dataview.report.ReportSheetViewModule;

public class MonthlyRecordPanelModule extends PluginModule implements ReportSheetViewModule {
	
public MonthlyRecordPanelModule(){
	setName("MonthlyRecordPanelModule");
	setDescription("Record sheet for the monthly view");
	}

public ReportSheetView createReportSheetView(){
	return new MonthlyRecordPanel();
	}

}
