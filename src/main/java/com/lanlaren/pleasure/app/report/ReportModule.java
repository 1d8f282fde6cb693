/*
 * Registers Report as a plugin module, and its getApp builds a new RecordConfig on every call.
 */
package com.lanlaren.pleasure.app.report;

import com.lanlaren.apputil.generic.AppConfig;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.pleasure.WorkShopModule;

public class ReportModule

	extends PluginModule

	implements

	WorkShopModule {

	public ReportModule() {

		setName( "Report" );
		setDescription( "Pleasure Rerport Sheet" );
	}

	public AppConfig getApp() {

		return new RecordConfig();
	}
}

// end of ReportModule
