/*
 * Relays each action event to exportMenuItem_actionPerformed on the PleasureChannelControllerFrame
 * held from its constructor, and adds no logic of its own.
 */
package agc.tool.channelController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PleasureChannelControllerFrame_exportMenuItem_actionAdapter implements ActionListener {
  PleasureChannelControllerFrame adaptee;

  PleasureChannelControllerFrame_exportMenuItem_actionAdapter(PleasureChannelControllerFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.exportMenuItem_actionPerformed(e);
  }
}
