/*
 * Collects a date range for a 3D trend-data view and hands it to AppLauncher.launch, together with
 * a data directory and selected tag names set by the caller. The constructor only sets the layout.
 * setup must be called afterwards, and after any setSize, because it creates the date format, text
 * fields and buttons and sizes the icon from the current frame size. The start and end fields are
 * shared by the setters, by the text listener that reparses each edit, and by callViewerPanel,
 * which reads them when the display button is pressed. Both buttons and the window close box end
 * in close, which hides and disposes the frame.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.view.VerticalFlowLayout;

import com.lanlaren.pub.appl.AppLauncher;

import java.awt.BorderLayout;
import java.awt.Button;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Viewer3DPropFrame extends JFrame {
    public TextField initDate;
    public TextField endDate;
    Button view;
    Button cancel;

    Insets margin;
    public Date start;
    public Date end;
    String[] target;
    SimpleDateFormat sdf;

    File dataDirectory;

    /**
     * As a constant true, it lets every debug print below run whenever it is reached.
     */
    static final boolean debug = true;

    public Viewer3DPropFrame() {
        getContentPane().setLayout
	    (new BorderLayout());
    }

    public void setup() {
        // generate SimpleDateFormat object
        Dimension sz = getSize();
        // The same format both writes and reads the date fields, so typed dates must follow this
        // pattern.
        sdf = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss");
        JPanel p1 = new JPanel(new VerticalFlowLayout());
        JLabel iconLabel = new JLabel(new ImageIcon("image/viewer.gif"));
        iconLabel.setPreferredSize(new Dimension((int) (sz.width / 5),
                                                 (int) (sz.height / 4)));
        p1.add(iconLabel);
        // The three labels read: DATA 3D VIEWER / displays trend data / in three dimensions.
        p1.add(new Label("DATA 3D VIEWER は"));
        p1.add(new Label("トレンドデータを"));
        p1.add(new Label("3次元表示します"));
        initDate = new TextField(20);
        endDate = new TextField(20);
        // panel for selecting the date
        JPanel p2 = new JPanel();
        // Titled "display period"; the two one-column grids keep the start and end labels aligned
        // row by row with their text fields.
        p2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "表示期間"));
        // panel for labels
        JPanel p21 = new JPanel(new GridLayout(2, 1));
        // panel for textfields
        JPanel p22 = new JPanel(new GridLayout(2, 1));
        p21.add(new JLabel("データ表示 開始日時:"));
        p21.add(new JLabel("データ表示 終了日時:"));
        p22.add(initDate);
        p22.add(endDate);
        p2.add(p21);
        p2.add(p22);
        
        // panel for `view' and `cancel' buttons
        JPanel p3 = new JPanel(new GridLayout(1, 2, 10, 5));
        // Labelled "display" and "cancel".
        view = new Button("表示");
        cancel = new Button("キャンセル");
        p3.add(view);
        p3.add(cancel);
        
        // Wrapping the button grid in a FlowLayout panel keeps the buttons at their preferred size
        // in the South region instead of stretching across the frame.
        JPanel p4 = new JPanel();
        p4.add(p3);

        getContentPane().add(p1, "Center");
        getContentPane().add(p2, "East");
        getContentPane().add(p4, "South");

        // pack resizes the frame to the components' preferred sizes, replacing the size set before
        // setup.
        pack();
        // generate listeners
        setupActions();
    }

    private void setupActions() {
        // listener for date textfields
        TextListener textListener = new TextListener() {
            // Runs on every edit, so while the text is partial or invalid the matching date falls
            // back to the current time until the text parses again.
            public void textValueChanged(TextEvent ev) {
                if (ev.getSource() == initDate) {
                    start = getDateInTextField(initDate);
                    if (debug)
                        System.out.println("initDate: " + start);
                }
                else if (ev.getSource() == endDate) {
                    end = getDateInTextField(endDate);
                    if (debug)
                        System.out.println("endDate: " + end);
                }
            }
        };
        initDate.addTextListener(textListener);
        endDate.addTextListener(textListener);
        // listener for view and cancel buttons
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                if (ev.getSource() == view) {
                    // show 3d view window
                    callViewerPanel();
                    // close runs after launch returns, so the directory, dates and tags are read
                    // before this frame is disposed.
                    close();
                }
                else if (ev.getSource() == cancel) {
                    close();
                }
            }
        };
        view.addActionListener(actionListener);
        cancel.addActionListener(actionListener);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { close(); }
        });
    }
    /**
     * Hides, then disposes; values such as start, end and the tags stay readable on the object
     * afterwards.
     */
    public void close() {
        setVisible(false);
        dispose();
    }

    /**
     * Sets both start and the start field to the current time.
     */
    public void setInitialDate() {
        start = getDefaultDate();
        setInitialDate(start);
    }
    public void setInitialDate(Date d) {
        // A null date leaves start unchanged.
        if (d != null)
            start = d;
        else if (debug)
            System.out.println("error occured in setInitialDate method!!!");
        setDateInTextField(d, initDate);
    }
    public Date getInitialDate() {
        return start;
    }
    public void setFinalDate() {
        end = getDefaultDate();
        setFinalDate(end);
    }
    public void setFinalDate(Date d) {
        if (d != null)
            end = d;
        else if (debug)
            System.out.println("error occured in setFinalDate method!!!");
        setDateInTextField(d, endDate);
    }
    public Date getFinalDate() {
        return end;
    }

    public void setDateInTextField(Date d, TextField tf) {
        tf.setText(sdf.format(d));
    }
    public Date getDateInTextField(TextField tf) {
        // Parsing with a ParsePosition returns null on a mismatch instead of throwing
        // ParseException; text after a matching date is not checked.
        ParsePosition pp = new ParsePosition(0);
        Date d = sdf.parse(tf.getText(), pp);
        if (d != null)
            return d;
        else if (debug)
            System.out.println("error occured in date textfield!!");
        // Falls back to the current time, so this method never returns null.
        return getDefaultDate();
    }
    public Date getDefaultDate() {
        // The time zone only affects the calendar's field view; getTime gives the current instant.
        TimeZone tzone = TimeZone.getDefault();
        GregorianCalendar gc = new GregorianCalendar(tzone);
        return gc.getTime();
    }

    public void setSelectedTags(String[] s) {
        target = s;
        if (debug) {
            for (int i = 0; i < target.length; i++) {
                System.out.println("tag name:\t" + target[i]);
            }
        }
    }
    public String[] getSelectedTags() {
        return target;
    }

    public void setDataBaseDirectory(String s) {
        dataDirectory = new File(s);
        if (debug)
            System.out.println("directory:\t" + dataDirectory.getAbsolutePath());
    }
    public File getDataBaseDirectory() {
        return dataDirectory;
    }

    // calling the viewer app by com.lanlaren.pub.appl.AppLauncher class.
    public void callViewerPanel() {
        // a method `launch' of com.lanlaren.pub.appl.AppLauncher class.
        AppLauncher.launch("com.lanlaren.pleasure.viewer3d.ProfileView3DApp",
                                            // AppLauncher class perameters
                                            new Object[]{getDataBaseDirectory(),
                                                         getInitialDate(),
                                                         getFinalDate(),
                                                         getSelectedTags()});
    }

    public static void main(String[] args) {
        Dimension sz = Toolkit.getDefaultToolkit().getScreenSize();
        // The frame is 45% of the screen width and 40% of its height, and setup uses this size for
        // the icon.
        Dimension sz2 = new Dimension((int)(sz.width * 0.45), (int)(sz.height * 0.4));
        Viewer3DPropFrame s = new Viewer3DPropFrame();
        s.setSize(sz2);
        s.setup();
        s.setTitle("DATA 3D VIEWER");
        s.setVisible(true);
    }
}
