/*
 * Dumps the same binary format as the ring-array loader to standard output without storing
 * anything: it reads the two header ints, then prints each of the count floats on its own line.
 * load takes a URL or, when URL parsing fails, a local path, and hands the stream to the stream
 * overload, which closes it when done. Return codes match the loader: 1 when all floats were read,
 * -1 on an early end of data, -999 when the source cannot be opened or read.
 */
package brivolor.Array;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ReadRingFloatBinFileCheck {
    FileInputStream     fis;
    DataInputStream     dis;
    /**
     * Header values from the last load; they are set before the float loop, so they stay set even
     * when that loop hits EOF.
     */
    public int BufferSize;
    public int Address; 
    float r; 
    int rtn;
    public int load(String doc_url) {
        InputStream in;
        URL url;
        URLConnection con;

 
        try {
            url =  new URL(doc_url);
            con = url.openConnection();
            con.setDoInput(true);
            in = con.getInputStream();
            rtn= load(in);
            in.close();
            return rtn;
        }
        catch (MalformedURLException e) {
            try {
                in =  new FileInputStream(doc_url);
                rtn= load(in);
                in.close();
                return rtn;
            }
            catch  (FileNotFoundException e2) {
                System.err.println(e);
                System.out.println("File not found");
                return -999;
            }
            catch  (IOException e2) {
                System.out.println("Read error");
                return -999;
            }
        }
        catch (IOException e3) {
            System.err.println(e3);
            System.out.println("Read error");
            return -999;
        }
    }

    /**
     * The loop trusts the header count: a file that claims 5 floats but holds 3 prints three
     * values, then "Reached EOF", and returns -1. Any other read error ends the process with
     * status 1.
     */
    public int load(InputStream in) {

        try {
            try {
                dis = new DataInputStream(in);
                BufferSize = dis.readInt();
                System.out.println("BufferSize=" + BufferSize);
                Address = dis.readInt();    
                System.out.println("Address=" + Address);

                for (int i=0; i<BufferSize; i++) {
                        System.out.println(dis.readFloat());
                }
            }
            catch (EOFException e) {
                System.out.println("Reached EOF");
                return (-1);
            }
            catch (IOException e) {
                System.err.println("IO error");
                System.exit(1);
                return(-1);
            }
            finally       { 
                in.close(); 
                dis.close();
                } 
                return(1);
        }
        catch  (FileNotFoundException e) {
                System.err.println("Opening error");
                return (-999);
            }
        catch  (IOException e) {
                System.err.println("Closing error");
                return (-999);
        }
    }

  
    /**
     * After a successful load, prints the header again as a summary below the dumped values.
     */
    public static void main(String[] arg) {
  
        if (arg.length==0) {
            System.out.println("No argment error:  java ReadRingFloatBinFile  filename. ");
        }
        else {
            ReadRingFloatBinFileCheck Array = new ReadRingFloatBinFileCheck(); 
            if ( Array.load(arg[0]) > 0) {
                System.out.println("BufferSize" + Array.BufferSize);
                System.out.println("Address   " + Array.Address);
            }
        }
    }
    
}
