package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.ApplicationLauncher;
import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.generic.DefaultAppConfig;
import com.lanlaren.apputil.generic.GenericApplication;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pleasure.PleasureAppConfig;
import com.lanlaren.pleasure.PleasureConstants;
import com.lanlaren.pleasure.PleasurePluginInit;

/**
 * Application launcher sample.
 * Uses the default app frame and adds an application menu.
 */
public class SearchConfig extends PleasureAppConfig 
implements PleasureConstants
{
	static I18NSupport i18n =
	 I18NSupport.get(DefaultAppConfig.class);
	
	static int instanceCount;
	
	/**
	 * Each call increments the shared counter, so every title request yields a new number such as
	 * "#1", "#2".
	 */
	public String getTitle() {
		instanceCount++;
		return super.getTitle()+" #"+ instanceCount;
	}
	
	/**
	 * Wires the data flow Loader to Panel to Saver; the description pairs parent paths with
	 * children, then names with their class.
	 */
	public SearchConfig() {
		// Essence : Application naming and desktop layout
		setApplicationName("PPS");
		setApplicationDescription(i18n.s("PPS"));
		setDesktopGroupName(i18n.s("PPS"));
		setTitle(i18n.s("PPS"));
		
		setIcon(IconFactory.createISearchIcon());
		setTitleIcon(IconFactory.createSearchIcon());
		
		// Setup menu (Optional)
		setMenuTreeDescription(SearchMenu.getDefault().getMenuTreeDescription());
		
		
		// Setup the data flow (Essence)
		setDataFlowTreeDescription(new String[]{
			"/", "Loader/",              "Loader/", "Panel/",
			"Panel/",                    "Saver/",

			"Loader",                    "class="+SearchModelLoaderUnit.class.getName(),
			"Panel",                     "class="+SearchPanel.class.getName(),
			"Saver",                     "class="+SearchModelSaverUnit.class.getName()
		});
		
	}

	public static void main(String args[])
	{		
		//Plugin initialization should be done beforehand
		PleasurePluginInit.init();
		
		//Launch the application
		ApplicationLauncher.launch(new GenericApplication(new SearchConfig()));
	}
}
