/*
 * Decodes a four-byte int from a byte array in either byte order, and copies bytes from an
 * InputStream to an OutputStream or DataOutput, optionally skipping a prefix and capping the
 * count. Both copy loops borrow a 1024-byte block from MemoryPool and hand it back once the loop
 * ends. copyFileContent opens the named file, works out the length when given -1, and passes the
 * work to copy.
 */
package com.lanlaren.apputil.io;

import com.lanlaren.apputil.util.MemoryPool;

import java.io.DataOutput;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtil {
   final static boolean debug = false;
   final static int BLKSZ = 1024;
   /**
    *Assume a byte is signed.
    *@param b byte array where the bytes for an int are present
    *@param o offset within byte array
    *@param isLittleEndian true if the lowest byte comes first
    */
   public static int toInt(byte[] b, int o, boolean isLittleEndian) {
      int index = o;

      if (isLittleEndian) {
         // Each byte is masked with 0xff to drop sign extension. Bytes 01 02 03 04 give 0x04030201
         // here and 0x01020304 in the big-endian branch.
         return (0x000000ff & ((int)b[index++]))
                | (0x000000ff & ((int)b[index++])) << 8
                | (0x000000ff & ((int)b[index++])) << 16
                | (0x000000ff & ((int)b[index++])) << 24;
      } else {
         return (0x000000ff & ((int)b[index++])) << 24
                | (0x000000ff & ((int)b[index++])) << 16
                | (0x000000ff & ((int)b[index++])) << 8
                | (0x000000ff & ((int)b[index++]));
      }
   }
   public static void copyFileContent(OutputStream out, String pathname) throws IOException {
      copyFileContent(out, pathname, 0, -1);
   }
   public static void copyFileContent(OutputStream out, String pathname, int offset, int howMuch) throws IOException {
      if (howMuch == -1) {
         File file = new File(pathname);
         if (!file.exists() || file.isDirectory())
            throw new FileNotFoundException(pathname);
         // With -1 the count becomes whatever follows the offset: a 10-byte file with offset 4
         // copies 6 bytes.
         howMuch = (int)file.length() - offset;
      }
      InputStream in = new FileInputStream(pathname);

      IOUtil.copy(out, in, offset, howMuch);
      in.close();
   }
   public static int copy(OutputStream out, InputStream in) throws IOException {
      return copy(out, in, 0, -1);
   }
   public static int copy(DataOutput out, InputStream in) throws IOException {
      return copy(out, in, 0, -1);
   }
   /**
    *Raw, byte copy
    *@param skip     How much to skip.
    *@param howMuch  After skipping, how much to read.  -1 is unlimited.
    */
   public static int copy(OutputStream out, InputStream in, int skip, int howMuch) throws IOException {
      // InputStream.skip may skip fewer bytes than asked, so it is called again until the whole
      // prefix is consumed.
      while (skip > 0) {
         skip -= in.skip(skip);
      }
      byte[] b = (byte[])MemoryPool.allocByteArray(BLKSZ);
      int            rval = 0, len = BLKSZ;

      while (true) {
         if (rval >= howMuch && howMuch != -1)
            break;
         // The last read is shortened so no more than howMuch bytes arrive: with howMuch 2500 the
         // reads ask for 1024, 1024, then 452.
         if (howMuch != -1 && len > howMuch - rval)
            len = howMuch - rval;//don't read too much
         int n = in.read(b, 0, len);

         // End of stream stops the copy early, so the returned count can be below howMuch.
         if (n == -1)
            break;
         out.write(b, 0, n);
         rval += n;
      }
      MemoryPool.freeByteArray(b);
      return rval;
   }
   public static int copy(DataOutput out, InputStream in, int skip, int toCopy) throws IOException {
      while (skip > 0) {
         skip -= in.skip(skip);
      }
      byte[] b      = (byte[])MemoryPool.allocByteArray(BLKSZ);
      int            nRead  = 0, len = BLKSZ;

      while (true) {
         if (nRead >= toCopy && toCopy != -1)
            break;
         if (toCopy != -1 && len > toCopy - nRead)
            len = toCopy - nRead;//don't read too much
         int n = in.read(b, 0, len);

         if (n == -1) break;
         out.write(b, 0, n);
         nRead += n;
      }
      MemoryPool.freeByteArray(b);
      return nRead;
   }
}
