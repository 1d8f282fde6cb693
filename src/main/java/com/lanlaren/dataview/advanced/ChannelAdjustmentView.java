/*
 * Swing panel for editing one channel's display settings: name, description, colour, Y-axis
 * toggles, a value range with a vertical slider, and a time range with shift and a horizontal
 * slider, plus Save, Resume, Default and Close buttons. The constructor builds every widget in
 * initGUI, which creates the MVCManager last, and only then installs a model. setControl attaches
 * one ChannelAdjustmentControl to the widgets and tags each with an action-command string.
 * updateView reads the current model and writes every value back into the widgets. Both sliders
 * show the current range as percentages of a base range on a fixed -100 to 200 scale.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.mvc.MVCControl;
import com.lanlaren.apputil.mvc.MVCManager;
import com.lanlaren.apputil.mvc.MVCView;
import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.apputil.plugin.PluginGroup;
import com.lanlaren.apputil.plugin.PluginManager;
import com.lanlaren.apputil.util.Time;
import com.lanlaren.dataview.Minmax;
import com.lanlaren.dataview.dataset.ChannelPropDB;
import com.lanlaren.dataview.dataset.DatabaseManager;
import com.lanlaren.pleasure.pws.PWSChannelPropDB;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

/**
 * channel アドジャストメントビューのクラス。
 **/

public class ChannelAdjustmentView extends JPanel implements MVCView {

    /**
     * Shared per-class lookup that supplies every label and button caption built in initGUI.
     */
    static I18NSupport i18n = I18NSupport.get(ChannelAdjustmentView.class);
    /**
     * Created when the field is initialised, so it already exists when initGUI passes it to the
     * MVCManager.
     */
    MVCControl control = new ChannelAdjustmentControl();
        MVCManager mvc;

    /**
     * Shows the channel's 1-based column number; it stays empty until updateView runs.
     */
    JLabel column;

    JTextField name;
    JTextField description;
    JButton color;
    JButton yAxis;
    JButton y100;

    /**
     * Text entry for the upper and lower ends of the displayed value range; each fires its own
     * action command.
     */
    JTextField valMax, valMin;
    /**
     * Vertical bar whose value and extent updateView derives from the value range relative to the
     * base range.
     */
    JScrollBar valSlider;

    JButton valMinmax, valAdjust, valWide, valNarrow;

    /**
     * Start and end are shown as formatted times; an empty field means the model's time is 0.
     */
    JTextField timeStart, timeEnd;
    JTextField timeShift;
    /**
     * Unit selector for timeShift; its item order must match the SEC, MIN, HRS and DAY indices.
     */
    JComboBox timeShiftBase;
    JScrollBar timeSlider;
    JButton timeReset;

    JButton saveButton, resumeButton, defaultButton, closeButton;

    /**
     * Zero margins let the small buttons shrink to their caption text.
     */
    static Insets zero = new Insets (0, 0, 0, 0);
    /**
     * Indices into timeShiftBase, in the order its items are added in initGUI; updateView picks
     * one from the model's shift base.
     */
    static final int SEC = 0, MIN = 1, HRS = 2, DAY = 3;

    /**
     * initGUI must run before setModel, because mvc stays null until the end of initGUI and
     * setModel calls through it.
     */
    public ChannelAdjustmentView () {
        super (new BorderLayout (10, 10));
        initGUI ();
        setModel (new ChannelAdjustmentModel ());
    }

    /**
     * Builds the panel tree top-down: table and value groups form the main node, the time group
     * sits below it, and the button row sits at the bottom of this panel.
     */
    void initGUI () {
        // パネル設定
        setBorder (BorderFactory.createEmptyBorder (10, 10, 10, 10));

        // メインパネルの作成とGUIの貼り付け
        JPanel nodeRoot = new JPanel (new BorderLayout (10, 10));
        JPanel nodeMain = new JPanel (new BorderLayout (2, 2)); // core gui
            // Three equal rows: column, name and colour; description; Y-axis buttons.
            JPanel nodeTable = new JPanel (new GridLayout (3, 1, 0, 0));
                // column numberと名前、色ボタン
                JPanel nodeColor = new JPanel (new FlowLayout (FlowLayout.RIGHT, 20, 0));
                // 説明欄
                JPanel nodeTableName = new JPanel (new FlowLayout (FlowLayout.CENTER, 0, 0));
                // Y軸ボタン
                JPanel nodeYAxis = new JPanel (new FlowLayout (FlowLayout.RIGHT, 1, 0));
            // 値設定グループ
            JPanel nodeValue = new JPanel (new BorderLayout (5, 5));
                // Nested value layout: the slider on the east of v1, the Max/Min labels west of
                // their fields in v3, and the four range buttons in a 2-by-2 grid below.
                JPanel v1 = new JPanel (new BorderLayout (5, 5));
                    JPanel v2 = new JPanel (new BorderLayout (5, 5));
                        JPanel v3 = new JPanel (new BorderLayout (5, 5));
                        JPanel v4 = new JPanel (new GridLayout (2, 1, 5, 5));
                        JPanel v7 = new JPanel (new GridLayout (2, 1, 5, 5));
                        JPanel v5 = new JPanel ();
                        JPanel v6 = new JPanel (new GridLayout (2, 2, 20, 5));
            // 時間設定グループ
            JPanel nodeTime = new JPanel (new BorderLayout (10, 10));
                // Time layout: the label column t2 sits beside the field column t3, whose third
                // row t4 puts the shift field next to its unit selector.
                JPanel t1 = new JPanel (new BorderLayout (10, 10));
                    JPanel t2 = new JPanel (new GridLayout (3, 1, 0, 0));
                    JPanel t3 = new JPanel (new GridLayout (3, 1, 0, 0));
                    JPanel t4 = new JPanel (new BorderLayout (2, 2));
                JPanel t5 = new JPanel (new BorderLayout (5, 5));
                    JPanel t6 = new JPanel ();
                    JPanel t7 = new JPanel ();
                    JPanel t8 = new JPanel ();
            // 下部ボタンパネル、ボタン
            JPanel nodeButton = new JPanel ();
                // One row of four equally sized buttons, centred by the FlowLayout of nodeButton.
                JPanel b1 = new JPanel (new GridLayout (1, 4, 5, 5));
        // 各ノードに要素を入れる
        nodeTable.add (nodeColor);
        nodeTable.add (nodeTableName);
        nodeTable.add (nodeYAxis);
        nodeColor.add (column = new JLabel ());
        nodeColor.add (name = new JTextField (10));
        nodeColor.add (color = new JButton (i18n.s("Color")));
        nodeTableName.add (description = new JTextField (20));
        nodeYAxis.add (yAxis = new JButton (i18n.s("Y-AXIS")));
        nodeYAxis.add (y100 = new JButton (i18n.s("Y-100%")));
        yAxis.setMargin (zero);
        y100.setMargin (zero);

        // 値設定要素
        nodeValue.setBorder (BorderFactory.createTitledBorder (i18n.s("Value Range")));
        v1.setBorder (BorderFactory.createEmptyBorder (10, 20, 10, 20));
        valMax = new JTextField (10);
        valMin = new JTextField (10);
        valMinmax = new JButton (i18n.s("Minmax"));
        valAdjust = new JButton (i18n.s("Adjust"));
        valWide = new JButton (i18n.s("Enlarge"));
        valNarrow = new JButton (i18n.s("Shrink"));
        valSlider = new JScrollBar (JScrollBar.VERTICAL);

        valMinmax.setMargin (zero);
        valAdjust.setMargin (zero);
        valWide.setMargin (zero);
        valNarrow.setMargin (zero);

        nodeValue.add (v1);
        v1.add (v2);
        // The string constraints are BorderLayout region names; adding without one fills the
        // centre.
        v1.add (valSlider, "East");
        v2.add (v3);
        v2.add (v5, "South");
        v3.add (v4, "West");
        v3.add (v7);
        v4.add (new JLabel (i18n.s("Max")));
        v4.add (new JLabel (i18n.s("Min")));
        v7.add (valMax);
        v7.add (valMin);
        v5.add (v6);
        v6.add (valWide);
        v6.add (valNarrow);
        v6.add (valMinmax);
        v6.add (valAdjust);

        nodeMain.add (nodeTable);
        nodeMain.add (nodeValue, "South");

        // 時間設定要素
        nodeTime.setBorder (BorderFactory.createTitledBorder (i18n.s("Time Range")));
        timeStart = new JTextField (16);
        timeEnd  = new JTextField (16);
        timeShift = new JTextField (7);
        // Items are added as seconds, minutes, hours, days, giving indices 0 to 3.
        timeShiftBase = new JComboBox ();
        timeShiftBase.addItem (i18n.s("Seconds"));
        timeShiftBase.addItem (i18n.s("Minutes"));
        timeShiftBase.addItem (i18n.s("Hours"));
        timeShiftBase.addItem (i18n.s("Days"));
        timeSlider = new JScrollBar (JScrollBar.HORIZONTAL);
        timeReset = new JButton (i18n.s("Reset"));
        timeReset.setMargin (zero);

        nodeTime.add (t1);
        nodeTime.add (t5, "South");
        t1.add (t2, "West");
        t1.add (t3);
        t2.add (new JLabel (i18n.s("Start")));
        t2.add (new JLabel (i18n.s("End")));
        t2.add (new JLabel (i18n.s("Shift")));
        t3.add (t6);
        t3.add (t7);
        t6.add (timeStart);
        t7.add (timeEnd);
        t3.add (t4);
        t8.add (timeShift);
        t4.add (t8);
        t4.add (timeShiftBase, "East");

        // A 50-pixel strip on the left pushes the slider rightwards; the Reset button takes the
        // east side.
        t5.add (Box.createRigidArea (new Dimension (50, 10)), "West");
        JPanel t9 = new JPanel (new BorderLayout ());
        t9.add (timeSlider);
        t9.setBorder (BorderFactory.createEmptyBorder (5, 2, 5, 2));
        t5.add (t9);
        t5.add (timeReset, "East");

        // 統合
        nodeRoot.add (nodeMain);
        nodeRoot.add (nodeTime, "South");

        // ボタン要素
        saveButton = new JButton (i18n.s("Save"));
        resumeButton = new JButton (i18n.s("Resume"));
        defaultButton = new JButton (i18n.s("Default"));
        closeButton = new JButton (i18n.s("Close"));
        b1.add (saveButton);
        b1.add (resumeButton);
        b1.add (defaultButton);
        b1.add (closeButton);
        nodeButton.add (b1);

        this.add (nodeRoot);
        this.add (nodeButton, "South");

        // Created only after every widget exists; setControl dereferences those widgets, so it
        // must not be reached earlier.
        mvc = new MVCManager (this, control);
    }
    /* MVC */
    public ChannelAdjustmentModel getModel () { return (ChannelAdjustmentModel) mvc.getModel (); }
    public void setModel (ChannelAdjustmentModel model) { mvc.setModel (model); }
    public void modelUpdated (ModelEvent e) { mvc.modelUpdated (e); }
    /**
     * Only a ChannelAdjustmentControl is accepted; the cast throws for any other control. The
     * controller is registered as an action listener on text fields, buttons and the combo box,
     * and as an adjustment listener on both scroll bars, which carry no command string.
     */
    public void setControl (MVCControl c) {
        ChannelAdjustmentControl ctrl = (ChannelAdjustmentControl) c;
        ctrl.setView (this);
        name.addActionListener (ctrl);
        description.addActionListener (ctrl);
        yAxis.addActionListener (ctrl);
        y100.addActionListener (ctrl);
        valMax.addActionListener (ctrl);
        valMin.addActionListener (ctrl);
        valWide.addActionListener (ctrl);
        valNarrow.addActionListener (ctrl);
        valMinmax.addActionListener (ctrl);
        valAdjust.addActionListener (ctrl);
        valSlider.addAdjustmentListener (ctrl);
        timeStart.addActionListener (ctrl);
        timeEnd.addActionListener (ctrl);
        timeShift.addActionListener (ctrl);
        timeReset.addActionListener (ctrl);
        timeSlider.addAdjustmentListener (ctrl);
        timeShiftBase.addActionListener (ctrl);

        saveButton.addActionListener (ctrl);
        resumeButton.addActionListener (ctrl);
        defaultButton.addActionListener (ctrl);
        closeButton.addActionListener (ctrl);

        // These strings identify the source of each ActionEvent; any code that dispatches on
        // getActionCommand must use exactly the same values.
        name.setActionCommand ("SET_NAME");
        description.setActionCommand ("SET_DESCRIPTION");
        yAxis.setActionCommand ("SET_YAXIS");
        y100.setActionCommand ("SET_100PERS");
        valMax.setActionCommand ("VAL_SET_MAX");
        valMin.setActionCommand ("VAL_SET_MIN");
        valWide.setActionCommand ("VAL_WIDER");
        valNarrow.setActionCommand ("VAL_NARROWER");
        valMinmax.setActionCommand ("VAL_MINMAX");
        valAdjust.setActionCommand ("VAL_ADJUST");
        timeStart.setActionCommand ("TIME_SET_START");
        timeEnd.setActionCommand ("TIME_SET_END");
        timeShift.setActionCommand ("TIME_SET_SHIFT");
        timeReset.setActionCommand ("TIME_RESET");
        timeShiftBase.setActionCommand ("TIME_SHIFT_BASE");
        saveButton.setActionCommand ("SAVE");
        resumeButton.setActionCommand ("RESUME");
        defaultButton.setActionCommand ("DEFAULT");
        closeButton.setActionCommand ("CLOSE");
    }
    /**
     * Pulls every value from the model on each call, so it can be run after any model change
     * without keeping state of its own.
     */
    public void updateView () {
        ChannelAdjustmentModel m = getModel ();
        double max, min;
        long start, end ;
        Minmax mi, bsMinmax;
        // The model's column is 0-based; column 0 is shown as "No. 1".
        column.setText ("No. " + toString (m.getColumn ()+1));
        name.setText (m.getName ());
        description.setText (m.getDescription ());
        color.setBackground (m.getColor ());
        yAxis.setSelected (m.isYAxisSelected ());
        y100.setSelected (m.isYAxis100 ());

        mi = m.getValueMinmax ();
        bsMinmax = m.getBaseValueMinmax ();
        max = mi.max;
        min = mi.min;
        valMax.setText (toString (max));
        valMin.setText (toString (min));
        // スライダーは基準範囲に対する百分率 (-100%〜200%) で表す
        int smin = -100;
        int smax = 200;
        int extent, value;
        extent = (int)Math.round (100.0 * (max-min) / (bsMinmax.max-bsMinmax.min));
        value = -(int)Math.round (100.0 * (min-bsMinmax.min) / (bsMinmax.max-bsMinmax.min));
        valSlider.setValues (value, extent, smin, smax);

        start = m.getStartTime ();
        end = m.getEndTime ();
        long bStart, bEnd;
        bStart = m.getBaseStartTime ();
        bEnd = m.getBaseEndTime ();
        timeStart.setText (toDateString (start));
        timeEnd.setText (toDateString (end));
        // The shift base is in milliseconds, and the shift is shown as a whole count of that unit:
        // a shift of 7200000 with a base of 3600000 gives "+2". Integer division drops remainders,
        // and a base of 0 throws ArithmeticException.
        long sb = m.getTimeShiftBase ();
        timeShift.setText (toPMString (m.getTimeShift ()/sb));
        // Matched in seconds; any base other than a minute, an hour or a day selects the seconds
        // item.
        switch ((int) (sb/1000)) {
          case 60  : timeShiftBase.setSelectedIndex (MIN); break;
          case 3600: timeShiftBase.setSelectedIndex (HRS); break;
          case 86400: timeShiftBase.setSelectedIndex (DAY); break;
          default : timeShiftBase.setSelectedIndex (SEC);
        }
        // Unlike the value slider, this one is not negated: with a base of 0..1000 and a range of
        // 250..750, extent is 50 and value is 25.
        extent = (int) Math.round (100.0 * (end-start)/(bEnd-bStart)) ;
        value = (int) (Math.round (100.0 * (start-bStart)/(bEnd-bStart))) ;
        timeSlider.setValues (value, extent, smin, smax);
     }
    /**
     * Lets an owner, such as a containing frame, react to the Close button, in addition to the
     * controller.
     */
    public void addActionListener (ActionListener l) { closeButton.addActionListener (l); }

    // ユーティリィ
    static String toString (double d) { return String.valueOf (Math.round (d*1000)/1000.0); }
    static String toString (int i) { return String.valueOf (i); }
    /**
     * 0 gives an empty string, 5 gives "+5" and -3 gives "-3".
     */
    static String toPMString (long l) {
        if (l == 0) return "";
        return (l > 0) ? ("+" + l) : ("" + l);
    }
    /**
     * 0 is treated as unset and shown empty; any other value is formatted through Time.
     */
    static String toDateString (long dateMillisec) {
        if (dateMillisec == 0) return "";
        return (new Time (dateMillisec)).toString ();
    }
    // テスト
    public static void main (String[] args) throws ClassNotFoundException {
        // The model takes its channel property database from the plug-in group.
        PluginManager.addPluginGroup (new PluginGroup (DatabaseManager.PROPDB_PLUGIN_NAME, ChannelPropDB.class));
        // Registration comes after the group is added, so the plugin has a group to join before
        // the model is created.
        PluginManager.registerPlugin (new PWSChannelPropDB ());
        // pack sizes the frame to the panel's preferred layout size.
        JFrame frame = new JFrame ();
        ChannelAdjustmentView view = new ChannelAdjustmentView ();
        frame.getContentPane ().add (view);
        frame.pack ();
        frame.setVisible (true);
    }
}
