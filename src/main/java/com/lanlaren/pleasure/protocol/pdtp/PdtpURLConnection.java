/*
 * Fetches pdtp resources over a plain socket using a one-line GETFILE request followed by a
 * one-byte status reply. getInputStream() normalises the URL path, reads the off, sz and data
 * query parameters, opens a new socket, sends the request, and keeps that socket's input stream
 * and request writer in fields. getInputStreamFor() then sends further requests for other URLs
 * down the same socket, so it must follow a successful getInputStream() on the same instance, and
 * each response must be read to its end before the next request. replace() escapes spaces in paths
 * and is also used by the caching subclass.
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
import java.util.Hashtable;

public class PdtpURLConnection
extends URLConnection
{
    static final boolean debug = false;
    /**
     * Used when the URL has no port; Handler reports the same number.
     */
    static int defaultPort = 55055;
    /**
     * Sent in place of a bare / path.
     */
    static String defaultRootFile = "default.inf";
    /**
     * Both set by getInputStream() only after a 0 status and read by getInputStreamFor(); they
     * stay null until the first successful getInputStream().
     */
    InputStream is;
    PrintWriter pw;
    static Hashtable socketHash = new Hashtable();

    PdtpURLConnection(URL url)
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

    /**
     * Replaces every occurrence by rebuilding the string and restarting the search from index 0
     * each round; it ends only when the result no longer contains replaceTarget, as with a space
     * replaced by %20 in this class.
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


    /**
     * Synchronized together with getInputStreamFor(), so a request line and its status byte are
     * not interleaved with another call on this instance.
     */
    synchronized public InputStream getInputStream()
    throws IOException
    {
        connect();

        String host = url.getHost();
        int port = url.getPort();
        String file = url.getPath();
        String query = url.getQuery();


        // /./a becomes a, /../a becomes ../a, and a path longer than four characters with a colon
        // at index 2, such as /C:/x, loses its leading slash to give C:/x; other paths keep their
        // leading slash.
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

        // Escaping runs after normalisation; e.g. /my file.dat is sent as /my%20file.dat.
        file = replace(file, " ", "%20");
        if (port == -1)
        {
            port = defaultPort;
        }

        // A bare / is replaced by defaultRootFile instead of being sent as is.
        if (file.equals("/"))
        {
            file = defaultRootFile;
        }

        // Without off or sz the request carries offset 0 and size -1, which the request line sends
        // as is.
        int offset = 0;
        int size   = -1;
        String dataQueryString = null;

        if (query != null)
        {
            URLQuery urlQuery = new URLQuery(query);
            URLEntry entry = urlQuery.getEntryFor("off");
            if (entry != null)
            {
                // Each of off, sz and data must carry exactly one value, otherwise
                // QueryFormatException is thrown.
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
                if (entry.size() != 1)
                    throw new QueryFormatException(query);
                dataQueryString = "data=" + entry.itemAt(0);
            }
        }

        // Every call opens a new socket; the streams of any earlier call are replaced in the
        // fields below once this request succeeds.
        Socket socket = new Socket(host, port);
        OutputStream os = socket.getOutputStream();
        InputStream is = socket.getInputStream();

        PrintWriter pw = new PrintWriter(os, true);
        // E.g. off=100&sz=50 on /a.dat sends GETFILE /a.dat 100 50; when data is present, offset
        // and size are left out.
        if (dataQueryString != null)
            pw.println("GETFILE " + file + " " + dataQueryString);
        else
            pw.println("GETFILE " + file +" "+ offset +" "+ size);
        pw.flush();
        // Only a status byte of 0 counts as success; any other value, including -1 at end of
        // stream, throws.
        int isOk = is.read();
        if (isOk != 0)
        {
            throw new IOException(file + ":remote resource not found!");
        }

        // Stored only after success, so a failed request leaves the previous streams for
        // getInputStreamFor() in place.
        this.is = is;
        this.pw = pw;
        return is;
    }

    /**
     * Parses the URL exactly as getInputStream() does but opens no socket and does not call
     * connect(), so a null field here means getInputStream() never succeeded on this instance.
     */
    synchronized public InputStream getInputStreamFor(URL url)
    throws IOException
    {
        String host = url.getHost();
        int port = url.getPort();
        String file = url.getPath();
        String query = url.getQuery();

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

        file = replace(file, " ", "%20");
        if (port == -1)
        {
            port = defaultPort;
        }

        if (file.equals("/"))
        {
            file = defaultRootFile;
        }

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
                if (entry.size() != 1)
                    throw new QueryFormatException(query);
                dataQueryString = "data=" + entry.itemAt(0);
            }
        }

        // Reuses the streams opened by the last getInputStream() call
        InputStream is = this.is;
        PrintWriter pw = this.pw;

        if (dataQueryString != null)
            pw.println("GETFILE " + file + " " + dataQueryString);
        else
            pw.println("GETFILE " + file +" "+ offset +" "+ size);
        // The writer was created with autoflush, so flush() after println() only makes the send
        // explicit.
        pw.flush();
        // If the previous response was not fully read, this reads one of its bytes as the status.
        int isOk = is.read();
        if (isOk != 0)
        {
            throw new IOException(file + ":remote resource not found!");
        }
        // Returns the same stream object as earlier calls; the caller must read exactly this
        // response's bytes before the next request.
        return is;
    }
}
