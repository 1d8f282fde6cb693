/*
 * Configures the OverlayGraph application with a localized description, an icon, the full menu and
 * a three-unit data flow. In that flow the loader feeds OverlayGraphPanel, which in turn feeds the
 * saver. The i18n bundle is resolved once, statically, from this class.
 */
package com.lanlaren.pleasure.app.overlaygraph;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.generic.DefaultAppConfig;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.menu.MenuCustomizer;


/**
 * Overlay Graph.
 */



public class OverlayGraphConfig

	extends DefaultAppConfig {

	/** Creates new OverlayGraphConfig */
	public OverlayGraphConfig() {

		setApplicationName( "OverlayGraph" );

		// i18n is declared further down but is already set here, because static initialization
		// completes before the constructor runs.
		setApplicationDescription( i18n.s( "OverlayGraph" ) );

		setIcon( IconFactory.createOverlayGraphIcon() );

		setNewWindowAvailable( true );

		setMenuTreeDescription( 	
			MenuCustomizer.createFullMenu()
		);

		// Pairs: "/" points to Loader, "Loader/" makes Panel its child, "Panel/" chains Saver
		// after the panel, and each bare name maps to its implementing class.
		setDataFlowTreeDescription(
			new String[] {

			"/", "Loader",
			"Loader", "class=com.lanlaren.dataview.PlotModelLoaderUnit",
			"Loader/", "Panel",

			"Panel", "class=com.lanlaren.pleasure.app.overlaygraph.OverlayGraphPanel",
			"Panel/", "Saver/",

			"Saver", "class=com.lanlaren.dataview.PlotModelSaverUnit",


			}
		);


	}


	/**
	 * Cache for the Class object, filled on first use by the ternary below.
	 */
	static Class overlayGraphConfigClass;

	static I18NSupport i18n = I18NSupport.get(

		(
		 	(	 overlayGraphConfigClass == null

		? 	(overlayGraphConfigClass = class$(
			"com.lanlaren.pleasure.app.overlaygraph.OverlayGraphConfig"))

		: overlayGraphConfigClass)
		)
	);


	// Resolves a class by name, failing as a missing class definition
	static Class class$(String className) {
		// Wrapping ClassNotFoundException as an unchecked error lets the static initializer call
		// this without a try block.
		try { return Class.forName(className); }
		catch(  ClassNotFoundException ex ) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}

// end of OverlayGraphConfig
