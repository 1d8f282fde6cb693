/*
 * Holds a file's length, last-changed time and byte-order flag, taken from a local file, from a
 * stream written by save, or given directly. save and load use one fixed order: two 8-byte longs
 * and then one byte for the flag, 17 bytes in all, so the two must change together. equals
 * compares all three fields.
 */
package com.lanlaren.apputil.net;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * What a server tells of a file before parts of it are downloaded: its length, when it was
 * last changed, and the byte order of its numbers.
 */
public class URLInfo {
    long contentLength;
    long lastModified;
    boolean littleEndian;

    public URLInfo() {
    }

    public URLInfo(long contentLength, long lastModified, boolean littleEndian) {
        this.contentLength = contentLength;
        this.lastModified = lastModified;
        this.littleEndian = littleEndian;
    }

    /**
     * The info of a local file.
     */
    public static URLInfo createFrom(String filename) throws IOException {
        File f = new File(filename);
        // Directories and missing paths both fail here; a local file's byte order is always taken
        // as big-endian (false) and can be changed later with setLittleEndian.
        if (!f.isFile()) throw new IOException("No such file: " + filename);
        return new URLInfo(f.length(), f.lastModified(), false);
    }

    /**
     * Reads the info written by save.
     */
    public static URLInfo load(InputStream in) throws IOException {
        // The stream is not closed, so the caller can go on reading whatever follows the 17 bytes.
        DataInputStream din = new DataInputStream(in);
        URLInfo info = new URLInfo();
        info.contentLength = din.readLong();
        info.lastModified = din.readLong();
        info.littleEndian = din.readBoolean();
        return info;
    }

    public void save(OutputStream out) throws IOException {
        DataOutputStream dout = new DataOutputStream(out);
        dout.writeLong(contentLength);
        dout.writeLong(lastModified);
        dout.writeBoolean(littleEndian);
        dout.flush();
    }

    public long getContentLength() { return contentLength; }
    public long getLastModified() { return lastModified; }
    public boolean isLittleEndian() { return littleEndian; }
    public void setLittleEndian(boolean f) { littleEndian = f; }

    public boolean equals(Object obj) {
        if (!(obj instanceof URLInfo)) return false;
        URLInfo i = (URLInfo)obj;
        return contentLength == i.contentLength && lastModified == i.lastModified
            && littleEndian == i.littleEndian;
    }

    public int hashCode() {
        // littleEndian is left out of the hash, which still gives equal objects the same hash.
        return (int)(contentLength ^ lastModified);
    }

    public String toString() {
        return "URLInfo[length=" + contentLength + ",modified=" + lastModified
            + ",littleEndian=" + littleEndian + "]";
    }
}
