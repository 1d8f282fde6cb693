/*
 * Abstract base for table filters; it passes the wrapped TableModel to the bridge superclass
 * constructor.
 */
package com.lanlaren.dataview.filter;

import com.lanlaren.dataview.AbstractTableBridge;

import javax.swing.table.TableModel;

/**  テーブルフィルタ基底クラス．*/
abstract public class AbstractTableFilter extends AbstractTableBridge {
  public AbstractTableFilter(TableModel m) {
    super(m);
  }
}
