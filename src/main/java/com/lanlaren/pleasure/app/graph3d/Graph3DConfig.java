/*
 * Configures the Graph3D application with a localized description, an icon and the full menu. Its
 * data flow is a plot-model loader, then the 3D graph panel, then a plot-model saver.
 */
package com.lanlaren.pleasure.app.graph3d;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.generic.DefaultAppConfig;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.menu.MenuCustomizer;

public class Graph3DConfig extends DefaultAppConfig{
	static Class graph3DConfigClass;
	/**
	 * The class object is looked up by name once and cached in graph3DConfigClass. The resulting
	 * I18NSupport resolves the description text in the constructor.
	 */
	static I18NSupport i18n = I18NSupport.get(
	(graph3DConfigClass == null) ? graph3DConfigClass = classForName("com.lanlaren.pleasure.app.graph3d.Graph3DConfig") : graph3DConfigClass);

	public Graph3DConfig(){
		setApplicationName("Graph3D");
		setApplicationDescription(i18n.s("Graph3D"));
		setIcon(IconFactory.createGraph3DIcon());
		setNewWindowAvailable(true);

		setMenuTreeDescription(MenuCustomizer.createFullMenu());
		setDataFlowTreeDescription(new String[]{
			"/",
			"Loader",
			"Loader",
			"class=com.lanlaren.dataview.PlotModelLoaderUnit",
			"Loader/",
			"Panel",
			"Panel",
			"class=com.lanlaren.pleasure.app.graph3d.Graph3DPanel",
			"Panel/",
			"Saver/",
			"Saver",
			"class=com.lanlaren.dataview.PlotModelSaverUnit"
			
		});
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so this can be called
	 * from a static field initializer.
	 */
	static Class classForName(String name){
		try{
			return Class.forName(name);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
