package com.lanlaren.apputil.net;

import java.util.EventListener;

public interface DownloadListener extends EventListener {
    /**
     * Called on the downloading thread.
     */
    public void downloadUpdated(DownloadEvent e);
}
