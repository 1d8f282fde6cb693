/*
 * Contract for an editor that holds a title and the RelationalDatabase it edits, and reports its
 * actions to registered ActionListeners.
 */
package com.lanlaren.pub.enterprize;

import java.awt.event.ActionListener;

public interface DatabaseEditor
{
  public String getTitle();
  public void setTitle(String title);

  public RelationalDatabase getData();
  public void setData(RelationalDatabase db); 

  public void addActionListener(ActionListener l);
  public void removeActionListener(ActionListener l);
}
