/*
 * Pops up an AWT frame that shows a message label above an Ok button, using the old AWT 1.0 action
 * callback to dismiss it. Each setMessage adds a new label, then packs and shows the frame. Ok or
 * close removes that label and hides the frame, so the next message does not stack on the old one.
 */
package agc.pleasure.TrendGraph;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;

public class errorMessageFrame extends Frame {
  String str;
  Label label;
  Font fnt = new Font("Helvetica", Font.BOLD, 25);
  
  public errorMessageFrame() {
    super("Error Message Frame");
    this.setBackground(Color.gray);
    this.setForeground(Color.white);
    this.add("South", new Button("Ok"));
    
  }
  
  /**
   * Takes effect at the next setMessage, which applies the font to the frame before the label is
   * added.
   */
  public void setFontSize(int size) {
    fnt = new Font("Helvetica", Font.BOLD, size);
  }
  
  public void setMessage(String message) {
    str = message;
    setFont(fnt);
    label = new Label(str);
    add("North", label);
    pack();
    show();
  }
  
  public void setMessage(String message, int x, int y) {
    str = message;
    setFont(fnt);
    label = new Label(str);
    // Without a constraint, the frame's default BorderLayout puts the label in the center.
    add(label);
    pack();
    setLocation(x, y);
    show();
  }
  
  public void close() {
    remove(label);
    hide();
  }
  
  /**
   * A Button passes its label as arg, so "Ok" identifies it; returning true in both branches marks
   * every action as handled.
   */
  public boolean action(Event evt, Object arg) {
    if(arg.equals("Ok")) {
      remove(label);
      hide();
      return true;
    } else {
      return true;
    }
  }
  
  public static void main(String args[]) {
    errorMessageFrame e = new errorMessageFrame();
    e.setMessage("This is a Message Window.");
  }
}
