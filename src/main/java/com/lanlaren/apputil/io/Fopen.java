package com.lanlaren.apputil.io;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.util.MemoryElement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Opens one stream, either input or output, from a URL, a local path, "-" for stdin/stdout, or a
 * named resource; names ending in .gz or .GZ are compressed or decompressed on the fly.
 */
public class Fopen {

   //=================================================
   // log each opened stream, default = false
   public static boolean verbose  = false;
   final static boolean debug = false;
   final static int BUFSZ = 4096;
   //=================================================

   //---------------------------------------------------------------
   // Allow optional buffering of URL stream
   boolean bufferedURLStream = false;
   String pathname;

   InputStream input;

   OutputStream output;
   /**
    * Set only for stdin, so close() leaves System.in open; stdout does not set it and is closed.
    */
   boolean closeNotNeeded;

   String encoding;
   LineNumberReader lineNumberReader;
   PrintWriter printWriter;

   boolean gzipCompress = false;

   /**
    *  Open an URL or a pathname
    *
    *@param urlname   can be any of the following:
    *<OL><LI>URL, file://
    *<LI>URL, http://
    *<LI>remote URL, ftp://
    *<LI>pathname
    *<LI>stdin or stdout binary file(stdin or stdout)
    *<LI>-
    *<LI>resource:/// (readonly)
    *<LI>resource:$name (rw)
    *</OL>
    *A URL without file: or :// can also be a pathname
    *@param mode  if mode includes an 'r' then this is read access
    *if it includes a 'w' then you are writing
    *No append ability right now.
    */
   public Fopen(String urlname, String mode)
   throws IOException {
      if (urlname == null || mode == null)
         throw new IllegalArgumentException("url=" + urlname + ",mode=" + mode);
      // Compression is decided from the name alone, before any scheme is stripped, so "file:x.gz"
      // is still decompressed.
      gzipCompress = isGZIPCompressed(urlname);
      // The mode is searched for 'r' first, so a mode holding both letters, such as "rw", opens
      // for reading.
      if (mode.indexOf("r") != -1) {
         if (urlname.startsWith("resource:")) {
            // "resource:$name" is an in-memory element; any other "resource:" is a classpath
            // resource and can only be read.
            if (urlname.startsWith("resource:$"))
               openMemoryElementResourceInput(urlname);
            else
               openResourceInput(urlname);
         } else if (urlname.startsWith("file:"))
            openFileInput(urlname.substring(5));//strip off file:, must be local pathname
         else {
            try {
               // Anything the URL parser rejects, such as a bare relative path or "-", falls back
               // to a local file.
               openInput((URL) new URL(urlname), urlname);
            } catch (MalformedURLException murle) {
               openFileInput(urlname);
            }
         }
      } else if (mode.indexOf("w") != -1) {
         if (urlname.startsWith("resource:")) {
            if (urlname.startsWith("resource:$"))
               openMemoryElementResourceOutput(urlname);
            else
               throw new IOException("Resource writing is not supported: " + urlname);
            // what about URLs with file: in the front ?
         } else if (urlname.startsWith("file:"))
            openFileOutput(urlname.substring(5));//strip off file:, must be local pathname
         else {
            try {
               openOutput((URL) new URL(urlname), urlname);
            } catch (MalformedURLException murle) {
               openFileOutput(urlname);
            }
         }
      } else {
         throw new IllegalArgumentException(
         mode + " is not either -r or -w !");
      }
   }

   /**
    *Open local file
    *@see Fopen#Fopen(String, String)
    */
   public Fopen(File file, String mode) throws IOException {
      // Unlike the other opens, both directions here are wrapped in a buffer of BUFSZ bytes.
      gzipCompress = isGZIPCompressed(file);
      if (mode.indexOf("r") != -1) {
         pathname = file.getPath();
         if (gzipCompress)
            input = new BufferedInputStream(new GZIPInputStream(new FileInputStream(file)), BUFSZ);
         else
            input = new BufferedInputStream(new FileInputStream(file), BUFSZ);
         if (verbose)
            D.b("Reading " + pathname);
      } else if (mode.indexOf("w") != -1) {
         pathname = file.getPath();
         if (gzipCompress)
            output = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file)), BUFSZ);
         else
            output = new BufferedOutputStream(new FileOutputStream(file), BUFSZ);
         if (verbose)
            D.b("Writing " + pathname);
      } else {
         throw new IllegalArgumentException(
         mode + " is not either -r or -w !");
      }
   }

   /**
    *@see Fopen#Fopen(String, String)
    */
   public Fopen(URL url, String mode)
   throws IOException {
      gzipCompress = isGZIPCompressed(url);
      if (mode.indexOf("r") != -1) {
         // The pathname kept is only the file part of the URL, so host and protocol are lost for
         // getPath() and isRemote().
         openInput(url, url.getFile());
      } else if (mode.indexOf("w") != -1) {
         openOutput(url, url.getFile());
      } else {
         throw new IllegalArgumentException(
         mode + " is not either -r or -w !");
      }
   }

   /**
    * Return true if the URL is compressed using GZIP
    */
   static boolean isGZIPCompressed(URL url) {
      return isGZIPCompressed(url.getFile());
   }
   /**
    * Return true if the stream file is compressed using GZIP
    */
   static boolean isGZIPCompressed(File file) {
      return isGZIPCompressed(file.getPath());
   }
   /**
    * Return true if the stream file is compressed using GZIP
    */
   static boolean isGZIPCompressed(String name) {
      // Only a lower or upper case ".gz" counts; a mixed case such as ".Gz" is treated as plain.
      return name.endsWith(".gz") || name.endsWith(".GZ");
   }
   /**
    * Return the input stream.
    * Do not use this if you want to close the stream prematurely!
    */
   public InputStream in () {
      // Throws once close() has cleared pathname.
      check();
      if (input == null)
         throw new RuntimeException("in() method called to output Fopen object!");
      return input;
   }
   /**
    * Return the ouput stream.
    * Do not use this if you want to close the stream prematurely!
    */
   public OutputStream out () {
      check();
      if (output == null)
         throw new RuntimeException("out() method called to input Fopen object!");
      return output;
   }
   public void setEncoding(String encoding) {
      this.encoding = encoding;
   }
   public String getEncoding() {
      return encoding;
   }
   /**
    * Get an InputStreamReader to read crudely translated from bytes
    * Do not use this if you want to close the stream prematurely!
    */
   public Reader getReader() throws IOException {
      // A one-character encoding name is ignored and the platform default is used.
      if (encoding != null && encoding.length() > 1)
         return new InputStreamReader(in(), encoding);
      else
         return new InputStreamReader(in());
   }
   /**
    * Get an OutputStreamWriter to write crudely translated to bytes
    * Do not use this if you want to close the stream prematurely!
    */
   public Writer getWriter() throws IOException {
      if (encoding != null && encoding.length() > 1)
         return new OutputStreamWriter(out(), encoding);
      else
         return new OutputStreamWriter(out());
   }
   /**
    * Get a line number reader to keep track of line numbers
    */
   public LineNumberReader getLineNumberReader() throws IOException {
      // Kept in a field so getLocationString() and handleException() can report the current line.
      lineNumberReader = new LineNumberReader(getReader());
      return lineNumberReader;
   }
   /**
    * Get a print writer (and an OutputStreamWriter) for formatted output.
    */
   public PrintWriter getPrintWriter() throws IOException {
      printWriter = new PrintWriter(getWriter());
      return printWriter;
   }
   public String getPath() {
      check();
      return pathname;
   }
   /**
    *Close stream(s) and free up file handles
    */
   public void close() throws IOException {
      // Only one of the three branches runs; when a PrintWriter was made, closing it also closes
      // the stream under it.
      check();
      if (closeNotNeeded) {
         // Resetting the flag means a second close() on stdin would pass check() only if pathname
         // were set again; pathname is cleared below regardless.
         closeNotNeeded = false;
      } else if (printWriter != null) {
         printWriter.close();
      } else {
         if (input != null) {
            input.close();
         }
         if (output != null) {
            output.close();
         }
      }
      // Clearing pathname marks the object closed; every later call through check() then throws.
      pathname = null;
   }
   void check() {
      if (pathname == null)
         throw new RuntimeException(" try to operate on already closed Fopen object!");
   }
   void openInput(URL url, String pathname) throws IOException {
      // The gzip path ignores bufferedURLStream; the GZIP stream reads the network stream
      // directly.
      if (gzipCompress)
         input = new GZIPInputStream(url.openStream());
      else if (bufferedURLStream)
         input = new BufferedInputStream(url.openStream(), BUFSZ);
      else
         input = url.openStream();
      this.pathname = pathname;
      if (verbose)
         D.b("(Reading from network)" + this.pathname);
   }
   void openOutput(URL url, String pathname) throws IOException {
      URLConnection urlConn = url.openConnection();
      if (gzipCompress)
         output = new GZIPOutputStream(urlConn.getOutputStream());
      else
         output = urlConn.getOutputStream();
      // The pathname argument is ignored here and the URL's file part is stored instead.
      this.pathname = url.getFile();
      if (verbose)
         D.b("Writing " + this.pathname);
   }
   /**
    *Open file
    *@param pathname  Pathname of local file, if it is '-' then stdin/stdout will be used.
    */
   void openFileInput(String pathname)
   throws IOException {
      // "-" means stdin, which is flagged so close() does not close it.
      if (pathname.equals("-")) {
         input = System.in;
         this.pathname = "-STDIN-";
         closeNotNeeded = true;
      } else {
         if (gzipCompress)
            input = new GZIPInputStream(new FileInputStream (pathname));
         else
            input = new FileInputStream (pathname);
         this.pathname = pathname;
      }
      if (verbose)
         D.b("Reading " + this.pathname);
   }
   /**
    *Open file
    *@param pathname  Pathname of local file, if it is '-' then stdin/stdout will be used.
    */
   void openFileOutput(String pathname)
   throws IOException {
      if (pathname.equals("-")) {
         output = System.out;
         this.pathname = "-STDOUT-";
      } else {
         if (gzipCompress)
            output = new GZIPOutputStream(new FileOutputStream (pathname));
         else
            output = new FileOutputStream (pathname);
         this.pathname = pathname;
      }
      if (verbose)
         D.b("Writing " + this.pathname);
   }

   private final static int HEADLEN = "resource:".length();

   void openResourceInput(String pathname) throws IOException {
      this.pathname = pathname;
      String rname = pathname.substring(HEADLEN);
      if (rname.startsWith("//")) rname = rname.substring(1);
      InputStream in = getClass().getResourceAsStream(rname);
      if (in == null) throw new IOException("No such resource:" + rname);
      input = in;
   }

   private final static int R_HEADLEN = "resource:$".length();

   /**
    *Read Only. resource:$app.output
    */
   void openMemoryElementResourceInput(String pathname) throws IOException {
      MemoryElement me;
      this.pathname = pathname;
      // The part after "resource:$" names the element; the returned data must be a MemoryElement.
      me = (MemoryElement)ResourceManager.retrieve(pathname.substring(R_HEADLEN)).getData();
      // Reads only the first size bytes, not the whole buffer.
      input = new ByteArrayInputStream(me.buf,0,me.size);
   }

   /**
    *Write. resource:$app.output
    */
   void openMemoryElementResourceOutput(String pathname) throws IOException {
      MemoryElement me;
      this.pathname = pathname;
      me = (MemoryElement)ResourceManager.retrieve(pathname.substring(R_HEADLEN)).getData();
		// The element's buffer is taken over by the stream and handed back only on close().
		output = new MemoryOutputStream(me);
   }

   public static String getLocationString(String callerPathname, LineNumberReader callerReader) {
      if (callerReader == null)
         return callerPathname + "(Bin file)";
      else
         return callerPathname + "(Line " + callerReader.getLineNumber() + ")";
   }
   public String getLocationString() {
      if (lineNumberReader != null)
         return getLocationString(pathname, lineNumberReader);
      else
         return pathname;
   }
   public IOException handleException(Exception e) {
      return handleException(e, pathname, lineNumberReader);
   }
   public static IOException handleException(Exception e, String callerPathname, LineNumberReader callerReader) {
      return new IOException(getLocationString(callerPathname, callerReader) + ":"
                             + e.getMessage());
   }

   /**
    * Read the entire url or file as a big string. Newline are put back in
    */
   public String readText() throws IOException {
      LineNumberReader r = getLineNumberReader();
      String                   rval = "", s;
      try {
         while ((s = r.readLine()) != null) {
            // Each line gets "\n" back whatever its original terminator, so a file lacking a final
            // newline gains one.
            rval = rval + s + "\n";
         }
         return rval;
      } catch (IOException e) {
         throw handleException(e);
      }
   }
   /**
    * Create a URL containing a file portion only.
    */
   public static URL createURL(File file) {
      // Backslashes become slashes so a Windows path parses as a URL path.
      return createURL(file.getPath().replace('\\', '/'));
   }
   /**
    * Create a URL.  if it lacks the protocol or if its machine - then it is a file
    */
   public static URL createURL(String arg) {
      try {
         return new URL(arg);
      } catch (MalformedURLException e) {
         try {
            // A string without a recognised protocol is taken as a file path.
            return new URL("file:" + arg);
         } catch (MalformedURLException mue) {
            throw D.bug();
         }
      }
   }
   /**
    * True if this URL is not file:
    */
   public boolean isRemote() {
      return isRemote(pathname);
   }
   /**
    * True if this URL is not file:
    */
   public static boolean isRemote(String arg) {
      try {
         URL url = new URL(arg);
         if (url.getProtocol().equals("file")) return false;
         // Any parsed protocol other than "file" counts as remote; a string that does not parse
         // counts as local.
         return true;//If we don't know what it is assume it is remote
      } catch (MalformedURLException e) {
         return false;
      }
   }

   /**
    *path - in URLs we always move from unix so file separators are /
    *We assume it is the same, relative logical position as myURL
    */
   public URL toRemoteURL(String path) {
      try {
         URL myURL = createURL(pathname);
         //We assume that "path" is in the same filespace as the location
         //of this file.  Hence remote will have a similar path.
         D.b("......................................");
         D.b("myURL="+myURL);
         D.b("path="+path);
         D.b("......................................");
         // The remote URL keeps this object's protocol and host and takes only the path of the
         // argument.
         String tmp = createURL(path).getPath();
         if (!tmp.startsWith("/")) tmp = "/" + tmp;//remote path must start at /
         return new URL(myURL.getProtocol(), myURL.getHost(), tmp);
      } catch (MalformedURLException e) {
         e.printStackTrace();
         D.b(e.toString());
         // When the combined URL cannot be built, the argument alone is turned into a URL.
         return createURL(path);
      }
   }
}
