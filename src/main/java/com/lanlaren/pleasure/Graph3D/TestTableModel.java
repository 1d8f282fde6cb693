/*
 * Provides a fixed 100x5 table of phase-shifted sine samples. Cells are exposed as strings, and
 * the raw doubles are available through getDoubleAt.
 */
package com.lanlaren.pleasure.Graph3D;

import javax.swing.table.AbstractTableModel;

public class TestTableModel extends AbstractTableModel {

    int rowCount = 100;
    int columnCount = 5;

    public int getRowCount() { return rowCount; }
    public int getColumnCount() { return columnCount; }
    public Object getValueAt(int rowIndex, int columnIndex) {
        return String.valueOf(getDoubleAt(rowIndex, columnIndex));
    }
    public double getDoubleAt(int rowIndex, int columnIndex) {
        // Each column covers two full periods over 100 rows and is shifted by π/5 per column. For
        // example, row 25 in column 0 gives sin(π) = 0.
        return java.lang.Math.sin(Math.PI * 4 * rowIndex / rowCount +
                                  (Math.PI / 5) * columnIndex);
    }
}
