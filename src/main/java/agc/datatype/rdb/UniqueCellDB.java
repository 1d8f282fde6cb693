/*
 * Multi-block database whose cells all have one class, which the subclass passes to the
 * constructor. It exposes the data through an Accessor that turns a table row into a block file
 * and an offset within that block; column count, names and row count come from the attribute
 * definition.
 */
package agc.datatype.rdb;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public abstract class UniqueCellDB extends MultiBlockDB {
  /**
   * Reported by the accessor as the class of every column.
   */
  protected Class cellClass;

  public UniqueCellDB(String name, Class cellClass) throws IOException {
    super(name);
    this.cellClass = cellClass;
  }
  
  public UniqueCellDB(File file, Class cellClass) throws IOException  {
    super(file);
    this.cellClass = cellClass;
  }

  public UniqueCellDB(File directory, String definitionFileName, Class cellClass) throws IOException  {
    super(directory, definitionFileName);
    this.cellClass = cellClass;
  }

  public UniqueCellDB(URL location, Class cellClass) throws IOException {
    super(location);
    this.cellClass = cellClass;
  }

  public com.lanlaren.pub.enterprize.Accessor getAccessor() {
    return new Accessor();
  }

  class Accessor implements com.lanlaren.pub.enterprize.Accessor {
    public Class getColumnClass(int col)            { return cellClass; }
    public int getColumnCount()                     { return attribute.getColumnCount(); }
    public String getColumnName(int column)         { return attribute.getColumnName(column); }
    public int getRowCount()                        { return attribute.getRowCount(); }
    /**
     * getBlockFile may open the block file on first use, and getOffsetInBlock turns the global row
     * into the row inside that block.
     */
    public Object getValueAt(int row, int col)      { return getBlockFile(row).getValueAt(getOffsetInBlock(row), col); }
    public boolean isCellEditable(int row, int col) { return getBlockFile(row).isCellEditable(getOffsetInBlock(row), col); }
    public void setValueAt(Object val, int row, int col) { getBlockFile(row).getValueAt(getOffsetInBlock(row), col); }
    public void flush() { }
  }
}
