/*
 * Builds a fixed-position Swing window for range-filter settings. It holds tag and channel labels,
 * three option checkboxes, two disabled threshold text fields with captions, OK and Cancel
 * buttons, and a titled panel holding two threshold labels. The constructor runs jbInit to create,
 * style and place every component, then packs the frame. jbInit attaches no listeners, so within
 * this class the controls only show their initial state.
 */
package branodex;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class Frame1 extends JFrame {
  XYLayout xYLayout1 = new XYLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JCheckBox jCheckBox1 = new JCheckBox();
  JCheckBox jCheckBox2 = new JCheckBox();
  JCheckBox jCheckBox3 = new JCheckBox();
  JTextField jTextField1 = new JTextField();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JTextField jTextField3 = new JTextField();
  JPanel jPanel1 = new JPanel();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  JLabel jLabel4 = new JLabel();
  XYLayout xYLayout2 = new XYLayout();
  JLabel jLabel6 = new JLabel();

  public Frame1() {
    try {
      // If jbInit throws, the trace is printed and construction continues, so pack may size a
      // partly built frame.
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }

// pack sizes the window from the content pane's preferred size, which xYLayout1 reports from the
// 707 by 278 set in jbInit.
pack();

  }

  void jbInit() throws Exception {
    titledBorder1 = new TitledBorder("");
    Border bd;
    // Etched border with a white highlight and a grey shadow, used as the frame of the panel
    // title.
    bd = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
    titledBorder2 = new TitledBorder(bd, "レンジフィルタの設定値");
    // Style 0 is Font.PLAIN; every control here uses plain Dialog at 14 points except jLabel4 and
    // jLabel6 at 15.
    titledBorder2.setTitleFont(new Font("Dialog", 0, 14));
    jLabel1.setFont(new Font("Dialog", 0, 14));
    jLabel1.setText("Tag-1");
    // Absolute placement: each add below passes XYConstraints(x, y, width, height) in pixels,
    // where -1 keeps the component's preferred size. For example, jButton1 is 79 wide at (269,
    // 233) with its preferred height.
    getContentPane().setLayout(xYLayout1);
    jLabel2.setFont(new Font("Dialog", 0, 14));
    jLabel2.setToolTipText("");
    jLabel2.setText("ChannelName-1");

    jCheckBox1.setFont(new Font("Dialog", 0, 14));
    jCheckBox1.setToolTipText("");
    jCheckBox1.setText("Min値折れ線グラフ表示");

    jCheckBox2.setFont(new Font("Dialog", 0, 14));
    jCheckBox2.setText("Max値折れ線グラフ表示");

    jCheckBox3.setFont(new Font("Dialog", 0, 14));
    jCheckBox3.setText("閾値範囲外を非表示");

    // Both threshold fields start disabled and empty, and nothing in this class enables them.
    jTextField1.setEnabled(false);
    jTextField1.setFont(new Font("Dialog", 0, 14));
    jTextField1.setText("");

    jLabel3.setFont(new Font("Dialog", 0, 14));
    jLabel3.setText("より大きい値を非表示");
    jLabel5.setFont(new Font("Dialog", 0, 14));
    // The XYConstraints width of 154 given when adding overrides this preferred width, while the
    // height 18 still applies because the constraint height is -1.
    jLabel5.setPreferredSize(new Dimension(130, 18));
    jLabel5.setText("より小さい値を非表示");
    jTextField3.setText("");
    jTextField3.setEnabled(false);
    jTextField3.setFont(new Font("Dialog", 0, 14));
    xYLayout1.setWidth(707);
    xYLayout1.setHeight(278);
    jButton1.setFont(new Font("Dialog", 0, 14));
    jButton1.setText("OK");
    jButton2.setFont(new Font("Dialog", 0, 14));
    jButton2.setText("Cancel");
    jPanel1.setFont(new Font("Dialog", 0, 14));
    jPanel1.setBorder(titledBorder2);
    jPanel1.setDebugGraphicsOptions(0);
    jPanel1.setLayout(xYLayout2);
    jLabel4.setFont(new Font("Dialog", 0, 15));
    // Fixed texts; these labels are not linked to jTextField1 or jTextField3 here.
    jLabel4.setText("500 より大きい値を非表示");
    jLabel6.setFont(new Font("Dialog", 0, 15));
    jLabel6.setText("0 より小さい値を非表示");
    getContentPane().add(jLabel1, new XYConstraints(29, 28, -1, -1));
    // These two positions are inside jPanel1 through xYLayout2, not in the content pane.
    jPanel1.add(jLabel4, new XYConstraints(15, 21, -1, -1));
    jPanel1.add(jLabel6, new XYConstraints(14, 51, -1, -1));
    getContentPane().add(jLabel5, new XYConstraints(290, 182, 154, -1));
    getContentPane().add(jLabel3, new XYConstraints(290, 150, -1, -1));
    // Each field sits left of its caption on the same row: jTextField1 at x 209 beside jLabel3 at
    // 290, and jTextField3 likewise beside jLabel5.
    getContentPane().add(jTextField1, new XYConstraints(209, 146, 67, -1));
    getContentPane().add(jTextField3, new XYConstraints(209, 182, 67, -1));
    getContentPane().add(jCheckBox3, new XYConstraints(177, 101, -1, -1));
    getContentPane().add(jCheckBox2, new XYConstraints(177, 54, -1, -1));
    getContentPane().add(jCheckBox1, new XYConstraints(177, 22, -1, -1));
    getContentPane().add(jButton2, new XYConstraints(390, 233, -1, -1));
    getContentPane().add(jButton1, new XYConstraints(269, 233, 79, -1));
    // The panel spans 219 by 110 pixels from (472, 104), to the right of the threshold rows.
    getContentPane().add(jPanel1, new XYConstraints(472, 104, 219, 110));
    getContentPane().add(jLabel2, new XYConstraints(29, 57, -1, -1));
  }


}
