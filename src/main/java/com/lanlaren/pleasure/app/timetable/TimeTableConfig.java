/*
 * Application configuration for the TimeTable app. It sets the name, the localized description, a
 * grid icon, the full menu and the window options. It also describes a data flow that runs from a
 * PlotModel loader through NullPlotModelPreProcessor to TimeTablePanel.
 */
package com.lanlaren.pleasure.app.timetable;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.generic.DefaultAppConfig;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.menu.MenuCustomizer;

public class TimeTableConfig extends DefaultAppConfig{
    static Class selfClass;
    /**
     * The i18n bundle is keyed on this class, which is looked up by name once during static
     * initialization.
     */
    static I18NSupport i18n = I18NSupport.get(selfClass==null?(selfClass=classForName("com.lanlaren.pleasure.app.timetable.TimeTableConfig")):selfClass);
    
    public TimeTableConfig(){
        super();
        setApplicationName("TimeTable");
        setApplicationDescription(i18n.s("TimeTable"));
        setIcon(IconFactory.createGridIcon());
        setExternal(true);
        setNewWindowAvailable(true);
        setMenuTreeDescription(MenuCustomizer.createFullMenu());


        // Lists the Loader, Pre and Panel entries as paths ending in a slash, then gives each name
        // followed by its class= entry. The class names come from Class.forName, so a missing
        // class fails as soon as the config is constructed.
        setDataFlowTreeDescription(
            new String[]{
                "/",
                "Loader/",
                "Loader/",
                "Pre/",
                "Pre/",
                "Panel/",
                "Loader",
                "class="+(plotModelLoaderUnitClass==null?(plotModelLoaderUnitClass=classForName("com.lanlaren.dataview.PlotModelLoaderUnit")):plotModelLoaderUnitClass).getName(),
                "Pre",
                "class="+(nullPreProcessorClass==null?(nullPreProcessorClass=classForName("com.lanlaren.dataview.dataset.NullPlotModelPreProcessor")):nullPreProcessorClass).getName(),
                "Panel",
                "class="+(timeTablePanelClass==null?(timeTablePanelClass=classForName("com.lanlaren.pleasure.app.timetable.TimeTablePanel")):timeTablePanelClass).getName(),
            }
        );
    }
    static Class plotModelLoaderUnitClass;
    static Class nullPreProcessorClass;
    static Class timeTablePanelClass;

    /**
     * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError so it can run in static
     * initializers and constructors.
     */
    static Class classForName(String name){
        try{
            return Class.forName(name);
        }
        catch(ClassNotFoundException ce){
            throw new NoClassDefFoundError(ce.getMessage());
        }
    }
}
