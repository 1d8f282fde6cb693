/*
 * Writes ints, longs, floats and doubles to a stream in a chosen byte order, using the same
 * swapping as XPlafDataInputStream. DataOutputStream writes big-endian, so in little-endian mode
 * single values are byte-swapped first, while the array writers encode bytes themselves into a
 * 4096-byte work buffer taken from the default MemoryManager and freed when done. Unlike the
 * reader there is no byte budget, and littleEndian may change between writes.
 */
package std.io;

import com.lanlaren.pub.appl.MemoryManager;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class XPlafDataOutputStream
{
    protected boolean          littleEndian;	
    protected DataOutputStream out; 
    /**
     * Work buffer size in bytes; at 4 bytes per value it holds BLKSZ/4 = 1024 values per write.
     */
    static final int BLKSZ = 4096;

    public XPlafDataOutputStream(OutputStream out, boolean littleEndian)
    {
       this.out = new DataOutputStream(out);
       this.littleEndian = littleEndian;
    }

    public XPlafDataOutputStream(DataOutputStream out, 
				 boolean littleEndian)
    {
       this.out = out;
       this.littleEndian = littleEndian;
    }

    /*-------------------------
     * endian stuff
     *------------------------*/

    public void setLittleEndian(boolean flag)
    {
	this.littleEndian = flag;
    }

    public boolean isLittleEndian()
    {
	return littleEndian;
    }

    static final int	swap32(int value)
    {
	return (((value >> 24) & 0xff) << 0)
	  | (((value >> 16) & 0xff) << 8)
	    | (((value >> 8) & 0xff) << 16)
	      | (((value >> 0) & 0xff) << 24);
    }

    static final long   swap64(long value)
    {
	return (((value >> 56) & 0xffL) << 0)
	  | (((value >> 48) & 0xffL) << 8)
	    | (((value >> 40) & 0xffL) << 16)
	      | (((value >> 32) & 0xffL) << 24)
		| (((value >> 24) & 0xffL) << 32)
		  | (((value >> 16) & 0xffL) << 40)
		    | (((value >> 8) & 0xffL) << 48)
		      | (((value >> 0) & 0xffL) << 56);
    }

    //======================================
    //  XPlafDataOutputStream.writeInt()
    //  XPlafDataOutputStream.writeLong()
    //  XPlafDataOutputStream.writeFloat()
    //  XPlafDataOutputStream.writeDouble()
    //======================================
    public final void writeInt(int value)
	throws  IOException
    {
	if(littleEndian)
	    out.writeInt(swap32(value));
	else
	    out.writeInt(value);
    }

    public final void writeLong(long value)
	throws  IOException
    {
	if(littleEndian)
	    out.writeLong(swap64(value));
	else
	    out.writeLong(value);
    }

    public final void writeFloat(float value)
	throws  IOException
    {
	// Bits are taken with floatToIntBits and swapped, since writeFloat would emit them big-endian;
	// writeDouble does the same with 64 bits.
	if(littleEndian)
	    out.writeInt(swap32(Float.floatToIntBits(value)));
	else
	    out.writeFloat(value);
    }

    public final void writeDouble(double value)
	throws  IOException
    {
	if(littleEndian)
	    out.writeLong(swap64(Double.doubleToLongBits(value)));
	else
	    out.writeDouble(value);
    }

    public void close()
	throws IOException
    {
	out.close();
    }

    //==========================================
    // XPlafDataOutputStream.writeInt()
    //===========================================
    public void writeInt(int[] data, int start,
                          int len)
	throws IOException
    {
	// Values are encoded and written in chunks: for len 2500 the loop writes 1024, 1024 and 452
	// values, that is 4096, 4096 and 1808 bytes; len 0 or less writes nothing.
	byte[] wrk = MemoryManager.getDefault().allocByte(BLKSZ);
	int blocklong = (BLKSZ/4);
	int array_offset = 0;

	while(len > 0) {
	    int unit_len = len;	
	    // Capping at 1024 values keeps unit_len*4 within the BLKSZ bytes of the buffer.
	    if(unit_len > blocklong) unit_len = blocklong;

	    if(littleEndian) {
		 for(int i = 0 ; i < unit_len ; i++) {
		     int vi = data[start+array_offset+i];
		     // Least significant byte first, the same layout writeInt(int) produces through
		     // swap32.
		     wrk[i*4 + 0] = (byte)(0xff & vi);
		     wrk[i*4 + 1] = (byte)(0xff & vi >> 8);
		     wrk[i*4 + 2] = (byte)(0xff & vi >> 16);
		     wrk[i*4 + 3] = (byte)(0xff & vi >> 24);
		}
	    }
	    else {
		for(int i = 0 ; i < unit_len ; i++) {
		    int vi = data[start+array_offset+i];
		    // Most significant byte first, matching DataOutputStream.writeInt.
		    wrk[i*4 + 0] = (byte)(0xff & vi >> 24);
		    wrk[i*4 + 1] = (byte)(0xff & vi >> 16);
		    wrk[i*4 + 2] = (byte)(0xff & vi >> 8);
		    wrk[i*4 + 3] = (byte)(0xff & vi);
		}
	    }
	    out.write(wrk, 0, unit_len*4);
	    array_offset += unit_len;
	    len -= unit_len;
	}
	MemoryManager.getDefault().free(wrk);
    }

    //==========================================
    // XPlafDataOutputStream.writeFloat()
    //===========================================
    public void writeFloat(float[] data, int start, int len)
	throws IOException
    {
	byte[] wrk = MemoryManager.getDefault().allocByte(BLKSZ);
	int blocklong = (BLKSZ/4);
	int array_offset = 0;

	while(len > 0) {
	    int unit_len = len;	
	    if(unit_len > blocklong) unit_len = blocklong;

	    if(littleEndian) {
		 for(int i = 0 ; i < unit_len ; i++) {
		     // Same chunking and byte layout as the int array writer, applied to each float's raw
		     // bits from floatToIntBits.
		     int vi = Float.floatToIntBits(data[start+array_offset+i]);
		     wrk[i*4 + 0] = (byte)(0xff & vi);
		     wrk[i*4 + 1] = (byte)(0xff & vi >> 8);
		     wrk[i*4 + 2] = (byte)(0xff & vi >> 16);
		     wrk[i*4 + 3] = (byte)(0xff & vi >> 24);
		}
	    }
	    else {
		for(int i = 0 ; i < unit_len ; i++) {
		    int vi = Float.floatToIntBits(data[start+array_offset+i]);
		    wrk[i*4 + 0] = (byte)(0xff & vi >> 24);
		    wrk[i*4 + 1] = (byte)(0xff & vi >> 16);
		    wrk[i*4 + 2] = (byte)(0xff & vi >> 8);
		    wrk[i*4 + 3] = (byte)(0xff & vi);
		}
	    }
	    out.write(wrk, 0, unit_len*4);
	    array_offset += unit_len;
	    len -= unit_len;
	}
	MemoryManager.getDefault().free(wrk);
    }

}
