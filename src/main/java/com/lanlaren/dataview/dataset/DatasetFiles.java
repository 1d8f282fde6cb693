/*
 * Holds the file name suffix for URL list files.
 */
package com.lanlaren.dataview.dataset;

public interface DatasetFiles
{
    public static final String URL_LIST_SUFFIX = ".lst";
}
