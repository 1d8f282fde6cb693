package com.lanlaren.apputil.net;

/**
 * Marks data that is filled in piece by piece as its downloads arrive (see DownloadScheduler).
 */
public interface IncrementalUpdate {
}
