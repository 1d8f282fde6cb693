/*
 * Builds a window where the user enters the start and end date-time of a search, and keeps them as
 * Date values. setup must run first: it creates the date pattern, the two text fields, the buttons
 * and the layout, and then setupActions registers the listeners. Each edit in a text field is
 * parsed at once into start or end. The set methods work the other way, storing a Date and writing
 * it formatted into its field. The cancel button and the window close box both go through close,
 * which hides and disposes the frame.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.view.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class SearchPropertyFrame extends JFrame {

  /**
   * Entry fields for the start and end date-time; they are null until setup creates them.
   */
  public TextField initDate;
  public TextField endDate;
  Button search;
  Button cancel;
  Button moreInfo;
  Insets margin;
  /**
   * Latest start and end values, written by the set methods and by the text listener on every
   * edit; null until one of those runs.
   */
  public Date start;
  public Date end;
  String yr, mo, dy, hr, mi, sc;

  /**
   * One pattern serves both parsing and formatting, so a displayed value reads back unchanged; it
   * is created in setup, so every date method needs setup to have run.
   */
  SimpleDateFormat format;

  /**
   * Being constant true, this makes every field edit print its parsed value to standard output.
   */
  static final boolean debug = true;

  public SearchPropertyFrame() {
    getContentPane().setLayout(new BorderLayout());
  }

  public void close() {
    setVisible(false);
    dispose();
  }

  /**
   * Parses from the start of the text; this ParsePosition form returns null on bad text instead of
   * throwing, and that case falls back to the current time, so text like "abc" yields now.
   */
  public Date getDateInTextField(TextField tf) {
    ParsePosition pos = new ParsePosition(0);
    Date d = format.parse(tf.getText(), pos);

    if (d != null) {
      return d;
    }
    else {
      System.out.println("error occured in date textfield!!");
      return getDefaultDate();
    }
  }

  /**
   * Current moment from a calendar in the default zone; a Date holds only an instant, so the zone
   * does not change the value.
   */
  public Date getDefaultDate() {
    TimeZone tz = TimeZone.getDefault();
    Date date = (new GregorianCalendar(tz)).getTime();
    return date;

  }

  public Date getFinalDate() {
    return end;
  }

  public Date getInitialDate() {
    return start;
  }

  /**
   *   The testbed main method.
   */
  public static void main(String[] args) {
    // Sizes the frame to 45% by 40% of the screen before setup, because setup derives the icon
    // size from the frame: a 1920x1080 screen gives 864x432, so the icon asks for 216x108.
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension testFrameSize = new Dimension( (int) (d.width * 0.45),
                                            (int) (d.height * 0.4));

    SearchPropertyFrame m = new SearchPropertyFrame();

    m.setSize(testFrameSize);
    m.setup();
    m.setTitle("PLEASURE Ultra Search");
    m.setVisible(true);
  }

  public void setDateInTextField(Date d, TextField tf) {
    tf.setText(format.format(d));
  }

  /**
   * Resets the end to the current moment and shows it in the end field.
   */
  public void setFinalDate() {
    end = getDefaultDate();
    setFinalDate(end);
  }

  /**
   *   Call these methods when you like to set date manualy.
   */
  public void setFinalDate(Date date) {
    // A null date leaves the stored end unchanged and only prints a message.
    if (date != null) {
      end = date;
    }
    else {
      System.out.println("error occured in setFinalDate method!!!");
    }
    setDateInTextField(date, endDate);

  }

  /**
   * Same as the no-argument setFinalDate, but for the start value and its field.
   */
  public void setInitialDate() {
    start = getDefaultDate();
    setInitialDate(start);
  }

  public void setInitialDate(Date date) {
    if (date != null) {
      start = date;
    }
    else {
      System.out.println("error occured in setInitialDate method!!!");
    }
    setDateInTextField(date, initDate);

  }

  /**
   *   Builds the frame's components.
   */
  public void setup() {
    // A frame starts at zero size, so setSize must come before setup, as in main, or the icon's
    // preferred size is zero.
    Dimension size = getSize();

    format = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");

    Container leftPane = new JPanel(new VerticalFlowLayout());
    // The image is loaded from a file path relative to the working directory.
    Icon icon = new ImageIcon("viewer.gif");
    JComponent comp = new JLabel(icon);
    comp.setPreferredSize(new Dimension(size.width / 4, size.height / 4));

    leftPane.add(comp);
    leftPane.add(new Label("PLEASURE Ultra Search は"));
    leftPane.add(new Label("高速データ検索ツールです"));

    initDate = new TextField(20);
    endDate = new TextField(20);

    JPanel rightPane = new JPanel();

    Border b, b1;
    b1 = BorderFactory.createEtchedBorder();
    b = BorderFactory.createTitledBorder(b1, "検索期間");
    rightPane.setBorder(b);

    // Two one-column grids placed side by side keep each label in line with its field: the first
    // label pairs with initDate, the second with endDate.
    Container labelPanel = new JPanel(new GridLayout(2, 1));
    Container fieldPanel = new JPanel(new GridLayout(2, 1));

    labelPanel.add(new JLabel("検索データ開始日時:"));
    labelPanel.add(new JLabel("検索データ終了日時:"));
    fieldPanel.add(initDate);

    fieldPanel.add(endDate);
    rightPane.add(labelPanel);
    rightPane.add(fieldPanel);

    // One row of three equal cells with 5 pixel gaps; placed straight into SOUTH, it stretches
    // across the whole frame width.
    Container buttonPanel = new JPanel(new GridLayout(1, 3, 5, 5));

    search = new Button("検索開始");
    cancel = new Button("キャンセル");
    moreInfo = new Button("詳細設定");

    buttonPanel.add(search);
    buttonPanel.add(cancel);
    buttonPanel.add(moreInfo);

    getContentPane().add(leftPane, BorderLayout.CENTER);
    getContentPane().add(rightPane, BorderLayout.EAST);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    // Listeners come last because they compare event sources with the fields and buttons created
    // above.
    setupActions();
  }

  /**
   *   Registers the text field, button and window listeners.
   */
  private void setupActions() {

    // One listener serves both fields and tells them apart by source; each change re-parses the
    // whole field, so a half-typed value briefly becomes the current time.
    TextListener tl = new TextListener() {
      public void textValueChanged(TextEvent te) {
        if (te.getSource() == initDate) {
          start = getDateInTextField(initDate);
          if (debug) {
            System.out.println("initDate: " + start);
          }
        }
        else if (te.getSource() == endDate) {
          end = getDateInTextField(endDate);
          if (debug) {
            System.out.println("endDate: " + end);
          }
        }
      }
    };
    initDate.addTextListener(tl);
    endDate.addTextListener(tl);

    // Shared button handler dispatched by source; only cancel acts, by closing the frame.
    ActionListener al = new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == search) {
        }
        else if (ae.getSource() == cancel) {
          close();
        }
        else if (ae.getSource() == moreInfo) {
        }
      }
    };

    search.addActionListener(al);
    cancel.addActionListener(al);
    moreInfo.addActionListener(al);

    // Makes the close box dispose the frame the same way cancel does.
    addWindowListener(new SearchPropertyFrameWindowCloser(this));
  }

}
