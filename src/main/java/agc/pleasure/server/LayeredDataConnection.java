/*
 * Reads a window of float samples into the public arrays data and bbuf, taking them from a socket
 * server, a URL or a local ring-buffer file. Callers first set the window with
 * setMemoryBufferSize, setInitialPosition and setMaximumDataSize, then call load(String). load
 * either sends a getData request through openConnection and loadStream, or falls back to openFile,
 * which walks the file header and its ring layout. Each path ends in convertByteToFloat, which
 * fills data, tracks min and max and pads unused entries with -9999. The fields sz, bbuf, data and
 * BIG_ENDIAN are shared state that each load overwrites.
 */
package agc.pleasure.server;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pub.appl.I18N;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;

import javax.swing.JOptionPane;

public class LayeredDataConnection
{

    static I18NSupport i18n = I18NSupport.get(LayeredDataConnection.class);    
    FileInputStream fis;
    DataInputStream dis;

    DataInputStream in;
    PrintWriter out;

    /**
     * Number of floats in the window; bbuf must hold bufferSize*4 bytes.
     */
    public int            bufferSize;
    /**
     * Byte offset of the first requested float, counting the 8-byte file header, as set by
     * setInitialPosition.
     */
    public int            initialPos;
    /**
     * Capacity of the ring in floats; the window index and ring start are wrapped against it.
     */
    public int            dataSize;
    public float          data[];
    public byte           bbuf[];
    String                hostname;
    String                filename;
    int                   portNo;

    /**
     * Bytes most recently placed in bbuf, returned by getByteLength.
     */
    int                   sz;
    float                 min;
    float                 max;
    public boolean        BIG_ENDIAN = true;
    final static boolean  debug      = false;
   
    /**
     * Index of the last entry written into data, including padding.
     */
    int                   arraySize;

    public int load( String filePath) throws IOException
    {

        try
        {
            
            StringTokenizer st1 = new StringTokenizer( filePath,  ",");
            if (st1.hasMoreTokens())
            {                
                String host = st1.nextToken();
                StringTokenizer st2 = new StringTokenizer(host, ":");
                if (st2.hasMoreTokens())
                {
                    hostname = st2.nextToken();
                    if (st2.hasMoreTokens())
                    { 
                        portNo = Integer.valueOf(st2.nextToken()); // port
                                                                   // number
                    }
                    else
                    {
                        // No port: a local file name such as /data/layerdata/0/TAG1
                        return openFile(filePath);
                    }
                }
                if (st1.hasMoreTokens()) 
                {
                   // Takes everything after the first comma, so later commas stay part of the
                   // path.
                   filename = filePath.substring(filePath.indexOf(",")+1);// full
                                                                    // file
                                                                    // path
                }
            }
            return openConnection(hostname, portNo, filename );           

        }
        catch(UnknownHostException e_h)
        {   
            // An unresolvable host makes the whole string be treated as a URL or file path.
            return openFile(filePath);
        }
        catch(NumberFormatException e_p)
        {
            return openFile(filePath);
        }

    }
    
    /**
     * Tries the string as a URL first; a plain path throws MalformedURLException and is opened as
     * a file instead.
     */
    public int openFile( String filePath) throws IOException
    {
        try
        {
            
            URLConnection urlconn = new URL(filePath)
            .openConnection();
            urlconn.setDoInput(true);
            InputStream fis = urlconn.getInputStream();
            Date start = new Date();
            int ok =  load(fis);
            Date end = new Date();
            long dT = end.getTime() - start.getTime();
            fis.close();
            fis = null;
            start = end = null;
            return ok;
        }
        catch(MalformedURLException e1)
        {
            FileInputStream fis = new FileInputStream( filePath);
            int ok =  load(fis);
            fis.close();
            fis = null;
            return ok;
        }

    }


    /**
     * Treats the stream's available() count as the file length. It reads two little-endian header
     * words and then copies the window out of the ring that starts at byte 8.
     */
    public int load(InputStream fis) throws IOException
    {
        dis = new DataInputStream(new BufferedInputStream(fis));
        int length = dis.available();

        int i = 0;
        byte[] b = new byte[4];
        dis.readFully(b, 0, 4);
        int first = (0xff & b[0]) << 24 | (0xff & b[1]) << 16
                | (0xff & b[2]) << 8 | (0xff & b[3]) << 0;
        int last = (0xff & b[0]) << 0 | (0xff & b[1]) << 8
                | (0xff & b[2]) << 16 | (0xff & b[3]) << 24;

        if (first == dataSize)
            BIG_ENDIAN = true;
        else if (last == dataSize)
            BIG_ENDIAN = false;
        
        BIG_ENDIAN = false;

        // second header word: ring buffer start address, little endian
        byte[] b2 = new byte[4];
        dis.readFully(b2, 0, 4);
        // In the ring, logical float k sits in physical slot ringStart+k, or in slot
        // ringStart+k-dataSize once it passes the end.
        int ringStart = (0xff & b2[0]) << 0 | (0xff & b2[1]) << 8
                | (0xff & b2[2]) << 16 | (0xff & b2[3]) << 24;

        // A zero ring start means the data is linear, so only the header already read has to be
        // subtracted from the skip.
        if (ringStart == 0)
        {
            dis.skipBytes(initialPos - 8);
            try
            {
                // Clips the read to the file. With initialPos 8, bufferSize 100 and length 208, sz
                // is 200 bytes, which is 50 floats; the rest is padded later.
                sz = (( initialPos + (bufferSize*4)) <= length)? bufferSize*4:length-initialPos;
                
                if(sz>0)
                {  
                    dis.readFully(bbuf, 0, sz);
                    convertByteToFloat(sz);   
                }
                
                dis.skipBytes(length - 8) ;
                dis.close();
                return 1;
            }
            catch(EOFException e)
            {
                System.out.println("Reached EOF");
                // Pads from just past the last converted entry if the file ended early.
                for(i=arraySize+1;i<bufferSize;i++)
                    data[i] = -9999;
                return 1;
            }
        }

        // Converts the byte offset back to a float index: initialPos 48 gives 10.
        int startIndex = (initialPos - 8) / 4;
        int ringPos = startIndex + ringStart;
        // Contiguous case. With dataSize 1000, ringStart 300, startIndex 100 and bufferSize 200,
        // 600 ≤ 1000, so it skips 400 floats past the header and reads 800 bytes.
        if (startIndex + ringStart + bufferSize <= dataSize)
        {
            dis.skipBytes(initialPos - 8 + ringStart * 4);
            sz = bufferSize * 4;
            if(sz>0)
            {
                dis.readFully(bbuf, 0, sz);
                convertByteToFloat(sz);
            }
            dis.skipBytes(length - 8);
            dis.close();
            return 1;
        }

        // Wrap case. With startIndex 600 and the same other values, 1100 > 1000 but 900 ≤ 1000, so
        // tailCount and headCount are both 100.
        if (ringStart + startIndex <= dataSize)
        {
            // requested range wraps around the end of the ring buffer
            int tailCount = dataSize - (ringStart + startIndex);
            int headStart = 0;
            int headCount = bufferSize - tailCount;
            // The head part may not reach ringStart, where the logical start lives.
            if (headStart + headCount > ringStart)
            {
                headCount = ringStart;
                System.out.println("Warning(100)");
            }
            sz = headCount * 4;
            // The stream is still at slot 0, so the head is read first and placed after the tail's
            // bytes in bbuf.
            byte[] head = new byte[headCount * 4];
            if(sz>0)
                dis.readFully(head, 0, sz);
            System.arraycopy(head, 0, bbuf, tailCount * 4, sz);
            // Skips from the end of the head to the tail's slot: (900-100)*4 bytes in the example.
            dis.skipBytes((ringStart + startIndex - headCount) * 4);
            sz = tailCount * 4;
            byte[] tail = new byte[tailCount * 4];
            if(sz>0)
                dis.readFully(tail, 0, sz);
            System.arraycopy(tail, 0, bbuf, 0, sz);
            convertByteToFloat((tailCount + headCount) * 4);
            dis.skipBytes(length - 8);
            dis.close();
            return 1;
        }

        // The start itself lies past the wrap. With startIndex 800, bstart is 100 and bend 300,
        // capped at ringStart, giving 200 floats.
        int bstart = ringStart + startIndex - dataSize;
        int bend = bstart + bufferSize;
        if (bend > ringStart)
            bend = ringStart;
        System.out.println("ringStartAddress=" + ringStart);
        System.out.println("bstart=" + bstart);
        System.out.println("bend=" + bend);
        dis.skipBytes(bstart * 4);
        sz = (bend - bstart) * 4;
        if(sz>0)
        {
            dis.readFully(bbuf, 0, sz);
            convertByteToFloat(sz);
        }
        dis.skipBytes(length - 8);
        dis.close();
        return 1;
    }
    
    /**
     * Convert sz bytes, starting from bbuf[0], to floats in the current byte
     * order and put them in data, starting from data[0]
     * @param sz : number of bytes to convert
     */
    public void convertByteToFloat(int sz)
    {
        int j = 0; 
        int i = 0;
        // Starts min and max at the extremes so the first value replaces both.
        min = Float.MAX_VALUE;
        max = -Float.MAX_VALUE;

        // Consumes 4 bytes per float.
        for (; j < sz;)
        {
            if(this.BIG_ENDIAN)
                data[i] = Float.intBitsToFloat((0xff & bbuf[j++]) << 24 | (0xff & bbuf[j++]) << 16 | 
                                    (0xff & bbuf[j++]) << 8 | (0xff & bbuf[j++]) << 0);
            else//littleEndition
                data[i] = Float.intBitsToFloat((0xff & bbuf[j++]) << 0 | (0xff & bbuf[j++]) << 8 | 
                      (0xff & bbuf[j++]) << 16 | (0xff & bbuf[j++]) << 24);
           
            if( (data[i] < min) )
            {  
                min = data[i];
            }
            if ((data[i] > max))
            {
                max = data[i];
            }
            arraySize = i;
            
            i++;
       }   
       
       // With bufferSize 100 and sz 200, entries 0..49 are real and 50..99 get -9999.
       if (arraySize < bufferSize)
       {   
           for(i=arraySize+1;i<bufferSize;i++)
            {   
               data[i] = -9999.0f;
               arraySize = i;
            }
           // Widens the range so that it covers the fill value.
           if( min > -9999)
           {    min = -9999.0f;
           }
           if( max <  -9999)
           {    max = -9999.0f;
           }  
       }
    }

    public float getValue(int index)
    {
        return data[index];
    }

    /**
     * Reallocates only when the arrays are too small. data is reset to -9999 on every call, while
     * bbuf keeps its old bytes.
     */
    public void setMemoryBufferSize(int bufferSize)
    {
        this.bufferSize = bufferSize;
        if( data == null)
            data = new float[this.bufferSize];
        else if( data.length < bufferSize)
            data = new float[this.bufferSize];
        for(int i=0; i <this.bufferSize;i++)
            data[i] = -9999.0f;
        
        if( bbuf == null)
            bbuf= new byte[this.bufferSize*4];
        else if( bbuf.length < bufferSize*4)
            bbuf= new byte[this.bufferSize*4];
    }

    public void setInitialPosition(int initialPos)
    {
        // Turns a float index into a byte offset past the 8-byte header: index 10 becomes 48.
        this.initialPos = initialPos * 4 + 8;
    }

    public void setMaximumDataSize(int maximumDataSize)
    {
        this.dataSize = maximumDataSize;
    }
    
    /**
     * Get data byte order
     * @return true if big endition, false if little
     */
    public boolean  getByteFormat()
    {
        return this.BIG_ENDIAN;
        
    }

    
    /**
     * Get data array in byte format 
     * @return bbuf ;buffer keeps float data in byte format
     */
    public byte[] getDataInByteFormat()
    {
      return this.bbuf;
    }
    
    
    /**
     * Fetch the actual length of data, filled in byte buffer bbuf
     * when loading from a file
     * @return sz ;the actual length in bytes of data, filled in byte buffer bbuf
     */
    public int getByteLength()
    {
        return sz;
    }
    
	public int openConnection(String host, int portnum,String filename) 	throws UnknownHostException, IOException
	{
        int code;
        try
        {
            // The request is getData,"file",bufferSize,floatIndex,dataSize followed by an end
            // line; (initialPos/4)-2 recovers the index.
            String textCheck = "getData,\""+ filename+ "\"" +  "," + this.bufferSize +
                "," + (((initialPos)/4)-2) + "," + dataSize  
                 + "\nend";
            System.out.println("PDTP send textCheck*************" +  textCheck );
      
            Socket s = new Socket(host, portnum);           
            in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            out = new PrintWriter(s.getOutputStream(),true);  
            
            out.println(textCheck);
            
            // The reply must be read before the socket is closed.
            code = loadStream();
            
            in.close();
            out.close();
            s.close();
            s = null;
            in = null;
            out = null;
            return code;
        }
        catch (UnknownHostException e) 
        {
            throw e;
        }
        catch (IOException e) 
        {
            throw e;
        }

    }
    
    /**
     * The reply is an int length, then that many payload bytes. The payload holds an int code, a
     * boolean byte order, an int byte count and the float bytes, and it may be gzip-compressed.
     */
    public int loadStream() throws IOException
    {
       int errorValue = Integer.MIN_VALUE;
       
       int code = this.in.readInt();
       // Integer.MIN_VALUE is the server's failure marker; it is shown to the user and returned as
       // the result.
       if(code == errorValue)
       {
           JOptionPane.showMessageDialog(new Frame(),
                   I18N.get("Failed to get data from server!"),
                   I18N.get("ERROR in I/O"),
                   JOptionPane.ERROR_MESSAGE);           
           return code;
       }
       
       if(code < 0)
       {
           throw new IOException("Invalid data length received: " + code);
       }
       
       byte [] bytes = readBytes(this.in, code);
       
       ByteArrayInputStream bais = new ByteArrayInputStream(bytes,0,bytes.length);
       DataInputStream dis1 = new DataInputStream(bais);
      
       code = dis1.readInt();
       boolean isBigEndian = dis1.readBoolean();
       int byteRead = dis1.readInt();
       
       // A first word other than 1 means the payload is re-read through GZIPInputStream, so an
       // uncompressed reply must carry code 1.
       if(code != 1)
       {   
           bais = new ByteArrayInputStream(bytes,0,bytes.length);
           dis1 = new DataInputStream(new GZIPInputStream(bais));
           code = dis1.readInt();
           isBigEndian = dis1.readBoolean();
           byteRead = dis1.readInt();
       }
       this.BIG_ENDIAN = isBigEndian;
       this.BIG_ENDIAN = false;
       // Refuses a count larger than bbuf rather than overrun it.
       if(byteRead > this.bbuf.length)
       {
           throw new IOException("Invalid data length received: " + byteRead);
       }
       if(byteRead>0)
       {
           dis1.readFully(this.bbuf,0,byteRead);
           convertByteToFloat(byteRead);
       }
       dis1.close();
       bais.close();
       dis1 = null;
       bais = null;
       bytes = null;
       return code;
       
    }

    /**
     * Loops because read may return fewer bytes than asked for. It throws EOFException if the
     * stream ends early, and caps the initial capacity at 8192 so a large announced count does not
     * preallocate.
     */
    private static byte[] readBytes(DataInputStream src, int count) throws IOException
    {
        ByteArrayOutputStream buf = new ByteArrayOutputStream(Math.min(count, 8192));
        byte[] chunk = new byte[8192];
        int remaining = count;
        while (remaining > 0)
        {
            int n = src.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n < 0)
                throw new EOFException();
            buf.write(chunk, 0, n);
            remaining -= n;
        }
        return buf.toByteArray();
    }

    /**
     * Reads 20000 floats from index 0 of a 30001-float ring. The drive-letter path fails the port
     * parse, so it is loaded through openFile.
     */
    public static void main(String[] args) throws IOException
    {
        String s = "d:\\db30000\\layerdata\\1l\\tag1";
        LayeredDataConnection la = new LayeredDataConnection();
        la.setMemoryBufferSize(20000);
        la.setMaximumDataSize(30001);
        la.setInitialPosition(0);
        int errorValue = -999;
        if(la.load(s) > 0)
        {
            for(int i=0; i<la.bufferSize;i++)
            {
                System.out.println(i +  "    " + la.getValue(i));
            }
        }
        
        
    }

}
