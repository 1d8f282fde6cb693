/*
 * Sends each action event to jMenuFileExit_actionPerformed on the PleasureChannelControllerFrame
 * passed to its constructor, adding no handling of its own.
 */
package agc.tool.channelController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PleasureChannelControllerFrame_jMenuFileExit_ActionAdapter implements ActionListener {
  PleasureChannelControllerFrame adaptee;

  PleasureChannelControllerFrame_jMenuFileExit_ActionAdapter(PleasureChannelControllerFrame adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuFileExit_actionPerformed(e);
  }
}
