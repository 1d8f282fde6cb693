/*
 * Reads single cells from a block stored as text lines, with fields separated by the separator
 * character and bytes decoded with the encoding field (SJIS by default). Each read reopens the
 * resource, skips to the wanted line and cuts out the wanted field.
 */
package agc.datatype.rdb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URL;

public abstract class StringBlockFile extends AbstractBlockFile {
  protected String encoding  = "SJIS"; // default encoding
  protected char   separator = ','; // default separator

  public StringBlockFile(String resourceName, String fileName, int rows, int cols) throws IOException {
    super(resourceName, fileName, rows, cols);
  }

  public StringBlockFile(File file, String fileName, int rows, int cols) throws IOException {
    super(file, fileName, rows, cols);
  }

  public StringBlockFile(File file, String fileName, String rwMode, int rows, int cols) throws IOException {
    super(file, fileName, rwMode, rows, cols);
  }

  public StringBlockFile(URL base, String fileName, int rows, int cols) throws IOException {
    super(base, fileName, rows, cols);
  }

  protected Object readValueAt(int nrow, int col) throws IOException {
    // should be Composed with LineReader instead of InputStream
    InputStream           in = openResource();
    LineNumberReader line_in = new LineNumberReader(new InputStreamReader(in, encoding));
    // Reading starts from the beginning of the resource every time, so fetching row n costs n + 1
    // line reads.
    for (int i = 0; i < nrow; i++) line_in.readLine();
    String line = line_in.readLine();
    line_in.close();
    return getNthWord(col, line);
  }

  /**
   * Returns the 0-based field n by hopping over n separators. For "a,b,c" with n = 2 the commas
   * are found at 1 and 3, and the text after index 3, "c", is returned. If there are fewer than n
   * separators the result is null, and an empty field gives "".
   */
  protected final String getNthWord(int n, String line) {
    int s = -1;
    for (int i = 0; i < n; i++) {
      s = line.indexOf(separator, s + 1);
      if (s == -1) return null;
    }
    int e = line.indexOf(separator, s + 1);
    if (e == -1) {
      return line.substring(s + 1);
    } else {
      return line.substring(s + 1, e);
    }
  }

}
