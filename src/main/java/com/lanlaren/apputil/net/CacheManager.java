package com.lanlaren.apputil.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Hashtable;

/**
 * The local cache of remote files: their infos, and their segments (see MultiSegDivider) as
 * files under the cache folder (the "pdtp.cache" property, else a folder in the temporary
 * folder). A segment is downloaded again when it is missing, shorter than the file now has,
 * or in overwrite mode.
 */
public class CacheManager {
    static File cacheDir;
    static boolean overwriteMode;
    static int loadingCount;
    static Hashtable infos = new Hashtable();

    static synchronized File getCacheDir() {
        if (cacheDir == null) {
            String dir = System.getProperty("pdtp.cache");
            cacheDir = (dir != null) ? new File(dir)
                : new File(System.getProperty("java.io.tmpdir"), "pdtp-cache");
        }
        return cacheDir;
    }

    static File toCacheFile(URL url, int segment) {
        String name = url.getHost() + "_" + url.getPort() + url.getPath();
        return new File(getCacheDir(), name.replace(':', '_') + "." + segment);
    }

    /**
     * In overwrite mode every segment is downloaded again.
     */
    public static synchronized void setCacheOverwriteMode(boolean f) {
        overwriteMode = f;
    }

    public static synchronized boolean isLoading() {
        return loadingCount > 0;
    }

    /**
     * The info of the URL, asked of its server ("?data=info"); kept until overwrite mode.
     */
    public static URLInfo getURLInfoOf(URL url) throws IOException {
        String key = url.toString();
        URLInfo info;
        synchronized (CacheManager.class) {
            info = overwriteMode ? null : (URLInfo)infos.get(key);
        }
        if (info == null) {
            InputStream in = new URL(url, url.getPath() + "?data=info").openStream();
            try {
                info = URLInfo.load(in);
            } finally {
                in.close();
            }
            synchronized (CacheManager.class) {
                infos.put(key, info);
            }
        }
        return info;
    }

    /**
     * Downloads the segments that the cache lacks, then tells the DownloadScheduler listeners
     * when anything was downloaded.
     */
    public static void downloadAll(URL[] urls, File[] files, URLInfo[] urlInfos) throws IOException {
        synchronized (CacheManager.class) {
            loadingCount++;
        }
        boolean downloaded = false;
        try {
            for (int i = 0; i < urls.length; i++) {
                long expected = expectedLength(urls[i]);
                if (!overwriteMode && files[i].isFile() && files[i].length() >= expected) continue;
                download(urls[i], files[i]);
                downloaded = true;
            }
        } finally {
            synchronized (CacheManager.class) {
                loadingCount--;
            }
        }
        if (downloaded) DownloadScheduler.fireDownloadUpdated(CacheManager.class, urls[0]);
    }

    /** the "sz" of a part URL */
    static long expectedLength(URL url) {
        String q = url.getQuery();
        int i = (q == null) ? -1 : q.indexOf("sz=");
        if (i < 0) return 0;
        int j = q.indexOf('&', i);
        return Long.parseLong(q.substring(i + 3, (j < 0) ? q.length() : j));
    }

    static void download(URL url, File file) throws IOException {
        file.getParentFile().mkdirs();
        File part = new File(file.getPath() + ".part");
        InputStream in = url.openStream();
        try {
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                long max = expectedLength(url), got = 0; // the server keeps the connection open after sz bytes
                for (int n; (max == 0 || got < max)
                        && (n = in.read(buf, 0, (max == 0) ? buf.length : (int) Math.min(buf.length, max - got))) > 0; got += n)
                    out.write(buf, 0, n);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        file.delete();
        if (!part.renameTo(file)) throw new IOException("cannot write " + file);
    }
}
