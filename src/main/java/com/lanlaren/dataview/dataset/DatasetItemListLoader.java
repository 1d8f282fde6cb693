/*
 * Plugin that turns a resource URL holding a Dataset into an ItemList. accept uses
 * ResourceManager.prefetch to check that the resource is a Dataset. loadItemList then retrieves
 * the data and dispatches on its runtime type. An ItemList is returned as it is, while a Database,
 * TrendData or DataFragment is wrapped in a list named after it. Any other type raises
 * IOException.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.ResourceException;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.plugin.PluginModule;

import java.io.IOException;

public class DatasetItemListLoader extends PluginModule implements ItemListLoader
{
    /**
     * The Dataset Class, resolved by name on the first accept call and reused after that.
     */
    static Class datasetClass;

    public DatasetItemListLoader()
    {
        setName("DatasetItemListLoader");
        setDescription("Makes list for a given Resource url of Dataset");
    }

    public boolean accept(String url)
    {
        if (ResourceManager.isResourceURL(url)) {
            try {
                // A ResourceException is printed and the method falls through to false rather than
                // throwing.
                return ResourceManager.prefetch(url).isInstanceOf(datasetClass != null ? datasetClass : (datasetClass = loadClass("com.lanlaren.dataview.dataset.Dataset")));
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public ItemList loadItemList(String url) throws IOException
    {
        Dataset d = (Dataset)ResourceManager.retrieve(url).getData();
        D.b("DatasetItemListLoader loadItemList d=" + d.getClass());

        // The ItemList check comes first, so data that is also an ItemList is returned unchanged
        // whatever other type it has.
        if (d instanceof ItemList)
            return (ItemList)d;

        if (d instanceof Database)
            return fromDatabase((Database)d);

        if (d instanceof TrendData)
            return fromTrendData((TrendData)d);

        if (d instanceof DataFragment)
            return fromDataFragment((DataFragment)d);

        throw new IOException("Unsupported data:"
          + d.getClass().getName());
    }

    ItemList fromDatabase(Database db)
    {
        // The database's own group list is preferred. Only when that is null is a list built with
        // one TrendData per channel, in channel index order, named after the database.
        ItemList g = db.getGroupList();
        if (g != null) {
            return g; // g is already created.
        }

        int chCount = db.getChannelCount();
        ItemList tg = new ItemList();
        for (int i = 0; i < chCount; i++) {
            Channel ch = db.getChannelAt(i);
            TrendData td = ch.getTrendData();
            tg.addItem(td);
        }
        tg.setName(db.getName());
        return tg;
    }

    ItemList fromTrendData(TrendData td)
    {
        ItemList tg = new ItemList();
        tg.addItem(td);
        tg.setName(td.getName());
        return tg;
    }

    ItemList fromDataFragment(DataFragment fr)
    {
        ItemList tg = new ItemList();
        tg.addItem(fr);
        tg.setName(fr.getName());
        return tg;
    }

    /**
     * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps the
     * message.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
