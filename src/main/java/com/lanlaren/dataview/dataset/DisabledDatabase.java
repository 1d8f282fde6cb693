/*
 * Placeholder Database for a URL: its name comes from the file part of the URL and its type is
 * "Not available". It reports no indexing and no icon.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.dataview.Indexing;

import java.net.URL;

import javax.swing.Icon;

public class DisabledDatabase extends AbstractDatabase
{
    public DisabledDatabase(URL url)
    {
        this.name = Filename.getFilename(url.getFile());
        this.type = "Not available";
        this.urlRepresentation = new URLRepresentation(url);
    }

    public DisabledDatabase(URL url, String type)
    {
        this.name = Filename.getFilename(url.getFile());
        this.type = "Not available";
        this.urlRepresentation = new URLRepresentation(url);
    }

    /**
     * Returns null, so callers that read the indexing of a database must handle this case.
     */
    public Indexing getIndexing()
    {
        return null;
    }

    public Icon getIcon()
    {
        return null;
    }
}
