/*
 * Builds a list resource bundle from the first two columns of one or more tables. Column 0 is the
 * key and column 1 the value, and the tables are read in array order.
 */
package agc.app.util;

import com.lanlaren.pub.enterprize.Table;

import java.util.ListResourceBundle;
import java.util.Vector;

/**
  * A resource bundler reading name-value pairs from Table (two columns)
  */
public class TableResourceBundle extends ListResourceBundle
{

Object contents[][];


public TableResourceBundle(Table ttbl)
{
  this(new Table[] {ttbl});
}


public TableResourceBundle(Table[] tbls)
{
  Vector data = new Vector();
  Object[] item;
  for (int j=0; j<tbls.length; j++) {
    int rows = tbls[j].getRowCount();
    for (int i=0; i<rows; i++) {
      Object name  = tbls[j].getValueAt(i, 0);
      Object value = tbls[j].getValueAt(i, 1);
      // Rows where either cell is null are dropped, so a partly filled row adds no entry.
      if (name == null || value == null) continue;
      item = new Object[2];
      item[0] = name;
      item[1] = value;
      data.addElement(item);
    }
  }
  contents = new Object[data.size()][];
  data.copyInto(contents);
}


public Object[][] getContents()
{
  return contents;
}


}
