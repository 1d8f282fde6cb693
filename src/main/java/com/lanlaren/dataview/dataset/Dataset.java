/*
 * Common view of a data item: a name, a type string, a URL form, an Indexing, and a parent Dataset
 * that links items into a hierarchy.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.dataview.Indexing;

public interface Dataset extends URLProvider
{

    String getName();
    String getType();
    URLRepresentation getURLRepresentation();

    Indexing getIndexing();

    Dataset getParent();
}
