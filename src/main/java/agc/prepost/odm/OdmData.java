/*
 * Reads a binary file, from a local directory or relative to a URL, into two grids of signed
 * shorts, dx and dy. The big-endian layout is a magic byte 0x5C, a byte scrNum, the short width
 * and height, then width × height unsigned 16-bit dx values followed by as many dy values.
 * readHeader must run before readBody, which sizes both arrays from the header.
 */
package agc.prepost.odm;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

public class OdmData{
    public int magic;
    public static final int MAGIC = 0x5c;
    public byte scrNum;
    public int width, height, validWidth;
    /**
     * A raw stored value of 0 converts to this value, -32768.
     */
    public static final short NOVAL = (short) 0x8000;
    public short[] dx, dy;

    static final int scrSz = 27;
    static final int validSz = 24;

    public OdmData(String filename, String dataname) throws IOException{
	read(filename, dataname);
    }

    public OdmData(URL url, String dataname) throws IOException{
        read(url, dataname);
    }
    private void read(String filename, String dataname)throws IOException {
	// filename is the parent directory and dataname the file inside it.
	File file = new File(filename, dataname);
	DataInputStream dataInput =
	    new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
	this.readHeader(dataInput);
        this.readBody(dataInput);
    }

    private void read(URL url, String datafile) throws IOException{
        URL dataURL = new URL(url,datafile);
        DataInputStream dataInput =
            new DataInputStream(new BufferedInputStream(dataURL.openStream()));
        this.readHeader(dataInput);
        this.readBody(dataInput);
    }
        
    private void readBody(DataInputStream dataInput)throws IOException{
        dx = new short[width * height];
        dy = new short[width * height];
        System.err.println("Reading dx..");
        for(int i = 0; i < width * height; i++){
            // Removes the 0x8000 offset: raw 0x8000 gives 0, 0x8001 gives 1 and 0x7FFF gives -1.
            dx[i] = (short) (dataInput.readUnsignedShort() - 0x8000);
        }
        System.err.println("Reading dy..");
        for(int i = 0; i < width * height; i++){
            dy[i] = (short) (dataInput.readUnsignedShort() - 0x8000);
        }
        System.err.println("Done");
    }
    
    private void readHeader(DataInputStream dataInput) throws IOException{
        magic = dataInput.readUnsignedByte();
        System.err.println("Magic="+magic);
        if(magic != OdmData.MAGIC){
            throw new IOException(""+magic+": wrong magic number(must be 0x5C)");
        }
	scrNum = dataInput.readByte();
        width = (int) dataInput.readShort();
        height = (int) dataInput.readShort();
        // The displayed width is fixed at 192 whatever width the header gives. MdataVisualizer
        // sizes its buffers from it.
        validWidth = 192;
        System.err.println("Size="+width+""+height+""+scrNum);
    }
}
