/*
 * Shows a TableModel with a margin of rows and columns cut off each edge. Every view index is
 * shifted by the top and left insets before the call goes to the wrapped model.
 */
package com.lanlaren.dataview.filter;

import java.awt.Insets;

import javax.swing.table.TableModel;

/** テーブルの余白部分をとりのぞくフィルタ． */
public class MarginedTableFilter extends AbstractTableFilter {
  Insets margin;
  public MarginedTableFilter(TableModel m,Insets im) {
    super(m);
    this.margin = im;
  }
  public void setMargin(Insets im) { margin = im; }
  public Insets getMargin() { return margin ; }

  /**
   * Counts shrink by both opposite insets: with top 1 and bottom 2, a 10-row model shows 7 rows,
   * and view row 0 reads model row 1.
   */
  public int getRowCount() { return tableModel.getRowCount() - margin.top - margin.bottom; }
  public int getColumnCount() { return tableModel.getColumnCount() - margin.left - margin.right; }
  public String getColumnName(int c) { return tableModel.getColumnName(c + margin.left); }
  public Class  getColumnClass(int c) { return tableModel.getColumnClass(c + margin.left); }
  public Object getValueAt(int r,int c) { return tableModel.getValueAt(r + margin.top, c + margin.left); }
  public void setValueAt(Object value,int r, int c) {
    tableModel.setValueAt(value, r + margin.top, c + margin.left);
    fireEvent();
  }
  public boolean isCellEditable(int r, int c) {
    return tableModel.isCellEditable(r + margin.top, c + margin.left);
  }

}
