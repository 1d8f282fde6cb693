/*
 * A label component that overlays a Swing text field inset by editerMargin and copies the typed
 * text into the label's text when the field fires an action.
 */
package agc.gui.draw;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

public class EditableLabelComponent extends LabelComponent {

  protected int editerMargin = 10;
  JTextField editer;

  /**
   * The field is created once and reused; a 100 by 40 label with margin 10 gives an 80 by 20 field
   * at (10, 10).
   */
  void showEditer(){
    if (editer == null){
      editer = new JTextField(text);
      editer.setOpaque(true);
      editer.addActionListener(
        new ActionListener(){
          public void actionPerformed(ActionEvent e){
            text = editer.getText();
          }
        }
      );
    }
    Dimension myD = this.getSize();
    add(editer);
    editer.setBounds(
      editerMargin, editerMargin,
      myD.width - 2*editerMargin,
      myD.height - 2*editerMargin
    );
  }

}
