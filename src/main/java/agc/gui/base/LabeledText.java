/*
 * Panel that pairs a label with a text field chosen by a type code, and acts as a TextDocument
 * whose getText and setText go to that field. An action event from the field calls
 * fireActionEvent, which passes one shared event to each listener registered on this panel.
 */
package agc.gui.base;

import com.lanlaren.pub.appl.TextDocument;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class LabeledText extends Panel implements TextDocument {
  public static final int STRING =0;
  public static final int INTEGER=1;
  public static final int FLOAT  =2;

  BaseLabel label;
  TextDocument text;
  String[] selections;
  public LabeledText(String aLabel,int width,int type) {
    super(new BorderLayout(5,5));
    this.add(label=new BaseLabel(aLabel,2),"Center");
    // INTEGER and FLOAT pick a numerical field with an integer or a floating starting value. Any
    // other code, STRING included, gives a plain field of the given width; width is used only in
    // that case.
    switch (type) {
    case INTEGER:
      this.add((Component)(text=new NumericalTextField(0)),"East");
      break;
    case FLOAT:
      this.add((Component)(text=new NumericalTextField(0.)),"East");
      break;
    default:
      this.add((Component)(text=new BaseTextField(width)),"East");
    }
    ((TextField)text).addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fireActionEvent();
      }
    });
  }
  public LabeledText(String aLabel,int width) {
    this(aLabel,width,STRING);
  }

  public String getText() {
    return text.getText();
  }
  public void setText(String value) {
    text.setText(value);
  }
  public TextDocument getTextDocument() {
    return text;
  }
  Vector actionListeners=new Vector();
  public void addActionListener(ActionListener listener) {
    actionListeners.addElement(listener);
  }
  public void removeActionListener(ActionListener listener) {
    actionListeners.removeElement(listener);
  }
  /**
   * Created once and reused, so every listener receives the same event object, with id 0 and a
   * null command.
   */
  ActionEvent action=new ActionEvent(this,0,null);
  protected void fireActionEvent() {
    for (int i=0;i<actionListeners.size();i++) {
      ((ActionListener)actionListeners.elementAt(i)).actionPerformed(action);
    }
  }
  static TextChooserDialog textDialog;

  static public void main(String[] args) {
    Frame frame=new Frame();
    LabeledText panel=new LabeledText("Test Sample",30,INTEGER);
    panel.setText("Initial Value");
    frame.add(panel);
    frame.pack();
    frame.setVisible(true);
  }
}
