/*
 * Plugin module that creates in-process LocalSearchSession objects; accept() returns true for
 * every database, so this factory never turns one down.
 */
package com.lanlaren.pleasure.pps.local;

import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.SearchSession;
import com.lanlaren.dataview.dataset.SearchSessionFactory;

public class LocalSessionFactory
extends PluginModule
implements SearchSessionFactory
{
    public LocalSessionFactory()
    {
        // Name and description are set on the PluginModule base when the factory is constructed.
        setName("LocalSearchSession");
        setDescription("PPS session on local emulation mode.");
    }

    public boolean accept(Database database)
    {
        return true;
    }

    /**
     * Each call builds a new, independent session; none are pooled or reused.
     */
    public SearchSession getSearchSession(Database database)
    {
        return new LocalSearchSession(database);
    }
}
