/*
 * Configures a list-style application. The constructor sets its name, localized titles, icons and
 * menu, and lays out a data-flow tree of Loader, Filter, Panel and Saver units, each given its
 * class by a class= entry. main initializes plugins, launches the application with this config and
 * prints the resulting actions.
 */
package com.lanlaren.pleasure.app.trendlist;

import com.lanlaren.apputil.Application;
import com.lanlaren.apputil.ApplicationLauncher;
import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.generic.GenericApplication;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.menu.MenuCustomizer;
import com.lanlaren.pleasure.PleasureAppConfig;
import com.lanlaren.pleasure.PleasurePluginInit;

import javax.swing.Action;

/**
 * Standard list application sample
 */
public class TrendListConfig extends PleasureAppConfig {

    /**
     * Looks up i18n strings keyed by this class, first loading the class by name into
     * trendListConfigClass if that field is still null.
     */
    static I18NSupport i18n = I18NSupport.get(
            (TrendListConfig.trendListConfigClass==null)
                ?TrendListConfig.trendListConfigClass=loadClass("com.lanlaren.pleasure.app.trendlist.TrendListConfig")
                :TrendListConfig.trendListConfigClass);
    static int instanceCount;
    
    public String getTitle(){
        // Each call increments one counter shared by all instances, so successive titles read "
        // #1", " #2" and so on, whichever window asks.
        instanceCount++;
        return super.getTitle() + " #" + instanceCount;
    }
    static Class trendListConfigClass;
    public TrendListConfig() {

        setApplicationName(/** language independent application name */ "TrendList");
        setApplicationDescription(i18n.s("List"));
        setDesktopGroupName(i18n.s("List"));
        setTitle(i18n.s("List"));
        setIcon(IconFactory.createIListIcon());
        setTitleIcon(IconFactory.createListIcon());
        setNewWindowAvailable(true);

        setMenuTreeDescription(MenuCustomizer.createNetFullMenu());
        // The Filter unit's class name is resolved through Class.forName and cached in
        // locationItemListPreProcessorClass, so a missing class makes the constructor throw
        // NoClassDefFoundError.
        setDataFlowTreeDescription(new String[]{"/",
                    "Loader", "Loader/", 
                        "Filter", "Filter/", 
                            "Panel/" , "Panel/" ,
                                "Saver/" ,
                        "Filter", "class=" + ((locationItemListPreProcessorClass == null)
                                ? locationItemListPreProcessorClass = loadClass("com.lanlaren.pleasure.files.PLocationItemListPreProcessor")
                                : locationItemListPreProcessorClass).getName(),
                    "Loader", "class=com.lanlaren.dataview.dataset.ItemListLoaderUnit",
                    "Panel" , "class=com.lanlaren.dataview.advanced.DefaultItemListView",
                    "Saver" , "class=com.lanlaren.dataview.dataset.ItemListSaverUnit",
        });
    }

    public static void main(String[] args) {
        PleasurePluginInit.init();
        Application app = new GenericApplication(new TrendListConfig());
        ApplicationLauncher.launch(app, args);
        Action[] actions = app.getActions();

        for (int i = 0; i < actions.length; i++) {
            System.out.println("...acton " + i + " =" + actions[i]);
        }
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    static Class locationItemListPreProcessorClass;

}
