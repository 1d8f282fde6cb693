/*
 * Base for binary readers that decode ints, longs, floats and doubles in either byte order from a
 * DataInputStream, which reads big-endian; in little-endian mode each value is read big-endian and
 * its bytes reversed. Every read is charged against a per-line byte budget that a subclass sets
 * with setCurrentLineBytes, and currentOffset counts all bytes consumed for error messages. close
 * requires the current budget to be used up exactly.
 */
package std.io;

import java.io.DataInputStream;
import java.io.IOException;

//================================
// class XPlafDataInputStream
//================================

public abstract class XPlafDataInputStream 
{
    protected boolean        littleEndian;	
    protected DataInputStream    in; 
    protected boolean debugMode;
    /**
     * Bytes still allowed in the current line; it starts at 0, so a read before
     * setCurrentLineBytes throws.
     */
    protected int bytesRest;
    protected int currentLineBytes;
    protected int currentOffset;

    public XPlafDataInputStream(DataInputStream in)
    {
        this.in = in;
    }
    /*====================================
     *  XPlafDataInputStream.setDebugMode
     *===================================*/
    public void setDebugMode(boolean debugMode)
    {
        this.debugMode = debugMode;
    }

    /*====================================
     *  XPlafDataInputStream.getDebugMode
     *===================================*/
    public boolean getDebugMode()
    {
        return debugMode;
    }
    
    protected final void setCurrentLineBytes(int bytes)
    {
        // Resets the budget but not currentOffset, which keeps counting across lines.
        bytesRest = bytes;
        currentLineBytes = bytes;
    }

    protected final void decreaseBytesRest(int bytes)
        throws IOException
    {
        // The check comes before the actual read: with a 12-byte line, readInt leaves 8,
        // readDouble leaves 0, and a further readInt drives it to -4 and throws without consuming
        // input.
        bytesRest -= bytes;
        if(bytesRest < 0)
            throw new IOException(
                "Try to read beyond the Line bytes("
                +currentLineBytes+") at offset "+currentOffset);
        increaseOffset(bytes);
    }

    protected final void increaseOffset(int bytes)
    {
        currentOffset += bytes;
    }

    public void error(String mesg) 
	    throws IOException
    {
	throw new IOException(mesg+" at offset "+currentOffset);
    }

    /*==================================
     * XPlafDataInputStream.close()
     *===================================*/
    
    public void close() 
            throws IOException
    {
        if(bytesRest != 0) {
            throw new IOException(
                "Try to close before the Line bytes "
                    +currentLineBytes
                    +"(rest="+bytesRest+")"+" at offset "+currentOffset);
        }
        in.close();
    }

    //=========================
    // Endian stuff
    //=========================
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
	// Reverses the four bytes, so 0x11223344 becomes 0x44332211; masking each byte after the
	// arithmetic shift keeps sign bits out.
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

    //===============================================
    //  XPlafDataInputStream.readInt()
    //  XPlafDataInputStream.readLong()
    //  XPlafDataInputStream.readFloat()
    //  XPlafDataInputStream.readDouble()
    //=============================================
    public final int readInt()
	throws  IOException
    {
        decreaseBytesRest(4);
        if(littleEndian)
            return swap32(in.readInt());
        else
            return in.readInt();
    }

    public final long readLong()
	throws  IOException
    {
        decreaseBytesRest(8);
	if(littleEndian)
	    return swap64(in.readLong());
	else
	    return in.readLong();
    }

    public final float readFloat()
	throws  IOException
    {
        decreaseBytesRest(4);
	// The raw bits are read as an int and swapped before being reinterpreted, since in.readFloat
	// would decode them big-endian.
	if(littleEndian)
	    return Float.intBitsToFloat(swap32(in.readInt()));
	else
	    return in.readFloat();
    }

    public final double readDouble()
	throws  IOException
    {
        decreaseBytesRest(8);
	if(littleEndian)
	    return Double.longBitsToDouble(swap64(in.readLong()));
	else
	    return in.readDouble();
    }
}
