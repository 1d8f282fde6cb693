/*
 * Plugin contract that extends AppBuilder and also exposes an AppConfig. MODULE_PLUGIN_NAME is the
 * plugin group name for such modules.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.generic.AppBuilder;
import com.lanlaren.apputil.generic.AppConfig;

public interface DatabaseViewer extends AppBuilder
{
    public static final String MODULE_PLUGIN_NAME =
      "DATASET_DATABASE_VIEWER";
    public AppConfig getApp();
}
