/*
 * Block file whose cells are all the same fixed byte size and are stored row by row in binary. A
 * subclass supplies readObject to decode one cell from a data stream, and readValueAt positions
 * that stream on the wanted cell.
 */
package agc.datatype.rdb;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class UniqueCellBlockFile extends AbstractBlockFile {

  public UniqueCellBlockFile(String resourceName, String fileName, int rows, int cols) throws IOException {
    super(resourceName, fileName, rows, cols);
  }

  public UniqueCellBlockFile(File file, String fileName, int rows, int cols) throws IOException {
    super(file, fileName, rows, cols);
  }

  public UniqueCellBlockFile(File file, String fileName, String rwMode, int rows, int cols) throws IOException {
    super(file, fileName, rwMode, rows, cols);
  }

  public UniqueCellBlockFile(URL base, String fileName, int rows, int cols) throws IOException {
    super(base, fileName, rows, cols);
  }

  abstract protected Object readObject(DataInputStream in) throws IOException;

  /**
   * The cell starts at byte (columnCount * nrow + col) * siz, computed in long so a large block
   * does not overflow int. With 5 columns, row 2, col 3 and 4-byte cells this is (10 + 3) * 4 =
   * 52. The resource is reopened on every read.
   */
  protected Object readValueAt(int nrow, int col, int siz) throws IOException {
    InputStream     in = openResource();
    DataInputStream di = new DataInputStream(in);
    int        skip_it = (int) di.skip(((long) columnCount * nrow + col) * siz);
    // what if skip_it < required byte size
    Object         var = readObject(di);
    di.close();
    return var;
  }

}
