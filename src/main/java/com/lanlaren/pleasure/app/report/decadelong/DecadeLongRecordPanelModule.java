/*
 * Plugin entry that registers the decade report sheet and builds a new DecadeLongRecordPanel on
 * each createReportSheetView call.
 */
package com.lanlaren.pleasure.app.report.decadelong;

import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.report.ReportSheetView;
import com.lanlaren.dataview.report.ReportSheetViewModule;

public class DecadeLongRecordPanelModule extends PluginModule implements ReportSheetViewModule {
	
public DecadeLongRecordPanelModule(){
	setName("DecadeLongRecordPanelModule");
	setDescription("Record sheet for the learly view");
	}

public ReportSheetView createReportSheetView(){
	return new DecadeLongRecordPanel();
	}

}
