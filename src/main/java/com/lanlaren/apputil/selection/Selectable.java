/*
 * Contract for an object that holds a list of Selection regions that can be replaced, extended,
 * cleared or read back by index.
 */
package com.lanlaren.apputil.selection;

public interface Selectable
{
  public abstract void selectAll();
  public abstract void clearSelection();

  public abstract int getSelectionCount();
  public abstract Selection getSelectionAt(int i);
  public abstract void setSelection(Selection s);
  public abstract void addSelection(Selection s);
}
