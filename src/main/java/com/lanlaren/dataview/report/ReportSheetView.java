/*
 * Report view plugin: a function module that also accepts data flows.
 */
package com.lanlaren.dataview.report;

import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.panels.FunctionModule;

public interface ReportSheetView
		extends FunctionModule, DestinationUnit {
}
