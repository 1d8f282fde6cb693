/*
 * Reads a binary file, from a URL or else a local path, laid out as a big-endian int count, a
 * big-endian int address, then that many floats. load parses the whole file into a floatRingArray
 * sized by the count and keeps both header ints in public fields, after which getValue reads from
 * that array. The access overloads instead open the source afresh and jump straight to one float
 * or a run of floats by byte offset, keeping no array. The String overloads only open the source,
 * while the InputStream overloads do the parsing and close the stream they are given.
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

public class ReadRingFloatBinFile {
    FileInputStream     fis;
    DataInputStream     dis;
    /**
     * Element count from the first header int; load uses it both to size the ring array and to
     * bound its read loop.
     */
    public int BufferSize;
    /**
     * Second header int, passed to the ring array's setAddress and printed by main.
     */
    public int Address; 
    float r;
    floatRingArray Array;
    int rtn;
    float value;
    /**
     * Hold the latest access result; every access call overwrites them, so a returned array is the
     * same object this field refers to until the next call.
     */
    float [] floatarray;

    /**
     * Returns 1 on a full load, -1 if the data ends early, and -999 if the source cannot be opened
     * or read. doc_url is tried as a URL first, and a MalformedURLException makes it a file path
     * instead: "data.bin" has no protocol, so it is opened with FileInputStream.
     */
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
     * Every exit, normal or by EOF, passes through finally, which closes both the given stream and
     * its wrapper, so the caller gets a closed stream back. On EOF the array stays allocated but
     * holds only the floats read so far, and -1 is returned. Any other read error ends the process
     * with status 1.
     */
    public int load(InputStream in) {
        try {
            try {
                dis = new DataInputStream(in);
                BufferSize = dis.readInt();
                System.out.println(BufferSize);
                // Allocated from the header count before any float is read, so indices 0 to
                // BufferSize-1 exist when the loop writes them.
                Array = new floatRingArray(BufferSize);
                Address = dis.readInt();    
                System.out.println(Address);
                Array.setAddress(Address);
                // With a count of 4 the file is 8 + 4*4 = 24 bytes, and each readFloat consumes
                // the next 4 in file order.
                for (int i=0; i<BufferSize; i++) {
                        r = dis.readFloat();
                        System.out.println(i +"  " + r );
                        Array.Array[i] = r;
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
                // Reached only when the loop has read all BufferSize floats.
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
     * Opens the source the same way as load and returns the single float at index address, using
     * Float.MIN_VALUE as the failure marker.
     */
    public float access(String doc_url, int address) {
        InputStream in;
        URL url;
        URLConnection con;

 
        try {
            url =  new URL(doc_url);
            con = url.openConnection();
            con.setDoInput(true);
            in = con.getInputStream();
            value= access(in, address);
            in.close();
            return value;
        }
        catch (MalformedURLException e) {
            try {
                in =  new FileInputStream(doc_url);
                value= access(in, address);
                in.close();
                return value;
            }
            catch  (FileNotFoundException e2) {
                System.err.println(e);
                System.out.println("File not found");
                return Float.MIN_VALUE;
            }
            catch  (IOException e2) {
                System.out.println("Read error");
                return Float.MIN_VALUE;
            }
        }
        catch (IOException e3) {
            System.err.println(e3);
            System.out.println("Read error");
            return Float.MIN_VALUE;
        }
    }

     /**
      * Address is a plain element index counted from the first float, so address 3 skips 8 + 4*3 =
      * 20 bytes and reads bytes 20 to 23. The header's own Address value is never consulted here.
      */
     public float access(InputStream in, int address) {
        float r;
        try {
            try {
                dis = new DataInputStream(in);
                // 先頭の BufferSize と Address (int 2個) を読み飛ばす
                dis.skipBytes(8+4*address);
                r=dis.readFloat();
                return r;
            }
            catch (EOFException e) {
                // An address at or beyond the stored count runs past the end and ends up here.
                System.out.println("Reached EOF");
                return (Float.MIN_VALUE);
            }
            catch (IOException e) {
                System.err.println("IO error");
                System.exit(1);
                return(Float.MIN_VALUE);
            }
            finally       { 
                in.close(); 
                dis.close();
                } 
        }
        catch  (FileNotFoundException e) {
                System.err.println("Opening error");
                return (Float.MIN_VALUE);
            }
        catch  (IOException e) {
                System.err.println("Closing error");
                return (Float.MIN_VALUE);
        }
    }

        /**
         * Reads length consecutive floats starting at index address, with null marking an open or
         * read failure.
         */
        public float[] access(String doc_url, int address, int length) {
        InputStream in;
        URL url;
        URLConnection con;

 
        try {
            url =  new URL(doc_url);
            con = url.openConnection();
            con.setDoInput(true);
            in = con.getInputStream();
            floatarray= access(in, address,length);
            in.close();
            return floatarray;
        }
        catch (MalformedURLException e) {
            try {
                in =  new FileInputStream(doc_url);
                floatarray= access(in, address,length);
                in.close();
                return floatarray;
            }
            catch  (FileNotFoundException e2) {
                System.err.println(e);
                System.out.println("File not found");
                return null;
            }
            catch  (IOException e2) {
                System.out.println("Read error");
                return null;
            }
        }
        catch (IOException e3) {
            System.err.println(e3);
            System.out.println("Read error");
            return null;
        }
    }

     /**
      * Example: address 2 and length 3 skip 16 bytes and read indices 2, 3 and 4. If the file ends
      * first, the partly filled array is not returned; null is returned instead.
      */
     public float[] access(InputStream in, int address, int length) {
      
        try {
            dis = new DataInputStream(in);
            floatarray = new float[length]; 
            try {
                dis.skipBytes(8+4*address);
                for (int i=0; i<length; i++) {
                        floatarray[i]=dis.readFloat();
                }
                return floatarray;
            }
            catch (EOFException e) {
                System.out.println("Reached EOF");
                return (null);
            }
            catch (IOException e) {
                System.err.println("IO error");
                System.exit(1);
                return(null);
            }
            finally       { 
                in.close(); 
                dis.close();
                } 
        }
        catch  (FileNotFoundException e) {
                System.err.println("Opening error");
                return (null);
            }
        catch  (IOException e) {
                System.err.println("Closing error");
                return (null);
        }
    }

    /**
     * Usable only after load has created the ring array, since Array is null before that; how the
     * index maps to storage is up to floatRingArray.getValue.
     */
    public float getValue(int address) {
        return(Array.getValue(address));
    }

    /**
     * Loads the file or URL named by the first argument and prints the two header fields when load
     * reports success; load itself already prints every float as it reads it.
     */
    public static void main(String[] arg) {
  
        if (arg.length==0) {
            System.out.println("No argment error:  java ReadRingFloatBinFile  filename. ");
        }
        else {
            ReadRingFloatBinFile Array = new ReadRingFloatBinFile(); 
            if ( Array.load(arg[0]) > 0) {
                System.out.println("BufferSize" + Array.BufferSize);
                System.out.println("Address   " + Array.Address);
                
                for (int i=0; i<Array.BufferSize; i++) {          
                
                }
            }
        }
    }
    
}
