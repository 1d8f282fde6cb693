/*
 * Reads the eight-byte header of a ring data file: two big-endian ints, the buffer size and then
 * the start address, the same pair WriteRingFloatBinFile writes before its floats. load(String)
 * opens the source as a URL, or as a local file path when the string is not a valid URL, and
 * passes the stream to load(InputStream), which fills the fields the getters return. Call load
 * before the getters; until then both return 0.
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

public class RingDataAddressReader
{
    int BufferSize;
    int Address;
    /**
     * Result of the last load(String) call: 1 after both ints were read, -1 when the stream ended
     * early, -999 on open or read failure.
     */
    int rtn;
    DataInputStream dis;

    public int getBufferSize(){return BufferSize;}
    public int getAddress(){return Address;}
// ********************************************************************************************
// for test
// ********************************************************************************************
    public static void main(String[] args)
    {
        RingDataAddressReader rdar=new RingDataAddressReader();
        // args[0] may be a URL or a plain file path.
        rdar.load(args[0]);
        System.out.println("BufferSize="+rdar.getBufferSize());
        System.out.println("Address   ="+rdar.getAddress());

    }
// ********************************************************************************************
// load
// arguments: String file : file address
// return: 1 on success, -1 or -999 on error
// ********************************************************************************************
    public int load(String file)
    {
        try{
            URL url = new URL(file);
            URLConnection connection = url.openConnection();
            connection.setDoInput(true);
            InputStream is = connection.getInputStream();
            rtn=load(is);
            is.close();
            return rtn;
        }catch(MalformedURLException e){
            // A string without a URL scheme, such as a relative file name, lands here and is
            // retried as a local file.
            try{
                FileInputStream fis=new FileInputStream(file);
                rtn=load(fis);
                fis.close();
                return rtn;
            }catch(FileNotFoundException fe){
                System.err.println(e);
                System.out.println("File not found in brivolor.Array.RingDataAddressReader");
                return -999;
            }catch(IOException ie){
                System.out.println("Read error");
                return -999;
            }
        }catch(IOException e){
            System.err.println(e);
            System.out.println("Read error");
            return -999;
        }
    }
// ********************************************************************************************
// load
// arguments: InputStream is : InputStream
// return: 1 on success, -1 or -999 on error
// ********************************************************************************************
    public int load(InputStream is)
    {
        try{
            dis=new DataInputStream(is);
            try{
                try {
                    // If the stream ends after the first int, BufferSize already holds the new
                    // value while Address keeps its old one, and -1 is returned.
                    BufferSize=dis.readInt();
                    Address   =dis.readInt();
                    return 1;
                } catch (EOFException e) {
                                        System.out.println("Reached EOF");
                    return -1;
                } catch (IOException e) {
                    System.err.println("IO error");
                    // Any other read error ends the whole JVM with status 1.
                    System.exit(1);
                    return -1;
                }finally{
                    // The stream and its wrapper are closed whatever the outcome; a failure while
                    // closing is caught below and yields -999.
                    is.close();
                    dis.close();
                }
            }catch(FileNotFoundException e){
                System.err.println("Opening error");
                return -999;
            }catch(IOException e){
                System.err.println("Closing error");
                return -999;
            }
        }finally{
        }
    }
}
