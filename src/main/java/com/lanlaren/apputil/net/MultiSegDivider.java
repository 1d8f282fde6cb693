package com.lanlaren.apputil.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Divides a byte range of a URL into the fixed segments that the cache keeps, each one a file
 * of the cache and a part URL ("?off=..&sz=..").
 */
public class MultiSegDivider {
    /** segment size in bytes */
    public static final int SEGMENT_SIZE = 64 * 1024;

    URL[] urls;
    File[] files;
    URLInfo[] infos;
    int topOffset;

    public MultiSegDivider(URL url, int offset, int size, URLInfo info) throws MalformedURLException {
        int first = offset / SEGMENT_SIZE;
        int last = (size <= 0) ? first - 1 : (offset + size - 1) / SEGMENT_SIZE;
        int n = last - first + 1;
        urls = new URL[n];
        files = new File[n];
        infos = new URLInfo[n];
        topOffset = offset - first * SEGMENT_SIZE;
        for (int i = 0; i < n; i++) {
            long start = (long)(first + i) * SEGMENT_SIZE;
            long len = Math.min(SEGMENT_SIZE, info.getContentLength() - start);
            urls[i] = new URL(url, url.getPath() + "?off=" + start + "&sz=" + len);
            files[i] = CacheManager.toCacheFile(url, first + i);
            infos[i] = info;
        }
    }

    public URL[] getURLs() { return urls; }
    public File[] getFiles() { return files; }
    public URLInfo[] getURLInfos() { return infos; }

    /**
     * Where the range starts in the first segment.
     */
    public int getTopOffset() { return topOffset; }
}
