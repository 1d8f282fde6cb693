/*
 * Passes the Exit menu item's action event on to DBCalculator's jMenuExit_actionPerformed, which
 * handles it.
 */
package SelteFen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DBCalculator_jMenuExit_actionAdapter implements ActionListener
{
  DBCalculator adaptee;

  DBCalculator_jMenuExit_actionAdapter(DBCalculator adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuExit_actionPerformed(e);
  }
}
