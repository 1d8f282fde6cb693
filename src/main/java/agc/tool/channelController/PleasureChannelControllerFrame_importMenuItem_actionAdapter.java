/*
 * Hands every action event to importMenuItem_actionPerformed of the PleasureChannelControllerFrame
 * supplied at construction, doing nothing else with the event.
 */
package agc.tool.channelController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PleasureChannelControllerFrame_importMenuItem_actionAdapter implements ActionListener {
  PleasureChannelControllerFrame adaptee;

  PleasureChannelControllerFrame_importMenuItem_actionAdapter(PleasureChannelControllerFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.importMenuItem_actionPerformed(e);
  }
}
