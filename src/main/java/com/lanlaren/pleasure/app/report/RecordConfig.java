/*
 * Configures the external Record application with a name, description, grid icon and the full
 * menu. It also sets a linear data flow in which the Loader feeds Pre and Pre feeds Panel. Each
 * unit's class name is taken from a resolved Class object instead of a literal string.
 */
package com.lanlaren.pleasure.app.report;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.generic.DefaultAppConfig;
import com.lanlaren.apputil.menu.MenuCustomizer;


public class RecordConfig

	extends DefaultAppConfig {


	/** Creates new RecordConfig */
	public RecordConfig() {

		setApplicationName( "Record" );

		setApplicationDescription( "Displayes the trend record" );

		setIcon( IconFactory.createGridIcon() );

		setExternal( true );
		setNewWindowAvailable( true );

		setMenuTreeDescription( 	
			MenuCustomizer.createFullMenu()
		);

		// Pairs chain "/" to Loader, Loader to Pre and Pre to Panel, while the bare names map to
		// their classes.
		setDataFlowTreeDescription(
			new String[] {

			"/",       "Loader/",
			"Loader/", "Pre/",
			"Pre/",    "Panel/",

			"Loader",

			"class=" + (reportSheetModelLoaderUnitClass == null? reportSheetModelLoaderUnitClass = class$("com.lanlaren.dataview.report.ReportSheetModelLoaderUnit") :reportSheetModelLoaderUnitClass).getName(),

			"Pre",

			"class=" + (nullReportSheetModelPreProcessorClass == null? nullReportSheetModelPreProcessorClass = class$("com.lanlaren.dataview.report.NullReportSheetModelPreProcessor") :nullReportSheetModelPreProcessorClass).getName(),

			"Panel",

			"class=" + (recordPanelClass == null? recordPanelClass = class$("com.lanlaren.pleasure.app.report.RecordPanel") :recordPanelClass).getName(),
			}
		);

	}


	/**
	 * Filled on first construction and reused by later instances.
	 */
	static Class reportSheetModelLoaderUnitClass;

	static Class nullReportSheetModelPreProcessorClass;

	static Class recordPanelClass;

	// Resolves a class by name, failing as a missing class definition
	static Class class$(String className) {
		// Wraps ClassNotFoundException as an unchecked error for use inside expressions.
		try { return Class.forName(className); }
		catch(  java.lang.ClassNotFoundException ex ) {

			throw new NoClassDefFoundError( ex.getMessage() );
		}
	}
}

// end of RecordConfig
