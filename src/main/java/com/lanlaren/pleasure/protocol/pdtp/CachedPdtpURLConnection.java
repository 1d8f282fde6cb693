/*
 * Serves a byte range of a pdtp URL from local cache files when caching is on, and otherwise
 * defers to the socket-based parent connection. The range comes from the off and sz query
 * parameters, is clipped to the content length CacheManager reports, is split into segments by
 * MultiSegDivider, fetched with CacheManager.downloadAll(), and read back as one concatenated
 * stream positioned at the requested offset. The constructor turns caching off, so
 * setUseCaches(true) must be called before getInputStream() for the cached path to run.
 */
package com.lanlaren.pleasure.protocol.pdtp;

import com.lanlaren.apputil.datatransfer.QueryFormatException;
import com.lanlaren.apputil.datatransfer.URLEntry;
import com.lanlaren.apputil.datatransfer.URLQuery;
import com.lanlaren.apputil.io.ConcatInputStream;
import com.lanlaren.apputil.net.CacheManager;
import com.lanlaren.apputil.net.MultiSegDivider;
import com.lanlaren.apputil.net.URLInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class CachedPdtpURLConnection
extends PdtpURLConnection
{
    static final boolean debug = false;

    CachedPdtpURLConnection(URL url)
    {
        super(url);
        setUseCaches(false);
    }

    synchronized public InputStream getInputStream()
    throws IOException
    {
        if (!getUseCaches())
        {
            return super.getInputStream();
        }

        connect();

        String host = url.getHost();
        String protocol = url.getProtocol();
        int port = url.getPort();
        String file = url.getPath();
        String query = url.getQuery();

        // Only spaces are escaped to %20 here; unlike the parent, no /./, /../ or drive-letter
        // prefix handling is done.
        file = replace(file, " ", "%20");
        // Port falls back to 55055, the same number Handler.getDefaultPort() reports.
        if (port == -1)
        {
            port = 55055;
        }

        int offset = 0;
        int size   = -1;

        if (query != null)
        {
            URLQuery urlQuery = new URLQuery(query);
            URLEntry entry = urlQuery.getEntryFor("off");
            if (entry != null)
            {
                // Each of off and sz must carry exactly one value, otherwise QueryFormatException
                // is thrown.
                if (entry.size() != 1)
                    throw new QueryFormatException(query);
                offset = entry.intAt(0);
            }
            entry = urlQuery.getEntryFor("sz");
            if (entry != null)
            {
                if (entry.size() != 1)
                    throw new QueryFormatException(query);
                size = entry.intAt(0);
            }
        }

        // The cache lookup URL leaves out the query, so every range of the same file shares one
        // URLInfo.
        URL paramedURL = new URL(protocol, host, port, file);
        URLInfo urlInfo = CacheManager.getURLInfoOf(paramedURL);
        // With content length 1000: off=200 and no sz gives size 800; off=900, sz=300 exceeds
        // 1000, so size becomes 100; off=1200, sz=10 gives -200, clamped to 0.
        if (size == -1)
        {
            size = (int)urlInfo.getContentLength() - offset;
        }
        else if (offset + size > urlInfo.getContentLength())
        {
            size = (int)urlInfo.getContentLength() - offset;
            if (size < 0)
                size = 0;
        }

        MultiSegDivider divider
            = new MultiSegDivider(paramedURL, offset, size, urlInfo);

        File[] files = divider.getFiles();
        URLInfo[] urlInfos = divider.getURLInfos();

        CacheManager.downloadAll(divider.getURLs(), files, urlInfos);

        ConcatInputStream cis
            = new ConcatInputStream(files);

        // The first segment file may begin before the requested offset; that many bytes are
        // skipped in a loop because skip() may skip fewer bytes than asked.
        int skip = divider.getTopOffset();
        while (skip > 0)
        {
            skip -= cis.skip(skip);
        }

        return cis;
    }
}
