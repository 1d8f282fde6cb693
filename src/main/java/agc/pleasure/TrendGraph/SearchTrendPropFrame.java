/*
 * Collects a date range, tag names and a data directory, then hands them to a search application
 * that is started separately. setup builds the date pattern, fields and buttons, packs the frame
 * and registers listeners, so every date method needs it to have run. Field edits are parsed into
 * start and end, while the setters store dates, tags and the directory. The search button passes
 * the four values to AppLauncher by class name and closes this frame. Cancel and the close box
 * just close it.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.view.VerticalFlowLayout;

import com.lanlaren.pub.appl.AppLauncher;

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
import java.io.File;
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

public class SearchTrendPropFrame extends JFrame {

  public TextField initDate;
  public TextField endDate;
  Button search;
  Button cancel;
  Button moreInfo;
  Insets margin;
  /**
   * Range sent to the search application; each is null until a setter or a field edit fills it.
   */
  public Date start;
  public Date end;
  /**
   * Caller's tag array, kept without copying.
   */
  String[] target;

  SimpleDateFormat format;
  /**
   * Directory given by setDataBaseDirectory; null until then, and passed on as it is.
   */
  File dataDirectory;
  static final boolean debug = true;

  public SearchTrendPropFrame() {
    getContentPane().setLayout(new BorderLayout());
  }

  public void setup() {
    // Frame size before pack, taken from the setSize call in main.
    Dimension size = getSize();

    format = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");

    Container leftPane = new JPanel(new VerticalFlowLayout());
    Icon icon = new ImageIcon("image/viewer.gif");
    JComponent comp = new JLabel(icon);
    // A fifth of the frame width and a quarter of its height: an 864x432 frame gives 172x108, with
    // the width cut by integer division.
    comp.setPreferredSize(new Dimension(size.width / 5, size.height / 4));

    leftPane.add(comp);
    leftPane.add(new Label("PLEASURE POWER SEARCH は"));
    leftPane.add(new Label("高速データ検索ツールです"));

    initDate = new TextField(20);
    endDate = new TextField(20);

    JPanel rightPane = new JPanel();
    Border b, b1;
    b1 = BorderFactory.createEtchedBorder();
    b = BorderFactory.createTitledBorder(b1, "検索期間");
    rightPane.setBorder(b);
    Container labelPanel = new JPanel(new GridLayout(2, 1));
    Container fieldPanel = new JPanel(new GridLayout(2, 1));

    labelPanel.add(new JLabel("データ検索 開始日時:"));
    labelPanel.add(new JLabel("データ検索 終了日時:"));

    fieldPanel.add(initDate);
    fieldPanel.add(endDate);

    rightPane.add(labelPanel);
    rightPane.add(fieldPanel);

    Container buttonPanel = new JPanel(new GridLayout(1, 3, 10, 5));
    search = new Button("検索画面を開く");
    cancel = new Button("キャンセル");
    moreInfo = new Button("詳細設定");
    // The details button is shown disabled, so it never fires its action.
    moreInfo.setEnabled(false);

    buttonPanel.add(search);
    buttonPanel.add(cancel);
    buttonPanel.add(moreInfo);

    // The FlowLayout wrapper keeps the button grid at its preferred width and centered.
    Container buttonPane = new JPanel();
    buttonPane.add(buttonPanel);

    getContentPane().add(leftPane, BorderLayout.CENTER);
    getContentPane().add(rightPane, BorderLayout.EAST);
    getContentPane().add(buttonPane, BorderLayout.SOUTH);

    // pack resizes the frame to the layouts' preferred sizes, so the size set before setup only
    // feeds the icon size above.
    pack();
    setupActions();
  }

  private void setupActions() {
    // Each edit re-parses its whole field, chosen by source, and unreadable text becomes the
    // current time.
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

    ActionListener al = new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        // The values are read and handed over before close disposes this frame.
        if (ae.getSource() == search) {
          callSearchPanel();
          close();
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

    addWindowListener(new SearchTrendPropFrameWindowCloser(this));
  }

  public void close() {
    setVisible(false);
    dispose();
  }

  /**
   * Start becomes the current moment, shown in its field.
   */
  public void setInitialDate() {
    start = getDefaultDate();
    setInitialDate(start);
  }

  /**
   * A null date keeps the old start and prints a message.
   */
  public void setInitialDate(Date date) {
    if (date != null) {
      start = date;
    }
    else {
      System.out.println("error occured in setInitialDate method!!!");
    }
    setDateInTextField(date, initDate);
  }

  public Date getInitialDate() {
    return start;
  }

  /**
   * End becomes the current moment, shown in its field.
   */
  public void setFinalDate() {
    end = getDefaultDate();
    setFinalDate(end);
  }

  /**
   * A null date keeps the old end and prints a message.
   */
  public void setFinalDate(Date date) {
    if (date != null) {
      end = date;
    }
    else {
      System.out.println("error occured in setFinalDate method!!!");
    }
    setDateInTextField(date, endDate);
  }

  public Date getFinalDate() {
    return end;
  }

  /**
   * Writes the date in the shared pattern, which getDateInTextField reads back.
   */
  public void setDateInTextField(Date d, TextField tf) {
    tf.setText(format.format(d));
  }

  /**
   * Unreadable text makes parse return null, and the current time is used instead.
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
   * Current instant, taken from a default-zone calendar.
   */
  public Date getDefaultDate() {
    TimeZone tz = TimeZone.getDefault();
    Date date = (new GregorianCalendar(tz)).getTime();
    return date;
  }

  /**
   * Keeps the array and echoes each name to standard output.
   */
  public void setSelectedTags(String args[]) {
    target = args;
    for (int i = 0; i < target.length; i++) {
      System.out.println("tag name:\t" + target[i]);
    }
  }

  public String[] getSelectedTags() {
    return target;
  }

  /**
   * Wraps the path without checking it; the printed absolute path shows a relative one resolved
   * against the working directory.
   */
  public void setDataBaseDirectory(String dir) {
    dataDirectory = new File(dir);
    System.out.println("directory:\t" +
        dataDirectory.getAbsolutePath());
  }

  public File getDataBaseDirectory(){
    return dataDirectory;
  }

  /**
   * Arguments go in the order directory, start, end, tags; any value never set is passed as null.
   */
  public void callSearchPanel() {
    AppLauncher.launch(
        "com.lanlaren.pleasure.panel.SearchPanelApp",
        new Object[]{
        getDataBaseDirectory(),
        getInitialDate(), getFinalDate(),
        getSelectedTags()});
  }

  public static void main(String[] args) {
    // Sizes the frame to 45% by 40% of the screen before setup so the icon gets a non-zero size;
    // pack then replaces this size.
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension testFrameSize = new Dimension( (int) (d.width * 0.45),
                                            (int) (d.height * 0.4));

    SearchTrendPropFrame m = new SearchTrendPropFrame();

    m.setSize(testFrameSize);
    m.setup();
    m.setTitle("PLEASURE Ultra Search");
    m.setVisible(true);

  }
}
