package com.lanlaren.apputil.net;

import java.net.URL;
import java.util.EventObject;

/**
 * Tells that the parts of a URL have been downloaded into the cache.
 */
public class DownloadEvent extends EventObject {
    URL url;

    public DownloadEvent(Object source, URL url) {
        super(source);
        this.url = url;
    }

    public URL getURL() {
        return url;
    }
}
