/*
 * Copies one file to another byte by byte through buffered streams, doing the whole copy inside
 * the constructor; main takes the source and target names from the command line.
 */
package agc.tool.accessdatabase;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class cp {

  File fFile;

  File tFile;

  FileInputStream in;

  FileOutputStream out;

  BufferedInputStream bin;

  BufferedOutputStream bout;

  public cp(String from, String to) {
    try {
      this.fFile = new File(from);
      this.tFile = new File(to);
      // The target is created or truncated; a missing source or an unwritable target lands in the
      // FileNotFoundException branch, and nothing is copied.
      this.in = new FileInputStream(fFile);
      this.out = new FileOutputStream(tFile);

      this.bin = new BufferedInputStream(in);
      this.bout = new BufferedOutputStream(out);

      int is = 0;

      // read returns -1 only at end of file; every other value is one byte, from 0 to 255.
      while ((is = bin.read()) != -1) {
        bout.write(is);
      }

      bin.close();
      // Closing the buffered output flushes its remaining bytes to the target.
      bout.close();
    } catch (FileNotFoundException e1) {
      System.out.println("File [" + e1.getMessage() + "] is not found");
      return;
    } catch (IOException e2) {
      System.err.println(e2);
    }

  }

  public static void main(String[] args) {
    // Exactly two arguments are needed; any other count prints the usage line and copies nothing.
    if (args.length != 2) {
      System.err.println(new StringBuffer().append(
          "Arguments: [fromeFilename] [toFileName]").toString());
      return;
    }
    if (args.length == 2) {
      new cp(args[0], args[1]);
    }
  }

}
