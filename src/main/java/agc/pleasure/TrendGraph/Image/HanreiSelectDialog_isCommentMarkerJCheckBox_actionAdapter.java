/*
 * Swing listener that passes each comment-marker checkbox event unchanged to the
 * HanreiSelectDialog given at construction, calling its isCommentMarkerJCheckBox_actionPerformed.
 */
package agc.pleasure.TrendGraph.Image;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HanreiSelectDialog_isCommentMarkerJCheckBox_actionAdapter
  implements ActionListener {
  HanreiSelectDialog adaptee;

  HanreiSelectDialog_isCommentMarkerJCheckBox_actionAdapter(HanreiSelectDialog
      adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.isCommentMarkerJCheckBox_actionPerformed(e);
  }
}
