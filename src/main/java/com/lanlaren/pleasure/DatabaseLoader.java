/*
 * Opens a Database for a URL by building a PleasureDatabase from it; an IOException goes back to
 * the caller.
 */
package com.lanlaren.pleasure;

import com.lanlaren.apputil.D;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.pleasure.pldb.PleasureDatabase;

import java.io.IOException;

public class DatabaseLoader {
    public static Database load(String url) throws IOException {
        D.b("DatabaseLoader: loading " + url);
        return new PleasureDatabase(url);
    }
}
