/*
 * Keeps one shared set of DownloadListeners and tells each, on the calling thread, that a URL was
 * downloaded.
 */
package com.lanlaren.apputil.net;

import java.net.URL;
import java.util.Vector;

/**
 * Keeps the listeners that hear of each finished download of the cache.
 */
public class DownloadScheduler {
    static Vector listeners = new Vector();

    public static synchronized void registerDownloadListener(DownloadListener l) {
        if (!listeners.contains(l)) listeners.addElement(l);
    }

    public static synchronized void removeDownloadListener(DownloadListener l) {
        listeners.removeElement(l);
    }

    static void fireDownloadUpdated(Object source, URL url) {
        Object[] ls;
        // The listeners are copied under the same class lock that the static synchronized methods
        // take, then called outside it, so a listener may register or remove itself during its
        // callback.
        synchronized (DownloadScheduler.class) {
            ls = listeners.toArray();
        }
        DownloadEvent e = new DownloadEvent(source, url);
        for (int i = 0; i < ls.length; i++) {
            ((DownloadListener)ls[i]).downloadUpdated(e);
        }
    }
}
