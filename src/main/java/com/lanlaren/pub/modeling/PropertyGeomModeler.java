/*
 * A GeomModeler that also takes object class names, an alias table and a Table model.
 */
package com.lanlaren.pub.modeling;

import com.lanlaren.pub.enterprize.Table;

public interface PropertyGeomModeler extends GeomModeler {
  public void setObjectClasses(String[] canvasBeans);
  public void setAliasList(String[][] hm);
  public void setModel(Table model);
  public Table getModel();
}
