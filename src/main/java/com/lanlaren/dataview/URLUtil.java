/*
 * Reads a viewport rectangle from the "vp" entry of a URL query, taking its first four items as x,
 * y, width and height; null means no usable viewport.
 */
package com.lanlaren.dataview;

import com.lanlaren.apputil.datatransfer.URLEntry;
import com.lanlaren.apputil.datatransfer.URLQuery;
import com.lanlaren.apputil.datatransfer.URLRepresentation;

/**
 * URL からビューポートを読み取るユーティリティ。
 */
public class URLUtil {

    public URLUtil() {
    }

    public static Rect2D parseViewport(URLRepresentation url)
    {
        URLQuery urlQuery = new URLQuery(url);
        URLEntry entry = urlQuery.getEntryFor("vp");
        if (entry == null)
        {   return null;
        }

        return parseViewport(entry);
    }

    public static Rect2D parseViewport(URLEntry entry)
    {

        // Fewer than four items yields null, items past the fourth are ignored, and a non-numeric
        // item throws NumberFormatException from Double.parseDouble.
        if (entry.size() >= 4)
        {   double x = Double.parseDouble(entry.itemAt(0));
            double y = Double.parseDouble(entry.itemAt(1));
            double w = Double.parseDouble(entry.itemAt(2));
            double h = Double.parseDouble(entry.itemAt(3));
            return new Rect2D(x, y, w, h);
        }
        else
        {   return null;
        }
    }


}
