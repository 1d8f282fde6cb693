/*
 * Stores a table of text cells split into row blocks, with each block kept in a cached string
 * block file that is opened lazily from the resource name, file or URL, checked in that order.
 * create records the table's shape, writes the definition into the directory, and then stores each
 * cell's toString() into the block covering its row. Each block is flushed once writing moves on
 * to the next.
 */
package agc.datatype.rdb;

import com.lanlaren.pub.enterprize.Constants;
import com.lanlaren.pub.enterprize.Table;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class MultiBlockStringDB extends UniqueCellDB {

  public MultiBlockStringDB(String name) throws IOException {
    super(name, Constants.STRING);
  }
  
  public MultiBlockStringDB(File file) throws IOException {
    super(file, Constants.STRING);
  }

  public MultiBlockStringDB(File directory, String definitionFileName) throws IOException {
    super(directory, definitionFileName, Constants.STRING);
  }

  public MultiBlockStringDB(URL location) throws IOException {
    super(location, Constants.STRING);
  }

  protected BlockFile getBlockFile(int pos) {
    if (block == null) {
      int blockRowCount = attribute.getBlockLines();
      // Ceiling division: for example 250 rows with 100 block lines gives 3 blocks, and the last
      // one holds 50 rows.
      int blockCount    = (attribute.getRowCount() + blockRowCount - 1) / blockRowCount;
      block = new BlockFile[blockCount];
    }

    int bno = getBlockNumber(pos);
    if (block[bno] == null) {
      try {
        if (resourceName != null) {
          block[bno] = new CachedStringBlockFile(resourceName, MultiBlockDB.getBlockFileName(bno), getBlockRowCount(bno), attribute.getColumnCount());
        } else if (resourceFile != null) {
          block[bno] = new CachedStringBlockFile(resourceFile, MultiBlockDB.getBlockFileName(bno), rwMode, getBlockRowCount(bno), attribute.getColumnCount());
        } else if (resourceURL != null) {
          block[bno] = new CachedStringBlockFile(resourceURL, MultiBlockDB.getBlockFileName(bno), getBlockRowCount(bno), attribute.getColumnCount());
        }
      } catch (IOException e) {
        // An open failure is only printed, so the slot remains null and is retried on the next
        // access.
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

    if (! resourceFile.exists()) resourceFile.mkdir();
    attribute.create();

    BlockFile bl0 = null;
    BlockFile bl1 = null;
    for (row = 0; row < rc; row++) {
      bl1 = getBlockFile(row);
      int nrow = getOffsetInBlock(row);
      for (col = 0; col < cc; col++) {
        Object obj = table.getValueAt(row, col);
        // Null cells are skipped instead of being rejected, so their positions in the block are
        // left as the block file initialises them.
        if (obj != null) bl1.setValueAt(obj.toString(), nrow, col);
      }
      // The previous block is flushed when the row index crosses into a new block, and the final
      // block is flushed after the loop.
      if (bl1 != bl0) {
        if (bl0 != null) bl0.flush();
        bl0 = bl1;
      }
    }
    if (bl0 != null) bl0.flush();
  }

}
