/*
 * Plugin contract: test a URL with accept, then load its report model.
 */
package com.lanlaren.dataview.report;

import java.io.IOException;

public interface ReportSheetModelLoader {

	boolean accept(String url);    
	ReportSheetModel loadReportSheetModel(String url) throws IOException;
}
