/*
 * Node holding a grid; both accessors take the column before the row.
 */
package com.lanlaren.pub.comm;

public interface GenericTable extends GenericData {
    Object getValueAt(int col, int row);

    void setValueAt(Object obj, int col, int row);
}
