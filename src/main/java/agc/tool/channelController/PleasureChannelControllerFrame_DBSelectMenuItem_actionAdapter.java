/*
 * Forwards each action event it receives to DBSelectMenuItem_actionPerformed on the
 * PleasureChannelControllerFrame passed to its constructor, and handles nothing itself.
 */
package agc.tool.channelController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PleasureChannelControllerFrame_DBSelectMenuItem_actionAdapter implements ActionListener {
  PleasureChannelControllerFrame adaptee;

  PleasureChannelControllerFrame_DBSelectMenuItem_actionAdapter(PleasureChannelControllerFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.DBSelectMenuItem_actionPerformed(e);
  }
}
