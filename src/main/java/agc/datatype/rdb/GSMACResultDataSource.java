/*
 * Shows one GSMAC result file as a table of Float values per node. The six columns U, V, W, T, K
 * and VV read velo x, y, z and tpv t, p, v in that order. With UVWT_COLUMN each row is a node.
 * With NODE_COLUMN the axes are swapped, and each column is a node named ND plus its index. Each
 * public accessor switches on orientation and maps back to the private node-per-row methods, which
 * read the file's array on every call.
 */
package agc.datatype.rdb;

import agc.datatype.cfd.GSMACResultFile;

import java.io.IOException;

public class GSMACResultDataSource implements DataSource {
  public static final int UVWT_COLUMN = 0;
  public static final int NODE_COLUMN = 1;
  String url;
  int    orientation;
  GSMACResultFile gsmacFile;
  String columnName[] = { "U", "V", "W", "T", "K", "VV" };
  Class  columnClass  = Float.class;

  public GSMACResultDataSource(String url)
      throws IOException
  {
      // No setter is shown, so every instance starts in and keeps the node-per-row view.
      orientation = UVWT_COLUMN;
      loadFile(url);
  }

  public void loadFile(String url)
      throws IOException
  {
      gsmacFile = new GSMACResultFile(url);
      this.url = url;
  }
  
  public String getURL() {
      return url;
  }
  
  public int getRowCount() {
    switch(orientation) {
      // Any orientation value other than the two constants falls through to the node-per-row view.
      default:
      case UVWT_COLUMN: return getRowCount_UVWT();
      case NODE_COLUMN: return getColumnCount_UVWT();
    }
  }

  public int getColumnCount() {
    switch(orientation) {
      default:
      case UVWT_COLUMN: return getColumnCount_UVWT();
      case NODE_COLUMN: return getRowCount_UVWT();
    }
  }
  
  public String getColumnName(int column) {
    switch(orientation) {
      default:
      case UVWT_COLUMN: return getColumnName_UVWT(column);
      // E.g. column 12 is named "ND12".
      case NODE_COLUMN: return "ND"+column;
    }
  }

  public Class getColumnClass(int columnIndex) {
    return columnClass;
  }
  
  public Object getValueAt(int row, int column) {
    switch(orientation) {
      default:
      case UVWT_COLUMN: return getValueAt_UVWT(row, column);
      // Arguments are swapped, so a row here is a value kind and a column is a node.
      case NODE_COLUMN: return getValueAt_UVWT(column, row);
    }
  }

  /// Private methods for UVWT_COLUMN view
  
  private int getRowCount_UVWT() {
    return gsmacFile.getAry().nnd;
  }

  private int getColumnCount_UVWT() {
    // Fixed at six, matching columnName and the cases of getFloatValueAt_UVWT.
    return 6;
  }

  private String getColumnName_UVWT(int column) {
    return columnName[column];
  }

  private Object getValueAt_UVWT(int row, int column) {
    return new Float(getFloatValueAt_UVWT(row, column));
  }
  
  private float getFloatValueAt_UVWT(int row, int column) {
    switch(column) {
    case 0: return gsmacFile.getAry().vn.velo[row].x;
    case 1: return gsmacFile.getAry().vn.velo[row].y;
    case 2: return gsmacFile.getAry().vn.velo[row].z;
    case 3: return gsmacFile.getAry().vn.tpv[row].t;
    case 4: return gsmacFile.getAry().vn.tpv[row].p;
    default:
    // Any column other than 0 to 4 reads the v field, not only column 5.
    case 5: return gsmacFile.getAry().vn.tpv[row].v;
    }
  }
}
