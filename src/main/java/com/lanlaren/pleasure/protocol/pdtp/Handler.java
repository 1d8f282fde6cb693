/*
 * Opens pdtp URLs through a CachedPdtpURLConnection, which starts with caching off, and reports
 * 55055 as the scheme's default port.
 */
package com.lanlaren.pleasure.protocol.pdtp;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler
extends URLStreamHandler
{
    synchronized public URLConnection openConnection(URL url)
        throws IOException
    {
        return new CachedPdtpURLConnection(url);
    }

    public int getDefaultPort()
    {
        return 55055;
    }
}
