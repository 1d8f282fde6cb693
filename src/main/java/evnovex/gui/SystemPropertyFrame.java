/*
 * Shows a property window with three text fields: interval in seconds, location file name and text
 * data file name. The parent fills them through the setters before showing and reads them back
 * through the getters. Save is forwarded to the parent's handleEvent, which parses the interval,
 * stores all three values and hides this window. Close and the close box only hide it, leaving the
 * parent's values unchanged. All values pass as plain strings.
 */
package evnovex.gui;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class SystemPropertyFrame
extends Frame {

  Frame parent;

  Label title = new Label("Server Propery Setting");

  Label label1 = new Label("  Server Execute Interval [sec]");
  Label label2 = new Label("      Location File Name        ");
  Label label3 = new Label("      Text Data FileName        ");

  Font TitleFont = new Font("Helvetica", Font.BOLD, 20);
  Font NormalFont = new Font("Helvetica", Font.BOLD, 14);

  Panel panel0 = new Panel();
  Panel panel1 = new Panel();
  Panel panel2 = new Panel();
  Panel panel22 = new Panel();
  Panel panel3 = new Panel();

  /**
   * Public so the parent can tell this window's forwarded Save from other button events; its text
   * differs from FileNameInputFrame's "Go".
   */
  public String saveButtonString = new String("Save");
  public String closeButtonString = new String("Close");

  String saveString = new String(this.saveButtonString);
  String closeString = new String(this.closeButtonString);

  Button Save = new Button(saveString);
  Button Close = new Button(closeString);

  /**
   * Interval field; the parent parses it with Integer.parseInt, so the text must be a whole
   * number.
   */
  TextField text1 = new TextField(10);
  TextField text2 = new TextField(10);
  TextField text3 = new TextField(10);

  //コンストラクタ
  public SystemPropertyFrame(Frame parent) {

    this.parent = parent;

    panel0.setFont(TitleFont);
    panel0.add(title);

    panel1.setFont(NormalFont);
    panel2.setFont(NormalFont);
    panel22.setFont(NormalFont);

    panel1.setLayout(new GridLayout(1,2));
    panel2.setLayout(new GridLayout(1,2));
    panel22.setLayout(new GridLayout(1,2));

    panel1.add(label1);
    panel1.add(text1);
    panel2.add(label2);
    panel2.add(text2);
    panel22.add(label3);
    panel22.add(text3);

    panel3.add(Save);
    panel3.add(Close);

    this.setTitle("Pleasure Data Server Property.");
    this.setLayout(new GridLayout(5,1));

    this.add(panel0);
    this.add(panel1);
    this.add(panel2);
    this.add(panel22);
    this.add(panel3);

    pack();
  }

  public void setLocationFileName(String locationFileName) {
    this.text2.setText(locationFileName);
  }

  public void setIntervalTime(int IntervalSec) {
    this.text1.setText(String.valueOf(IntervalSec));
  }

  /**
   * Writes the double form, e.g. 5 becomes "5.0"; the parent uses the int overload.
   */
  public void setIntervalTime(double IntervalSec) {
    this.text1.setText(String.valueOf(IntervalSec));
  }

  public void setTextDataFileName(String textDataFileName) {
    this.text3.setText(textDataFileName);
  }

  public String getLocationFileName() {
    return this.text2.getText();
  }

  /**
   * Returns unparsed text; parsing and its failure happen in the parent.
   */
  public String getIntervalTime() {
    return this.text1.getText();
  }

  public String getTextDataFileName() {
    return this.text3.getText();
  }

  // ハンドルイベント
  public boolean handleEvent(Event event) {
    if (event.id == Event.WINDOW_DESTROY) {
      hide();
      return true;
    }

    if (event.target instanceof Button) {
      if (event.arg != null) {

        // Nothing is forwarded, and the parent overwrites the fields on the next open.
        if (event.arg.equals(this.closeButtonString)) {
          hide();
          return true;
        }

        if (event.arg.equals(this.saveButtonString)) {
          // The parent's result is returned; the parent hides this window itself.
          return parent.handleEvent(event);
        }

      }
     }
     return false;
  }

    //メーンプログラム
    public static void main(String args[]) {
    }

}
