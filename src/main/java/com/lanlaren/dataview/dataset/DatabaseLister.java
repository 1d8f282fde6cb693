/*
 * Plugin contract for sources that supply an array of available databases.
 */
package com.lanlaren.dataview.dataset;

public interface DatabaseLister
{
    public Database[] getDatabases();
}
