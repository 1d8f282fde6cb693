/*
 * One 12-byte colormap entry: a 4-byte pixel, three 16-bit colour values, a flags byte and a pad
 * byte, read and written big-endian in the same order. toBigEndien uses pad as a marker: it
 * returns false when pad is already 16; otherwise it sets pad to 16 and returns true, leaving
 * every other field as it is.
 */
package agc.datatype.image;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class XWDColor
{
    int pixel;
    short red;
    short green;
    short blue;
    byte flags;
    byte pad;
    
    public XWDColor() {
    }
    
    public XWDColor(final DataInputStream in)
        throws IOException {
        this.load(in);
    }
    
    public void load(final DataInputStream in)
        throws IOException {
        this.pixel = in.readInt();
        this.red = in.readShort();
        this.green = in.readShort();
        this.blue = in.readShort();
        this.flags = in.readByte();
        this.pad = in.readByte();
    }
    
    public void save(final DataOutputStream out)
        throws IOException {
        out.writeInt(this.pixel);
        out.writeShort(this.red);
        out.writeShort(this.green);
        out.writeShort(this.blue);
        out.writeByte(this.flags);
        out.writeByte(this.pad);
    }
    
    public boolean toBigEndien() {
        if (this.pad == 16) {
            return false;
        }
        this.pad = 16;
        return true;
    }
}
