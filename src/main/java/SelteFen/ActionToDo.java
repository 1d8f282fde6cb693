/*
 * Forwards every action event from the components it is registered on to the
 * jBtnConnect_actionPerformed method of the DBLogin it was built with.
 */
package SelteFen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//このクラスは、DBLogin画面のbutton等を使用できるようにするためのクラス
class ActionToDo implements ActionListener
{
  DBLogin adaptee;

  ActionToDo(DBLogin adaptee)
  {
    this.adaptee=adaptee;
  }

//コネクションのためのbutton押下時の処理
public void actionPerformed(ActionEvent e)
{
  adaptee.jBtnConnect_actionPerformed(e);
}
}
