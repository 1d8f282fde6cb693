/*
 * Configures the MultiGraph desktop application. The constructor sets the name, a localized
 * description, group and title, the icon and the menu, and a data flow tree. That tree chains a
 * loader and two preprocessors to an icon, a saver and a resource encoder, then to a switch panel
 * over seven graph configurations. The static i18n bundle is resolved from this class during class
 * initialization, before any constructor uses it. getTitle appends a running number to the
 * inherited title.
 */
package com.lanlaren.pleasure.app.multigraph;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.menu.MenuCustomizer;
import com.lanlaren.pleasure.PleasureAppConfig;

/**
 * MultiGraph Desktop.
 */


public class MultiGraphConfig extends PleasureAppConfig {

    /**
     * Shared by every instance and bumped on every getTitle call, not once per instance.
     */
    static int instanceCount;

    public String getTitle() {

        // Incrementing before building the string makes the first call return the base title plus
        // " #1" and the second " #2", even when both calls come from the same instance.
        instanceCount++;
        return super.getTitle() + " #" + instanceCount;
    }

    /**
     * Lazily filled cache for the Class object handed to I18NSupport, set by the ternary in the
     * initializer below.
     */
    static Class multiGraphConfigClass;

    static I18NSupport i18n = I18NSupport.get(


            (multiGraphConfigClass == null ? (multiGraphConfigClass = class$(

                    "com.lanlaren.pleasure.app.multigraph.MultiGraphConfig")) : multiGraphConfigClass)
            );

    /** Creates new MultiGraphConfig */
    public MultiGraphConfig() {

        setApplicationName("MultiGraph");
        // The constructor may use i18n because static initializers finish before any instance is
        // built.
        setApplicationDescription(i18n.s("Graph"));
        setDesktopGroupName(i18n.s("Graph"));
        setTitle(i18n.s("Graph"));
        setIcon(IconFactory.createIGraphIcon());
        setNewWindowAvailable(true);

        setMenuTreeDescription(MenuCustomizer.createNetFullMenu());


        // Read in pairs, a key ending in "/" names the children of that node and a bare name maps
        // to its "class=" implementation: Loader leads to Pre1, Pre1 to Pre2, Pre2 to TitleIcon,
        // Saver and ResEncoder, ResEncoder to SelectPanel, and SelectPanel to Panel1 through
        // Panel7.
        String dfsd[] = new String[]{"/", "Loader",
"Loader/", "Pre1/", "Pre1/", "Pre2/", "Pre2/", "TitleIcon/ Saver/ ResEncoder/", "ResEncoder/", "SelectPanel/", "SelectPanel/", "Panel1 Panel2 Panel3, Panel4, Panel5, Panel6, Panel7", "TitleIcon", "class=com.lanlaren.dataview.advanced.GraphIcon", "Loader", "class=com.lanlaren.dataview.PlotModelLoaderUnit", "Saver", "class=com.lanlaren.dataview.PlotModelSaverUnit", "Pre1", "class=com.lanlaren.dataview.dataset.NullPlotModelPreProcessor", "Pre2", "class=com.lanlaren.dataview.advanced.PlotModelReloaderUnit", "ResEncoder", "class=com.lanlaren.apputil.generic.units.ResourceEncoder", "SelectPanel", "class=com.lanlaren.apputil.generic.units.UnitSwitchPanel", "Panel1", "class=com.lanlaren.pleasure.app.trendgraph.TrendGraphConfig", "Panel2", "class=com.lanlaren.pleasure.app.trendgraph.TrendGraph2xConfig", "Panel3", "class=com.lanlaren.pleasure.app.trendgraph.TrendGraph4xConfig", "Panel4", "class=com.lanlaren.pleasure.app.overlaygraph.OverlayGraphConfig", "Panel5", "class=com.lanlaren.pleasure.app.gridgraph.GridGraphConfig", "Panel6", "class=com.lanlaren.pleasure.app.timetable.TimeTableConfig", "Panel7", "class=com.lanlaren.pleasure.app.graph3d.Graph3DConfig"
        };



        setDataFlowTreeDescription(dfsd);


    }

    // Resolves a class by name, failing as a missing class definition
    static Class class$(String className) {
        // Turning the checked ClassNotFoundException into NoClassDefFoundError lets static
        // initializers call this without declaring an exception.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
// end of MultiGraphConfig
