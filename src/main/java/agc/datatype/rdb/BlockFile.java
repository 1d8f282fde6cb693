/*
 * Cell read, write and editability contract for one block; flush writes pending changes.
 */
package agc.datatype.rdb;

import java.io.IOException;

public interface BlockFile {
    Object getValueAt(int row, int column);
    void setValueAt(Object o, int row, int column);
    boolean isCellEditable(int row, int column);
    void flush() throws IOException;
}
