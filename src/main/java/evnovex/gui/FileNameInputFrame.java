/*
 * Shows a small window with directory and file name text fields and Go and Cancel buttons. Cancel
 * and the close box only hide it, so the typed text survives to the next show. Go is forwarded to
 * the parent frame's handleEvent, which reads the fields through getDirectory and getFileName.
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

/**
 * <p>Title: User Interface for Input File Name.</p>
 */

public class FileNameInputFrame
    extends Frame {

  Frame parent;

  Label title = new Label("Please Input File Diredtory & Name");

  Label label1 = new Label("Directory");
  Label label2 = new Label("File Name ");

  Font NormalFont = new Font("Helvetica", Font.BOLD, 14);

  Panel panel0 = new Panel();
  Panel panel1 = new Panel();
  Panel panel2 = new Panel();
  Panel panel3 = new Panel();

  /**
   * Public so the parent can recognise the forwarded Go event; the button's label is a separate
   * copy, so matching uses equals.
   */
  public String saveButtonString = new String("Go");
  public String closeButtonString = new String("Cancel");

  String saveString = new String(this.saveButtonString);
  String closeString = new String(this.closeButtonString);

  Button Save = new Button(saveString);
  Button Close = new Button(closeString);

  TextField text1 = new TextField(20);
  TextField text2 = new TextField(20);

  //コンストラクタ
  public FileNameInputFrame(Frame parent) {

    this.parent = parent;

    panel0.setFont(NormalFont);
    panel0.add(title);

    panel1.setFont(NormalFont);
    panel2.setFont(NormalFont);

    panel1.setLayout(new GridLayout(1, 2));
    panel2.setLayout(new GridLayout(1, 2));

    panel0.add(title);
    panel1.add(label1);
    panel1.add(text1);
    panel2.add(label2);
    panel2.add(text2);

    panel3.add(Save);
    panel3.add(Close);

    this.setTitle("Input File Name");
    this.setLayout(new GridLayout(4, 1));

    this.add(panel0);
    this.add(panel1);
    this.add(panel2);
    this.add(panel3);

    pack();
  }

  /**
   * getDirectory
   *
   * @return String
   */
  public String getDirectory() {
    // Raw text, not trimmed or checked; the parent appends the file name straight onto it.
    return this.text1.getText();
  }

  /**
   * getFileName
   *
   * @return String
   */
  public String getFileName() {
    return this.text2.getText();
  }

  // ハンドルイベント
  public boolean handleEvent(Event event) {
    // Hiding instead of disposing keeps the frame usable for the parent's next show.
    if (event.id == Event.WINDOW_DESTROY) {
      hide();
      return true;
    }

    if (event.target instanceof Button) {
      if (event.arg != null) {

        if (event.arg.equals(this.closeButtonString)) {
          hide();
          return true;
        }

        if (event.arg.equals(this.saveButtonString)) {
          // The parent's result is returned, and this window stays visible after Go.
          return parent.handleEvent(event);
        }

      }
    }

    // False leaves all other events to default AWT handling.
    return false;
  }

  public static void main(String args[]) {
  }

}
