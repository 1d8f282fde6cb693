/*
 * Clipboard operations a component offers: select all, cut and copy that return data, and paste
 * that reports success.
 */
package com.lanlaren.apputil.generic;

public interface CopyPasteUnit {

  public void selectAll();

  public Object cut();

  public Object copy();

  public boolean paste( Object object );
}
