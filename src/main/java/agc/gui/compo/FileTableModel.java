package agc.gui.compo;

import agc.datatype.text.TableData;
import agc.datatype.text.TextTableFile;

import java.awt.Container;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 *
 * This is not a GUI-component, but an application of  AbstractTableModel.
 *
 */

public class FileTableModel extends AbstractTableModel  {
// a reference of  tableFile
TableData tableFile;

/**
 * Given an absolute path of a table file, the model is constructed
 * by filling it with contents of the specified table file.
 * @param absPathName Absolute path of a table file
 */
public FileTableModel(String absPathName) throws IOException {
  // The file is read once here; the model keeps the TableData and forwards every query to it.
  tableFile = new TextTableFile(absPathName);

}
/**
 * When the model is constructed, the specified header-row is set as the column name
 * of the table model; The specified row is set as the first row whose
 * field value is the data of the table model.
 * @param absPathName The absolute path name of the table file
 * @param headerRow The row that contents the column names
 * @param startRow The first row that the field value will be the first row of the table model
 * @throws IOException
 */
public FileTableModel(String absPathName, int headerRow, int startRow) throws IOException {
  // Header and start rows are set after the file is read, so row and column queries below reflect
  // them.
  tableFile = new TextTableFile(absPathName );
  tableFile.setHeaderRow(headerRow);
  tableFile.setStartRow(startRow);

}


  /**
   * Number of rows of the table file.
   */

  public int getRowCount() { return tableFile.getRowCount(); }
  /**
   * Number of columns of the table file.
   */
  public int getColumnCount() {
    return tableFile.getColumnCount();
  }
  /**
   * Return the value of the specified cell.
   */
  public Object getValueAt(int rowPos, int colPos) {
    return tableFile.getValueAt(rowPos, colPos);
  }

  public String getColumnName(int column) {
    return tableFile.getColumnName(column);
  }

  /**
   * The class is taken from the value in row 0, so the table must have at least one row and that
   * cell must not be null, or this throws.
   */
  public Class getColumnClass(int column) {
    return tableFile.getValueAt(0,column).getClass();
  }

  // For test only!
  public static void main(String args[]) throws IOException {
    // Row 1 is used as the header and data starts at row 2.
    FileTableModel model = new FileTableModel(args[0], 1, 2);
    JTable table = new JTable(model);
    table.getTableHeader().setReorderingAllowed(true);
    JScrollPane jsp = new JScrollPane(table);

    JFrame f = new JFrame();
    Container c = f.getContentPane();
    c.add(jsp);
    f.pack();
    f.setVisible(true);

  }
}
