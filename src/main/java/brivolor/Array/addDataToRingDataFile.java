/*
 * Writes floats into an existing ring file in place, at logical positions counted from the ring's
 * start address, and moves the stored start address forward when the write runs past the ring's
 * end over its oldest entries. The caller supplies the file's current address and buffer size, as
 * RingDataAddressReader reads them; the header is not read here. The constructor, DataRemover and
 * both setParameter overloads copy their arguments into the shared fields and then call save,
 * which does all file work.
 */
package brivolor.Array;

import java.io.IOException;
import java.io.RandomAccessFile;

public class addDataToRingDataFile 
{
    int orgBuffer;
    int orgAddress;
    int startAddress;
    int n;
    String file;
    float dat[];
    RandomAccessFile RAF;
    public addDataToRingDataFile(){}
    public addDataToRingDataFile(String file, int oAddr, int oBuffer, int sAddr, int n, float dat[])
    {
        this.file=file;
        this.orgAddress=oAddr;
        this.orgBuffer=oBuffer;
        this.startAddress=sAddr;
        this.n=n;
        this.dat=new float[n];
        for(int i=0; i<n; i++)this.dat[i]=dat[i];
        save(file);
    }
    /**
     * Writes -9999 into n consecutive logical positions from sAddr through the same save path.
     */
    public void DataRemover(String file, int oAddr, int oBuffer, int sAddr, int n)
    {
        this.file=file;
        this.orgAddress=oAddr;
        this.orgBuffer=oBuffer;
        this.startAddress=sAddr;
        this.n=n;
        this.dat=new float[n]; 
        for(int i=0; i<n; i++)this.dat[i]=(float)(-9999);
        save(file);
    }
    public int setParameter(String file, int oAddr, int oBuffer, int sAddr, int n, float dat[])
    {
        this.file=file;
        this.orgAddress=oAddr;
        this.orgBuffer=oBuffer;
        this.startAddress=sAddr;
        this.n=n;
        this.dat=new float[n];
        for(int i=0; i<n; i++)this.dat[i]=dat[i];
        return save(file);
    }
    public int setParameter(String file, int oAddr, int oBuffer, int sAddr, float in)
    {
        this.file=file;
        this.orgAddress=oAddr;
        this.orgBuffer=oBuffer;
        this.startAddress=sAddr;
        this.dat=new float[1];
        this.n=1;
        this.dat[0]=in;
        return save(file);
    }
    /**
     * The header is two ints, so float k starts at byte 8+4k.
     */
    int intByte=4;
    int floatByte=4;
    int initialMoveFlag=0;
    public int save(String file)
    {
        try{
            int headerSize=2*intByte;
            int filepointer;
            try{
                // the file set by the constructor or setParameter is used
                RAF=new RandomAccessFile(this.file,"rw");
                try 
                {
                    int filepos;
                    initialMoveFlag=0;
                    for(int i=0;i<n;i++)
                    {
                    // check address
                        filepointer=orgAddress+startAddress+i;
                        // Example: orgAddress 3, orgBuffer 10, startAddress 8, n 4 gives slots 11
                        // to 14, wrapped to 1 to 4 at bytes 12 to 24. orgBuffer must be positive
                        // or the wrap loops never end.
                        if(filepointer>=orgBuffer)
                        {
                            // Both branches write alike; the else runs once startAddress+i reaches
                            // orgBuffer (i=2 and 3 above), meaning the oldest entries are being
                            // replaced, so the start must move.
                            if(startAddress+i<orgBuffer)
                            {
                                while(filepointer>=orgBuffer)filepointer=filepointer-orgBuffer;
                                filepos=headerSize+filepointer*floatByte;
                                RAF.seek(filepos);
                                RAF.writeFloat(dat[i]);
                            }else{
                                    while(filepointer>=orgBuffer)filepointer=filepointer-orgBuffer;
                                    filepos=headerSize+filepointer*floatByte;
                                    RAF.seek(filepos);
                                    RAF.writeFloat(dat[i]);
                                    initialMoveFlag=1;
                            }
                        }else{
                                filepos=headerSize+filepointer*floatByte;
                                RAF.seek(filepos);
                                RAF.writeFloat(dat[i]);
                           }
                    }
                    int nrem=0;
                    if(initialMoveFlag==1)
                    {
                        // nrem counts replaced oldest entries: 8+4-10 = 2 above, so the start
                        // address at byte 4 becomes 3+2 = 5; the buffer size at byte 0 stays
                        // unchanged.
                        nrem=startAddress+n-orgBuffer;
                        System.out.println(nrem+" data removed.");
                        RAF.seek(intByte);
                        filepointer=orgAddress+nrem;
                        while(filepointer>=orgBuffer)filepointer=filepointer-orgBuffer;
                        RAF.writeInt(filepointer);
                    }
                    // Returns 0 when no write went past the ring end; I/O failures end the JVM
                    // instead.
                    return nrem;
                }catch(IOException e)
                {
                    System.err.println("IO error");
                    System.exit(1);
                }finally
                { 
                    RAF.close();
                }
            }catch(IOException e){
                System.err.println("error");
                System.exit(1);
            }
        }finally
        {
        }
        return -1;
    }
// *********************************************************************
// main
// *********************************************************************
    public static void main(String argv[])
    {
        int oAddr=3;
        int nlc=10;
        float in[];
        if(argv.length==0)
        {
            System.out.println("argment error: java WriteRingFloatBinFile filename");
            System.exit(1);
            return;
        }else
        {
            in=new float[nlc];
            for(int i=0; i<nlc; i++){
                in[i]=(float)(i*1.0);
            }
            // Creates a fresh ten-value ring file with start address 3 and values 0.0 to 9.0.
            new WriteRingFloatBinFile(nlc,oAddr,argv[0],in);
        }
    }
}
