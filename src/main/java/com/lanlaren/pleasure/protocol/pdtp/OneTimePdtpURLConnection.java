/*
 * Fetches one pdtp resource over a fresh socket on each getInputStream() call. It normalises the
 * URL path, sends a single GETFILE text line carrying either a byte range or a data parameter,
 * reads one status byte, and returns the socket's input stream positioned just after it. connect()
 * only sets the connected flag, so no network work happens until getInputStream(). The socket is
 * kept in no field; the caller owns the returned stream.
 */
package com.lanlaren.pleasure.protocol.pdtp;

import com.lanlaren.apputil.datatransfer.QueryFormatException;
import com.lanlaren.apputil.datatransfer.URLEntry;
import com.lanlaren.apputil.datatransfer.URLQuery;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

public class OneTimePdtpURLConnection
extends URLConnection
{
    static final boolean debug = false;
    static int defaultPort = 55055;
    static String defaultRootFile = "default.inf";
    InputStream is;

    OneTimePdtpURLConnection(URL url)
    {
        super(url);
    }


    public void connect()
    throws IOException
    {
        if (!connected)
        {
            connected = true;
        }
    }

    synchronized public InputStream getInputStream()
    throws IOException
    {
        connect();

        String host = url.getHost();
        int port = url.getPort();
        String file = url.getPath();
        String query = url.getQuery();


        // Path normalisation: /./a becomes a, /../a becomes ../a, and a path longer than four
        // characters with a colon at index 2, such as /C:/x, loses its leading slash to give C:/x;
        // any other path keeps its leading slash.
        if (file.startsWith("/./"))
        {
            file = file.substring(3);
        }
        else if (file.startsWith("/../"))
        {
            file = file.substring(1);
        }
        else if (file.length() > 4)
        {
            if (file.charAt(2) == ':')
                file = file.substring(1);
        }

        // Spaces become %20 after normalisation; e.g. /my file.dat is sent as /my%20file.dat.
        file = replace(file, " ", "%20");
        if (port == -1)
        {
            port = defaultPort;
        }

        // A bare / asks the server for defaultRootFile instead of the root path.
        if (file.equals("/"))
        {
            file = defaultRootFile;
        }

        // Without off or sz the request carries offset 0 and size -1.
        int offset = 0;
        int size   = -1;
        String dataQueryString = null;

        if (query != null)
        {
            URLQuery urlQuery = new URLQuery(query);
            URLEntry entry = urlQuery.getEntryFor("off");
            if (entry != null)
            {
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

            entry = urlQuery.getEntryFor("data");
            if (entry != null)
            {
                // data must carry exactly one value; it is sent on as data=<value>.
                if (entry.size() != 1)
                    throw new QueryFormatException(query);
                dataQueryString = "data=" + entry.itemAt(0);
            }
        }

        // Host comes from the URL as is; port is the URL's port or defaultPort.
        Socket socket = new Socket(host, port);
        OutputStream os = socket.getOutputStream();
        PrintWriter ps = new PrintWriter(os, true);
        InputStream ris = socket.getInputStream();

        // E.g. off=100&sz=50 on /a.dat sends GETFILE /a.dat 100 50; when data is present, offset
        // and size are not sent.
        if (dataQueryString != null)
            ps.println("GETFILE " + file + " " + dataQueryString);
        else
            ps.println("GETFILE " + file +" "+ offset +" "+ size);
        ps.flush();
        // The server replies with one status byte; only 0 counts as success, and -1 at end of
        // stream also raises the IOException.
        int isOk = ris.read();
        if (isOk != 0)
        {
            throw new IOException(file + ":remote resource not found!");
        }

        return ris;
    }

    /**
     * Replaces every occurrence by rebuilding the string, restarting the search from index 0 each
     * round; it ends only when the result no longer contains replaceTarget, as with a space
     * replaced by %20 here.
     */
    protected static String replace(String original, String replaceTarget,
                                    String newString)
    {
        String resultString = original;

        int    sourceLength = replaceTarget.length();

        for (;;)
        {
            int index = resultString.indexOf(replaceTarget);
            if (index == -1)
            {
                break;
            }

            resultString = resultString.substring(0, index)
                + newString
                + resultString.substring(index + sourceLength);
        }

        return resultString;
    }
}
