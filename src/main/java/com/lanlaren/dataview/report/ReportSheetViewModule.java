/*
 * Plugin factory, registered under PLUGIN_NAME, that creates report sheet views.
 */
package com.lanlaren.dataview.report;

public interface ReportSheetViewModule {
	public static final String PLUGIN_NAME = "REPORT_SHEET_VIEW_MODULE";
	ReportSheetView createReportSheetView();
}
