/*
 * Configures the plain TrendGraph application, with PleasureTrendPanel as the panel unit in a
 * loader, filter, panel and saver data-flow tree, and offers main to start it from the command
 * line.
 */
package com.lanlaren.pleasure.app.trendgraph;

import com.lanlaren.apputil.ApplicationLauncher;
import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.generic.DefaultAppConfig;
import com.lanlaren.apputil.generic.GenericApplication;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.menu.MenuCustomizer;
import com.lanlaren.pleasure.PleasurePluginInit;

public class TrendGraphConfig extends DefaultAppConfig {

	static I18NSupport i18n = I18NSupport.get(TrendGraphConfig.class);
	public TrendGraphConfig() 
	{
			super();
			// Same application name as the 2x and 4x configs; the description and icon tell them
			// apart.
			setApplicationName("TrendGraph");
			setApplicationDescription(i18n.s("TrendGraph"));
			
			setIcon(IconFactory.createTrendGraphIcon());
			setNewWindowAvailable(true);
			
			// The data-flow tree set next matches the 2x and 4x configs except for its panel
			// class.
			setMenuTreeDescription( MenuCustomizer.createFullMenu() ); 
			// Data flow: loader, filter, panel and saver units
			
			setDataFlowTreeDescription(
					  new String[] {
							  "/",
								  "Loader",
								  "Loader",
			  						"class=com.lanlaren.dataview.PlotModelLoaderUnit",
								  "Loader/",
								  
								  "Filter/",
								  "Filter",
			  						"class=com.lanlaren.dataview.dataset.NullPlotModelPreProcessor",
								  "Filter/",
								  
								  "Panel/",
								  "Panel",
			  						"class=com.lanlaren.pleasure.app.trendgraph.PleasureTrendPanel",
								  "Panel/", 
								  
								  "Saver/",
								  "Saver",
			  						 "class=com.lanlaren.dataview.PlotModelSaverUnit"
			  			} );
			 
			
					
	}
	
	
    /**
	 * Command-line launcher support for this application
	 *
     */
    public static void main(String[] args) 
    {
    	// initialise the Pleasure plugins before launching
    	PleasurePluginInit.init();
    	
        // The config is built only after plugin init, so its constructor's icon and menu calls
        // come after that init; launch receives the raw command-line arguments unchanged.
        GenericApplication app = new GenericApplication(new TrendGraphConfig());
   	    ApplicationLauncher.launch(app, args);
    }
	
}
