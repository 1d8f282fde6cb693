/*
 * Configures the 4x TrendGraph application: the constructor sets its name, description, icon,
 * new-window flag, full menu and a data-flow tree of loader, filter, panel and saver units whose
 * panel is PleasureTrendPanel_4x.
 */
package com.lanlaren.pleasure.app.trendgraph;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.generic.DefaultAppConfig;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.menu.MenuCustomizer;

public class TrendGraph4xConfig extends DefaultAppConfig {

	static I18NSupport i18n = I18NSupport.get(TrendGraph4xConfig.class);
	public TrendGraph4xConfig() 
	{
			super();
			// Same name as the plain and 2x configs; the description and icon set this variant
			// apart.
			setApplicationName("TrendGraph");
			setApplicationDescription(i18n.s("TrendGraph 4x"));

			
			setIcon(IconFactory.createTrendGraph4xIcon());
			setNewWindowAvailable(true);
			
			// The data-flow tree set next matches the other configs except for its panel class.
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
			  						"class=com.lanlaren.pleasure.app.trendgraph.PleasureTrendPanel_4x",
								  "Panel/", 
								  
								  "Saver/",
								  "Saver",
			  						 "class=com.lanlaren.dataview.PlotModelSaverUnit"
			  			} );
			 
			
					
	}
}
