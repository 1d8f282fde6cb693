/*
 * Delivers each action event to tagremoveJMenuItem_actionPerformed on the
 * PleasureChannelControllerFrame given at construction, and handles nothing itself.
 */
package agc.tool.channelController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PleasureChannelControllerFrame_tagremoveJMenuItem_actionAdapter implements ActionListener {
  PleasureChannelControllerFrame adaptee;

  PleasureChannelControllerFrame_tagremoveJMenuItem_actionAdapter(PleasureChannelControllerFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.tagremoveJMenuItem_actionPerformed(e);
  }
}
