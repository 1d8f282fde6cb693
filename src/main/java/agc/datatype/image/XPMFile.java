/*
 * Reads and writes a binary image file made of three sections in fixed order. The sections are a
 * header of 25 big-endian ints plus trailing header bytes, a colormap of ncolors entries, and a
 * raw pixel body. load and save walk the sections header first, because the colormap and body
 * sizes come from header fields the header step sets. All state lives in the instance fields, so a
 * save writes back whatever the last load or conversion left there. toBigEndien edits those fields
 * in place and marks the image big-endian.
 */
package agc.datatype.image;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import std.io.Fopen;

public class XPMFile
{
    /**
     * Total header length in bytes, counting the 100 bytes taken by the 25 ints; the rest of the
     * header goes into windowName.
     */
    int header_size;
    int file_version;
    int pixmap_format;
    int pixmap_depth;
    int pixmap_width;
    int pixmap_height;
    int xoffset;
    int byte_order;
    int bitmap_unit;
    int bitmap_bit_order;
    int bitmap_pad;
    int bits_per_pixel;
    int bytes_per_line;
    int visual_class;
    int red_mask;
    int green_mask;
    int blue_mask;
    int bits_per_rgb;
    int colormap_entries;
    /**
     * Sets how many colormap entries are read and written; colormap_entries is only copied
     * through.
     */
    int ncolors;
    int window_width;
    int window_height;
    int window_x;
    int window_y;
    int window_bdrwidth;
    /**
     * Header bytes beyond the first 100, exactly header_size - 100 of them.
     */
    byte[] windowName;
    XWDColor[] colormap;
    /**
     * Pixel bytes, bits_per_pixel * pixmap_width * pixmap_height / 8 long.
     */
    byte[] data;
    
    public XPMFile() {
    }
    
    public XPMFile(String filename)
        throws IOException {
        this.load(filename);
    }
    
    /**
     * Reads the header, the colormap and then the body from one stream, since each later section
     * is sized by the header.
     */
    public void load(String filename)
        throws IOException {
        final Fopen fopen = new Fopen(filename, "r");
        final DataInputStream di = new DataInputStream(fopen.in());
        this.loadHeader(di);
        this.loadColormap(di);
        this.loadBody(di);
        fopen.close();
    }
    
    public void loadBody(final DataInputStream di)
        throws IOException {
        // Integer product then truncating division, e.g. 24 bits, 3 by 1 pixels gives 72 / 8 = 9
        // bytes; bytes_per_line is not used here.
        this.data = new byte[this.bits_per_pixel * this.pixmap_width * this.pixmap_height / 8];
        // Throws EOFException if the file ends before the body is full.
        di.readFully(this.data);
    }
    
    public void loadColormap(final DataInputStream di)
        throws IOException {
        this.colormap = new XWDColor[this.ncolors];
        for (int i = 0; i < this.ncolors; ++i) {
            this.colormap[i] = new XWDColor(di);
        }
    }
    
    /**
     * The 25 ints are read in the same order saveHeader writes them, so a load followed by a save
     * round-trips the header.
     */
    public void loadHeader(final DataInputStream di)
        throws IOException {
        this.header_size = di.readInt();
        this.file_version = di.readInt();
        this.pixmap_format = di.readInt();
        this.pixmap_depth = di.readInt();
        this.pixmap_width = di.readInt();
        this.pixmap_height = di.readInt();
        this.xoffset = di.readInt();
        this.byte_order = di.readInt();
        this.bitmap_unit = di.readInt();
        this.bitmap_bit_order = di.readInt();
        this.bitmap_pad = di.readInt();
        this.bits_per_pixel = di.readInt();
        this.bytes_per_line = di.readInt();
        this.visual_class = di.readInt();
        this.red_mask = di.readInt();
        this.green_mask = di.readInt();
        this.blue_mask = di.readInt();
        this.bits_per_rgb = di.readInt();
        this.colormap_entries = di.readInt();
        this.ncolors = di.readInt();
        this.window_width = di.readInt();
        this.window_height = di.readInt();
        this.window_x = di.readInt();
        this.window_y = di.readInt();
        this.window_bdrwidth = di.readInt();
        // 25 ints of 4 bytes make 100; a header_size of 108 leaves 8 bytes for windowName.
        final int header_remail = this.header_size - 100;
        if (header_remail < 0) {
            throw new IOException(new StringBuffer("Written header size ").append(this.header_size).append(" is less than 100(Illegal)!").toString());
        }
        // A header_size of exactly 100 gives an empty array, and readFully then reads nothing.
        this.windowName = new byte[header_remail];
        di.readFully(this.windowName);
    }
    
    public void save(final String filename)
        throws IOException {
        final Fopen fopen = new Fopen(filename, "w");
        final DataOutputStream di = new DataOutputStream(fopen.out());
        this.saveHeader(di);
        this.saveColormap(di);
        this.saveBody(di);
        fopen.close();
    }
    
    public void saveBody(final DataOutputStream dout)
        throws IOException {
        // Same size formula as loadBody, so data must hold at least len bytes or the write throws
        // IndexOutOfBoundsException.
        final int len = this.bits_per_pixel * this.pixmap_width * this.pixmap_height / 8;
        dout.write(this.data, 0, len);
    }
    
    public void saveColormap(final DataOutputStream dout)
        throws IOException {
        // colormap must hold at least ncolors entries.
        for (int i = 0; i < this.ncolors; ++i) {
            this.colormap[i].save(dout);
        }
    }
    
    public void saveHeader(final DataOutputStream dout)
        throws IOException {
        dout.writeInt(this.header_size);
        dout.writeInt(this.file_version);
        dout.writeInt(this.pixmap_format);
        dout.writeInt(this.pixmap_depth);
        dout.writeInt(this.pixmap_width);
        dout.writeInt(this.pixmap_height);
        dout.writeInt(this.xoffset);
        dout.writeInt(this.byte_order);
        dout.writeInt(this.bitmap_unit);
        dout.writeInt(this.bitmap_bit_order);
        dout.writeInt(this.bitmap_pad);
        dout.writeInt(this.bits_per_pixel);
        dout.writeInt(this.bytes_per_line);
        dout.writeInt(this.visual_class);
        dout.writeInt(this.red_mask);
        dout.writeInt(this.green_mask);
        dout.writeInt(this.blue_mask);
        dout.writeInt(this.bits_per_rgb);
        dout.writeInt(this.colormap_entries);
        dout.writeInt(this.ncolors);
        dout.writeInt(this.window_width);
        dout.writeInt(this.window_height);
        dout.writeInt(this.window_x);
        dout.writeInt(this.window_y);
        dout.writeInt(this.window_bdrwidth);
        // windowName is written at its own length, so it must be header_size - 100 long for the
        // file to reload the same way.
        final int header_remail = this.header_size - 100;
        if (header_remail < 0) {
            throw new IOException(new StringBuffer("Written header size ").append(this.header_size).append(" is less than 100(Illegal)!").toString());
        }
        dout.write(this.windowName, 0, this.windowName.length);
    }
    
    /**
     * Reverses the low three bytes and drops the top byte, e.g. 0x12AABBCC becomes 0x00CCBBAA.
     */
    static final int swap24(final int v) {
        return (v >> 16 & 0xFF) | (v >> 8 & 0xFF) << 8 | (v & 0xFF) << 16;
    }
    
    /**
     * Reverses all four bytes, e.g. 0x11223344 becomes 0x44332211.
     */
    static final int swap32(final int v) {
        return (v >> 24 & 0xFF) | (v >> 16 & 0xFF) << 8 | (v >> 8 & 0xFF) << 16 | (v & 0xFF) << 24;
    }
    
    /**
     * For byte_order 0 it converts and returns true. For 1 it changes nothing and returns false.
     * Any other value throws RuntimeException.
     */
    public boolean toBigEndien() {
        switch (this.byte_order) {
            case 0: {
                this.byte_order = 1;
                this.bitmap_bit_order = 1;
                this.red_mask = swap24(this.red_mask);
                this.green_mask = swap24(this.green_mask);
                this.blue_mask = swap24(this.blue_mask);
                // Within each 4-byte group the last byte moves to the front and the others shift
                // up one, e.g. 01 02 03 04 becomes 04 01 02 03. Up to three trailing bytes past
                // the last full group are left untouched.
                for (int wn = this.data.length / 4, i = 0; i < wn; ++i) {
                    final int j = i * 4;
                    final byte b = this.data[j + 3];
                    this.data[j + 3] = this.data[j + 2];
                    this.data[j + 2] = this.data[j + 1];
                    this.data[j + 1] = this.data[j];
                    this.data[j] = b;
                }
                return true;
            }
            case 1: {
                return false;
            }
            default: {
                throw new RuntimeException(new StringBuffer("byte_order:").append(this.byte_order).append(" unsupported byte order value!").toString());
            }
        }
    }
}
