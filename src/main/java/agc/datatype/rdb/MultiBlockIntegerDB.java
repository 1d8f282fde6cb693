/*
 * Stores a table of integer cells split into row blocks of a fixed line count, with each block
 * kept in its own block file that is opened the first time a row in it is touched. The block file
 * is built from whichever resource the base class holds, checked in order: resource name, then
 * file, then URL. create first records the table's shape and writes the definition, then converts
 * every cell to an Integer and writes it into the block that covers its row. Each block is flushed
 * once the rows move past it, and the last one after the loop.
 */
package agc.datatype.rdb;

import com.lanlaren.pub.enterprize.Constants;
import com.lanlaren.pub.enterprize.Table;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class MultiBlockIntegerDB extends UniqueCellDB {

  public MultiBlockIntegerDB(String name) throws IOException {
    super(name, Constants.INT);
  }
  
  public MultiBlockIntegerDB(File file) throws IOException {
    super(file, Constants.INT);
  }

  public MultiBlockIntegerDB(File directory, String definitionFileName) throws IOException {
    super(directory, definitionFileName, Constants.INT);
  }

  public MultiBlockIntegerDB(URL location) throws IOException {
    super(location, Constants.INT);
  }

  protected BlockFile getBlockFile(int pos) {
    if (block == null) {
      int blockRowCount = attribute.getBlockLines();
      // Ceiling division, so a partial last block still gets a slot: 250 rows with 100 block lines
      // gives (250 + 99) / 100 = 3 blocks.
      int blockCount    = (attribute.getRowCount() + blockRowCount - 1) / blockRowCount;
      block = new BlockFile[blockCount];
    }

    int bno = getBlockNumber(pos);
    int col = attribute.getColumnCount();
    if (block[bno] == null) {
      try {
        if (resourceName != null) {
          block[bno] = new IntegerBlockFile(resourceName, MultiBlockDB.getBlockFileName(bno), getBlockRowCount(bno), attribute.getColumnCount());
        } else if (resourceFile != null) {
          block[bno] = new IntegerBlockFile(resourceFile, MultiBlockDB.getBlockFileName(bno), rwMode, getBlockRowCount(bno), attribute.getColumnCount());
        } else if (resourceURL != null) {
          block[bno] = new IntegerBlockFile(resourceURL, MultiBlockDB.getBlockFileName(bno), getBlockRowCount(bno), attribute.getColumnCount());
        }
      } catch (IOException e) {
        // On failure the slot stays null, so this call returns null and the next call for the same
        // block tries to open it again.
        e.printStackTrace();
      }
    }
    return block[bno];
  }

  public void create(Table table) throws IOException {
    attribute.setTable(table);

    int col = 0;
    int row = 0;
    int bl  = attribute.getBlockLines();
    int rc  = attribute.getRowCount();
    int cc  = attribute.getColumnCount();

    // The database is a directory holding the definition and one file per block, so it must exist
    // before anything is written.
    if (! resourceFile.exists()) resourceFile.mkdir();
    attribute.create();

    BlockFile bl0 = null;
    BlockFile bl1 = null;
    for (row = 0; row < rc; row++) {
      bl1 = getBlockFile(row);
      int nrow = getOffsetInBlock(row);
      for (col = 0; col < cc; col++) {
        Object obj = table.getValueAt(row, col);
        // Strings are parsed as decimal integers, and a non-numeric string throws
        // NumberFormatException. Floats are rounded to the nearest int, so 2.5 becomes 3. A null
        // cell, or any other type, stops the write.
        if (obj instanceof String) {
          String str = (String) obj;
          bl1.setValueAt(new Integer(str), nrow, col);
        } else if (obj instanceof Integer) {
          bl1.setValueAt(obj, nrow, col);
        } else if (obj instanceof Float) {
          bl1.setValueAt(new Integer(Math.round(((Float) obj).floatValue())), nrow, col);
        } else if (obj == null) {
          throw new IllegalArgumentException("null value at(row=" + row + " col=" + col + ")!");
        } else {
          throw new IllegalArgumentException(table + ": not a integer convertable table!");
        }
      }
      // Rows are written in order, so the block changes only at a block boundary; the finished
      // block is flushed as soon as the first row of the next one arrives.
      if (bl1 != bl0) {
        if (bl0 != null) bl0.flush();
        bl0 = bl1;
      }
    }
    if (bl0 != null) bl0.flush();
  }

}
