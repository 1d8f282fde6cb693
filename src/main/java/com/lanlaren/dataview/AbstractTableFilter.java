/*
 * Table bridge that always wraps a source model and forwards its events.
 */
package com.lanlaren.dataview;

import javax.swing.table.TableModel;

public abstract class AbstractTableFilter extends AbstractTableBridge
{
  public AbstractTableFilter(TableModel sourceModel)
  {
    super(sourceModel);
  }
}
