/*
 * Copies a source into a destination file, one byte at a time. The constructor opens the output
 * file and passes the source string to load(String). That method first tries the string as a URL
 * and, if it is not a valid URL, opens it as a local file. Both branches hand the stream to
 * load(InputStream), which writes into the shared out field. Failures are printed rather than
 * thrown, so the constructor always returns.
 */
package agc.pleasure.view;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class Copy {
    /**
     * This field is set by the constructor before any load call, and load(InputStream) writes
     * through it; calling load on an object whose out is still null fails.
     */
    FileOutputStream out;

    public Copy(String fromName, String toName) {
        try {
            File out_file = new File(toName);
            out = new FileOutputStream(out_file);
            load(fromName);
            out.close();
        }catch( Exception ex){
            ex.printStackTrace();
        }
    }

    public void load(InputStream in) throws IOException {
        // The buffer lets the single-byte read loop below pull bytes from memory instead of from
        // the underlying stream on every call.
        FilterInputStream data = new DataInputStream(new
            BufferedInputStream(in));
        try {
            int ch;
            // read() returns -1 only at end of stream; each other value (0 to 255) is written as a
            // single byte.
            while((ch = data.read()) != -1) {
                out.write(ch);
            }
        }
        catch(FileNotFoundException fe) {
            System.out.println( "File [" +
                fe.getMessage() + "] is not found");
        }
        catch( IOException io) {
            io.printStackTrace();
        }
    }

    public void load(String path) {
        URL url;
        InputStream in;
        try{
            // A plain path such as "data/in.csv" has no protocol, so it throws
            // MalformedURLException here and is read by the file branch below; "file:" strings go
            // through the URL branch.
            url = new URL(path);
            URLConnection connection = url.openConnection();
            connection.setDoInput(true);
            in = connection.getInputStream();
            load(in);
            in.close();
        }catch (MalformedURLException me) {
            // not a URL: read it as a local file
            try {
                FileInputStream fili = new FileInputStream(path);
                load(fili);
                fili.close();
            }catch(FileNotFoundException fe) {
                fe.printStackTrace();
                System.out.println("File not found");
            }catch (IOException io) {
                io.printStackTrace();
                System.out.println("Read error");
            }

        }catch (IOException ie) {
            ie.printStackTrace();
            System.out.println("Read error");
        }
    }

    static public void main(String[] args) {
        // Exactly two arguments are needed; any other count prints the usage line and copies
        // nothing.
        if(args.length != 2){
            System.err.println("Arguments: [fromeFilename] [toFileName]");
        }else if(args.length == 2){
            new Copy(args[0], args[1]);
        }
    }
}
