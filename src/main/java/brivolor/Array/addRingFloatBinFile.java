/*
 * Appends floats to the end of a ring file and grows the count stored in the header's first int by
 * the number appended; the start address in the second int is left as it is.
 */
package brivolor.Array;

import java.io.IOException;
import java.io.RandomAccessFile;

public class addRingFloatBinFile 
{
    RandomAccessFile raf;
    String filename;
    int oldBuffer;
    int oldAddress;
    int newBuffer;
    public addRingFloatBinFile(String in)
    {
        filename=in;
        System.out.println("addRingFloatBinFile");
    }
    public boolean add(float dat[])
    {
        System.out.println(filename);
        try
        {
            raf=new RandomAccessFile(filename,"rw");
            try
            {
                raf.seek(0);
                int nread=raf.readInt();
                System.out.println("read="+nread);
                // Skips the eight-byte header and the existing nread floats: with nread 10,
                // writing begins at byte 48 and the header then reads 20.
                raf.seek((nread+2)*4);
                for(int i=0; i<dat.length; i++)raf.writeFloat(dat[i]);
                raf.seek(0);
                raf.writeInt(nread+dat.length);
                raf.close();
                return true;
            }catch(IOException e)
            {
                System.err.println("IO error");
                return false;
            }
        }catch(IOException e)
        {
            System.err.println("error");
            return false;
        }
    }
// for test
    public static void main(String[] args)
    {
        // Relative path, resolved against the working directory.
        String file="test.rfbin";
        int n=10;
        float dat[]=new float[n];
        for(int i=0; i<n; i++)dat[i]=(float)(i);
        addRingFloatBinFile arfbf=new addRingFloatBinFile(file);
        arfbf.add(dat);
    }
}
