/*
 * Sets up the application's runtime before the generic application starts. init installs a URL
 * stream handler factory, sets the default connection fields of the URL input dialog, declares
 * plugin groups, and then registers a fixed set of module instances with PluginManager. Each group
 * is keyed by a name and given either a class name string or a Class object. Class objects are
 * loaded through classForName and cached in the static fields at the bottom, so a later call
 * reuses the already loaded class. Groups are declared before any module is registered.
 */
package com.lanlaren.pleasure;

import com.lanlaren.apputil.panels.URLInputDialog;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.ResourcePlotModelLoader;
import com.lanlaren.dataview.ResourcePlotModelSaver;
import com.lanlaren.dataview.dataset.DBItemListLoader;
import com.lanlaren.dataview.dataset.DBPlotModelLoader;
import com.lanlaren.dataview.dataset.DatasetItemListLoader;
import com.lanlaren.dataview.dataset.GlobalDBItemListLoader;
import com.lanlaren.dataview.dataset.ItemListPlotModelLoader;
import com.lanlaren.dataview.dataset.ResourceItemListLoader;
import com.lanlaren.dataview.dataset.ResourceItemListSaver;
import com.lanlaren.dataview.dataset.TrendFamilyPlotModelLoader;
import com.lanlaren.dataview.dataset.URLListFileLoader;
import com.lanlaren.dataview.dataset.URLListFileSaver;
import com.lanlaren.dataview.report.ResourceReportSheetModelLoader;
import com.lanlaren.pleasure.app.graph3d.LGraph3DViewModule;
import com.lanlaren.pleasure.app.graph3d.SGraph3DViewModule;
import com.lanlaren.pleasure.app.graph3d.VGraph3DViewModule;
import com.lanlaren.pleasure.app.gridgraph.V2GridGraphViewModule;
import com.lanlaren.pleasure.app.gridgraph.V3GridGraphViewModule;
import com.lanlaren.pleasure.app.gridgraph.VGridGraphViewModule;
import com.lanlaren.pleasure.app.gridgraph.VGridPlotModule;
import com.lanlaren.pleasure.app.multigraph.MultiGraphModule;
import com.lanlaren.pleasure.app.report.ReportModule;
import com.lanlaren.pleasure.app.search.SearchModule;
import com.lanlaren.pleasure.app.timetable.decadelong.DecadeLongRecordPanelModule;
import com.lanlaren.pleasure.app.timetable.monthly.MonthlyRecordPanelModule;
import com.lanlaren.pleasure.app.timetable.yearly.YearlyRecordPanelModule;
import com.lanlaren.pleasure.app.trendgraph.TrendGraph2xModule;
import com.lanlaren.pleasure.app.trendgraph.TrendGraph4xModule;
import com.lanlaren.pleasure.app.trendgraph.TrendGraphModule;
import com.lanlaren.pleasure.app.trendlist.TrendListModule;
import com.lanlaren.pleasure.app.workshop.WorkShopAppModule;
import com.lanlaren.pleasure.files.DefaultInfoItemListLoader;
import com.lanlaren.pleasure.files.PCSVFilePlotModelLoader;
import com.lanlaren.pleasure.files.PCSVFilePlotModelSaver;
import com.lanlaren.pleasure.files.PLocationItemListLoader;
import com.lanlaren.pleasure.files.PPSSettingsLoader;
import com.lanlaren.pleasure.files.PPSSettingsSaver;
import com.lanlaren.pleasure.files.PPlotModelLoader;
import com.lanlaren.pleasure.files.PPlotModelSaver;
import com.lanlaren.pleasure.files.UDSPlotModelLoader;
import com.lanlaren.pleasure.gui.time.STARTimeDialogPlugin;
import com.lanlaren.pleasure.pldb.PLDBDatabaseDriver;
import com.lanlaren.pleasure.pldb.PLDBDatabaseLister;
import com.lanlaren.pleasure.pldb.PLDBURLParser;
import com.lanlaren.pleasure.pps.evaluators.LocalValueLogicBuilder;
import com.lanlaren.pleasure.pps.evaluators.ValueLogicBuilder;
import com.lanlaren.pleasure.pps.local.LocalSessionFactory;
import com.lanlaren.pleasure.protocol.Factory;
import com.lanlaren.pleasure.pws.PWSChannelPropDB;
import com.lanlaren.pleasure.services.PleasureGraphAppBuilder;

import java.net.URL;

public class PleasurePluginInit implements PleasureConstants {

    public static void init() {
        // The JDK lets a URL stream handler factory be set only once per JVM, so calling init a
        // second time throws an Error here. This line sits outside the try block.
        URL.setURLStreamHandlerFactory(new Factory());

        // These static defaults are what the URL input dialog starts with: the pdtp protocol on
        // localhost port 55055 with an empty path.
        URLInputDialog.defaultProtocol = "pdtp";
        URLInputDialog.defaultPort = 55055;
        URLInputDialog.defaultHost = "localhost";
        URLInputDialog.defaultPath = "";

        // An exception in either step skips everything after it. If group declaration fails, no
        // modules are registered at all.
        try {
            // Each ternary loads its class only when the cached field is still null and stores the
            // result, so repeated init calls skip the Class.forName lookup. Entries given as
            // strings are passed on as names without being loaded here.
            PluginManager.addPluginGroups(new PluginGroup[]{
                    new PluginGroup("WORKSHOP_MODULE", "com.lanlaren.pleasure.WorkShopModule"),

                    new PluginGroup("GRID_GRAPH_VIEW_MODULE", gridGraphViewModuleClass != null ? gridGraphViewModuleClass : (gridGraphViewModuleClass = classForName("com.lanlaren.pleasure.app.gridgraph.GridGraphViewModule"))),
                    new PluginGroup("GRAPH3D_VIEW_MODULE", graph3DViewModuleClass != null ? graph3DViewModuleClass : (graph3DViewModuleClass = classForName("com.lanlaren.pleasure.app.graph3d.Graph3DViewModule"))),
                    new PluginGroup("TIME_TABLE_VIEW_MODULE", timeTableViewModuleClass != null ? timeTableViewModuleClass : (timeTableViewModuleClass = classForName("com.lanlaren.pleasure.app.timetable.TimeTableViewModule"))),
                    new PluginGroup("REPORT_SHEET_VIEW_MODULE", reportSheetViewModuleClass != null ? reportSheetViewModuleClass : (reportSheetViewModuleClass = classForName("com.lanlaren.dataview.report.ReportSheetViewModule"))),

                    new PluginGroup(EVALUATION_LOGIC_PLUGIN, evaluationLogicBuilderClass != null ? evaluationLogicBuilderClass : (evaluationLogicBuilderClass = classForName("com.lanlaren.dataview.dataset.EvaluationLogicBuilder"))),

                    new PluginGroup("DATASET_SELECTED_ITEMLIST_VIEWER", selectedItemListViewerClass != null ? selectedItemListViewerClass : (selectedItemListViewerClass = classForName("com.lanlaren.dataview.dataset.SelectedItemListViewer"))),
                    new PluginGroup("DATASET_ITEMLIST_VIEWER", itemListViewerClass != null ? itemListViewerClass : (itemListViewerClass = classForName("com.lanlaren.dataview.dataset.ItemListViewer"))),
                    new PluginGroup("DATASET_DATABASE_VIEWER", databaseViewerClass != null ? databaseViewerClass : (databaseViewerClass = classForName("com.lanlaren.dataview.dataset.DatabaseViewer"))),
                    new PluginGroup("DATASET_TRENDDATA_VIEWER", trendDataViewerClass != null ? trendDataViewerClass : (trendDataViewerClass = classForName("com.lanlaren.dataview.dataset.TrendDataViewer"))),
                    new PluginGroup("DATASET_DATAFRAGMENT_VIEWER", dataFragmentViewerClass != null ? dataFragmentViewerClass : (dataFragmentViewerClass = classForName("com.lanlaren.dataview.dataset.DataFragmentViewer"))),
                    new PluginGroup("DATASET_MARKED_DATAFRAGMENT_VIEWER", markedDataFragmentViewerClass != null ? markedDataFragmentViewerClass : (markedDataFragmentViewerClass = classForName("com.lanlaren.dataview.dataset.MarkedDataFragmentViewer"))),

                    new PluginGroup("CHANNEL_PROP_DB", channelPropDBClass != null ? channelPropDBClass : (channelPropDBClass = classForName("com.lanlaren.dataview.dataset.ChannelPropDB"))),

                    new PluginGroup("TREND_DB_LISTER", "com.lanlaren.dataview.dataset.DatabaseLister"),
                    new PluginGroup("TREND_DB_DRIVER", "com.lanlaren.dataview.dataset.DatabaseDriver"),
                    new PluginGroup("PPS_SESSION", "com.lanlaren.dataview.dataset.SearchSessionFactory"),
                    new PluginGroup("TREND_URL_PARSER", "com.lanlaren.dataview.dataset.URLParser"),

                    new PluginGroup("ITEM_LIST_LOADER", "com.lanlaren.dataview.dataset.ItemListLoader"),
                    new PluginGroup("ITEM_LIST_SAVER", "com.lanlaren.dataview.dataset.ItemListSaver"),

                    new PluginGroup("PLOT_MODEL_LOADER", plotModelLoaderClass != null ? plotModelLoaderClass : (plotModelLoaderClass = classForName("com.lanlaren.dataview.PlotModelLoader"))),
                    new PluginGroup("PLOT_MODEL_SAVER", plotModelSaverClass != null ? plotModelSaverClass : (plotModelSaverClass = classForName("com.lanlaren.dataview.PlotModelSaver"))),
                    new PluginGroup("SEARCH_MODEL_LOADER", searchModelLoaderClass != null ? searchModelLoaderClass : (searchModelLoaderClass = classForName("com.lanlaren.pleasure.app.search.SearchModelLoader"))),
                    new PluginGroup("SEARCH_MODEL_SAVER", searchModelSaverClass != null ? searchModelSaverClass : (searchModelSaverClass = classForName("com.lanlaren.pleasure.app.search.SearchModelSaver"))),
                    new PluginGroup("REPORT_SHEET_MODEL_LOADER", reportSheetModelLoaderClass != null ? reportSheetModelLoaderClass : (reportSheetModelLoaderClass = classForName("com.lanlaren.dataview.report.ReportSheetModelLoader"))),

                    new PluginGroup("com.lanlaren.dataview.GRAPH_APP_BUILDER", "com.lanlaren.dataview.GraphAppBuilder"),
            });
            // The whole module array is built before registerPlugins is called. If any module
            // constructor throws, the array is never finished and none of the modules are
            // registered. The three record panel modules from the report packages use fully
            // qualified names because they share simple names with the timetable modules imported
            // above.
            PluginManager.registerPlugins(new PluginModule[]{
                    new TrendListModule(),
                    new TrendGraphModule(),
                    new TrendGraph2xModule(),
                    new TrendGraph4xModule(),
                    new MultiGraphModule(),
                    new ReportModule(),
                    new WorkShopAppModule(),
                    new SearchModule(),

                    new VGridGraphViewModule(),
                    new V2GridGraphViewModule(),
                    new V3GridGraphViewModule(),
                    new VGridPlotModule(),
                    new LGraph3DViewModule(),
                    new SGraph3DViewModule(),
                    new VGraph3DViewModule(),

                    new ValueLogicBuilder(),
                    new LocalValueLogicBuilder(),

                    new STARTimeDialogPlugin(),

                    new PLDBDatabaseLister(),
                    new PLDBDatabaseDriver(),
                    new PLDBURLParser(),

                    new PCSVFilePlotModelLoader(),
                    new ResourcePlotModelLoader(),
                    new TrendFamilyPlotModelLoader(),
                    new DBPlotModelLoader(),
                    new ItemListPlotModelLoader(),
                    new PPlotModelLoader(),
                    new UDSPlotModelLoader(),

                    new ResourcePlotModelSaver(),
                    new PPlotModelSaver(),
                    new PCSVFilePlotModelSaver(),

                    new URLListFileLoader(),
                    new DefaultInfoItemListLoader(),
                    new PLocationItemListLoader(),
                    new ResourceItemListLoader(),
                    new GlobalDBItemListLoader(),
                    new DatasetItemListLoader(),
                    new DBItemListLoader(),

                    new URLListFileSaver(),
                    new ResourceItemListSaver(),
                    new PPSSettingsLoader(),
                    new PPSSettingsSaver(),

                    new ResourceReportSheetModelLoader(),
                    new DecadeLongRecordPanelModule(),
                    new YearlyRecordPanelModule(),
                    new MonthlyRecordPanelModule(),
                    new com.lanlaren.pleasure.app.report.decadelong.DecadeLongRecordPanelModule(),
                    new com.lanlaren.pleasure.app.report.yearly.YearlyRecordPanelModule(),
                    new com.lanlaren.pleasure.app.report.monthly.MonthlyRecordPanelModule(),
                    new LocalSessionFactory(),
                    new PleasureGraphAppBuilder(),
                    new PWSChannelPropDB(),
            });

        } catch (Exception e) {
            // The failure is only printed, and init returns normally, so the application still
            // starts with whatever was registered before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Loads a class by name for the group table. A missing class is turned into a
     * NoClassDefFoundError, which is an Error rather than an Exception, so init's catch block does
     * not stop it.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Package-private cache of group Class objects, filled the first time init loads each one and
     * null until then.
     */
    static Class gridGraphViewModuleClass;
    static Class graph3DViewModuleClass;
    static Class timeTableViewModuleClass;
    static Class reportSheetViewModuleClass;
    static Class evaluationLogicBuilderClass;
    static Class selectedItemListViewerClass;
    static Class itemListViewerClass;
    static Class databaseViewerClass;
    static Class trendDataViewerClass;
    static Class dataFragmentViewerClass;
    static Class markedDataFragmentViewerClass;
    static Class channelPropDBClass;
    static Class plotModelLoaderClass;
    static Class plotModelSaverClass;
    static Class searchModelLoaderClass;
    static Class searchModelSaverClass;
    static Class reportSheetModelLoaderClass;
}
