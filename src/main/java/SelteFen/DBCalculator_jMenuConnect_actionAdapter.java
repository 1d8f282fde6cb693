/*
 * Forwards the Connect menu item's action event to the DBCalculator handler
 * jMenuConnect_actionPerformed, which does the actual work.
 */
package SelteFen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DBCalculator_jMenuConnect_actionAdapter implements ActionListener
{
  DBCalculator adaptee;

  DBCalculator_jMenuConnect_actionAdapter(DBCalculator adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuConnect_actionPerformed(e);
  }
}
