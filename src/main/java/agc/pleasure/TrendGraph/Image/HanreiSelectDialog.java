/*
 * A dialog for choosing how the graph is drawn and then saving it as an image file. It embeds the
 * shared preview panel held in Property.graphareajpanel, so that field must be set before the
 * dialog is built. Each checkbox handler pushes its state to that panel (comment markers go to
 * PropertyList instead) and repaints it. Back hides this dialog and shows
 * Property.typeselectDialog centred. Cancel, and a successful save, clear the four shared Property
 * fields. Complete reads the X/Y size, asks for a file, renders through
 * Property.graphbufferimagecreater and writes the image with ImageIO.
 */
package agc.pleasure.TrendGraph.Image;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

//
// 名前　:HanreiSelectDialog
// 機能　:画像種類指定後に、画像サイズ・保存設定のための画面を表示する。
//
public class HanreiSelectDialog
    extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel basePanel = new JPanel();
  JLabel TitleJLabel = new JLabel();
  JButton cancelButton = new JButton();
  JButton backButton = new JButton();
  JButton goButton = new JButton();
  JButton completeButton = new JButton();
  JPanel hanreiSettingJPanel = new JPanel();
  TitledBorder titledBorder1;
  JCheckBox hanreiDrawJCheckBox = new JCheckBox();
  ButtonGroup buttonGroup1 = new ButtonGroup();

  /**
   * Mirrors the legend checkbox; it changes only through setHanreiDraw.
   */
  private boolean isHanreiDraw = true; //凡例を描画するか
  JCheckBox minmaxDrawJCheckBox = new JCheckBox();
  JCheckBox isTagDrawJCheckBox = new JCheckBox();
  JPanel markerSettingJPanel = new JPanel();
  TitledBorder titledBorder2;
  JCheckBox markerDrawJCheckBox = new JCheckBox();
  JPanel imageSizeSettingJPanel = new JPanel();
  TitledBorder titledBorder3;
  /**
   * Default export width 800 and, below, height 400; both are read only when Complete is pressed.
   */
  JTextField xdotJTextField = new JTextField();
  JTextField ydotJTextField = new JTextField();
  JLabel xJLabel = new JLabel();
  JLabel yJLabel = new JLabel();
  JPanel jPanel1 = new JPanel();
  TitledBorder titledBorder4;
  JCheckBox isCommentMarkerJCheckBox = new JCheckBox();
  /**
   * The window size is fixed at 530x360 after layout. If jbInit throws, the trace is printed and
   * the partly built dialog is still returned.
   */
  public HanreiSelectDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      this.setSize(530, 360);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * No owner frame, an empty title and non-modal.
   */
  public HanreiSelectDialog() {
    this(null, "", false);
  }

  /**
   * Turning the legend off disables the min/max and tag checkboxes but keeps their selected state.
   * The value is then forwarded to the preview panel and the panel is repainted.
   */
  public void setHanreiDraw(boolean isHanreiDraw) {
    this.isHanreiDraw = isHanreiDraw;
    minmaxDrawJCheckBox.setEnabled(isHanreiDraw);
    isTagDrawJCheckBox.setEnabled(isHanreiDraw);
    Property.graphareajpanel.setHanreiDraw(isHanreiDraw);
    Property.graphareajpanel.repaint();
  }

  /**
   * Builds the whole dialog with absolute positioning. It restyles and places the shared preview
   * panel, so Property.graphareajpanel must already be non-null. If it is null, an exception ends
   * this method early and the constructor only prints it.
   */
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder(BorderFactory.
                                     createEtchedBorder(Color.white,
        new Color(148, 145, 140)), PropertyList.hanreiDrawSettingString);
    titledBorder2 = new TitledBorder(BorderFactory.
                                     createEtchedBorder(Color.white,
        new Color(148, 145, 140)), PropertyList.markerDrawSettingString);
    titledBorder3 = new TitledBorder(BorderFactory.
                                     createEtchedBorder(Color.white,
        new Color(148, 145, 140)), PropertyList.imageSizeSettingString);
    titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),PropertyList.commentMarkSettingString);
    panel1.setLayout(borderLayout1);
    // With a null layout, every child must get explicit bounds or it stays invisible at zero size.
    basePanel.setLayout(null);
    TitleJLabel.setFont(new java.awt.Font("Dialog", 0, 12));
    TitleJLabel.setText(PropertyList.pleaseGraphDrawSetting);
    TitleJLabel.setBounds(new Rectangle(30, 21, 258, 15));
    cancelButton.setBounds(new Rectangle(110, 280, 95, 25));
    cancelButton.setFont(new java.awt.Font("Dialog", 0, 12));
    cancelButton.setMargin(new Insets(0, 0, 0, 0));
    cancelButton.setText(PropertyList.cancelButtonTitle);
    cancelButton.addActionListener(new HanreiSelectDialog_cancelButton_actionAdapter(this));
    backButton.setBounds(new Rectangle(210, 280, 95, 25));
    backButton.setFont(new java.awt.Font("Dialog", 0, 12));
    backButton.setText(PropertyList.buckString);
    backButton.addActionListener(new HanreiSelectDialog_backButton_actionAdapter(this));
    goButton.setBounds(new Rectangle(310, 280, 95, 25));
    goButton.setEnabled(false);
    goButton.setFont(new java.awt.Font("Dialog", 0, 12));
    goButton.setText(PropertyList.goString);
    completeButton.setBounds(new Rectangle(410, 280, 95, 25));
    completeButton.setFont(new java.awt.Font("Dialog", 0, 12));
    completeButton.setText(PropertyList.setButtonTitle);
    completeButton.addActionListener(new HanreiSelectDialog_completeButton_actionAdapter(this));
    this.setResizable(false);
    hanreiSettingJPanel.setBorder(titledBorder1);
    hanreiSettingJPanel.setBounds(new Rectangle(10, 45, 150, 94));
    hanreiSettingJPanel.setLayout(null);
    hanreiDrawJCheckBox.setMargin(new Insets(0, 0, 0, 0));
    // The legend checkbox starts selected, matching the panel constructor's setHanreiDraw(true);
    // the min/max, tag, marker and comment boxes start unselected.
    hanreiDrawJCheckBox.setSelected(true);
    hanreiDrawJCheckBox.setText(PropertyList.hanreiDrawMessage);
    hanreiDrawJCheckBox.setBounds(new Rectangle(5, 18, 115, 23));
    hanreiDrawJCheckBox.addActionListener(new HanreiSelectDialog_hanreiDrawJCheckBox_actionAdapter(this));
    Property.graphareajpanel.setBackground(Color.white);
    Property.graphareajpanel.setBorder(BorderFactory.createLoweredBevelBorder());
    // The preview sits to the right of the settings column, at 163,52 with size 335x200, and
    // paints an image of exactly that size.
    Property.graphareajpanel.setBounds(new Rectangle(163, 52, 335, 200));
    minmaxDrawJCheckBox.setFont(new java.awt.Font("Dialog", 0, 10));
    minmaxDrawJCheckBox.setMargin(new Insets(0, 0, 0, 0));
    minmaxDrawJCheckBox.setText(PropertyList.yValueDrawMessage);
    minmaxDrawJCheckBox.setBounds(new Rectangle(10, 65, 123, 20));
    minmaxDrawJCheckBox.addActionListener(new HanreiSelectDialog_minmaxDrawJCheckBox_actionAdapter(this));
    isTagDrawJCheckBox.setFont(new java.awt.Font("Dialog", 0, 10));
    isTagDrawJCheckBox.setMargin(new Insets(0, 0, 0, 0));
    isTagDrawJCheckBox.setText(PropertyList.tagDrawMessage);
    isTagDrawJCheckBox.setBounds(new Rectangle(10, 45, 114, 20));
    isTagDrawJCheckBox.addActionListener(new HanreiSelectDialog_isTagDrawJCheckBox_actionAdapter(this));
    markerSettingJPanel.setBorder(titledBorder2);
    markerSettingJPanel.setBounds(new Rectangle(10, 137, 150, 45));
    markerSettingJPanel.setLayout(null);
    markerDrawJCheckBox.setMargin(new Insets(0, 0, 0, 0));
    markerDrawJCheckBox.setText(PropertyList.markerDrawMessage);
    markerDrawJCheckBox.setBounds(new Rectangle(5, 16, 130, 23));
    markerDrawJCheckBox.addActionListener(new HanreiSelectDialog_markerDrawJCheckBox_actionAdapter(this));
    imageSizeSettingJPanel.setBorder(titledBorder3);
    imageSizeSettingJPanel.setBounds(new Rectangle(10, 228, 150, 49));
    imageSizeSettingJPanel.setLayout(null);
    xdotJTextField.setFont(new java.awt.Font("Dialog", 0, 10));
    xdotJTextField.setText("800");
    xdotJTextField.setBounds(new Rectangle(26, 22, 40, 19));
    ydotJTextField.setFont(new java.awt.Font("Dialog", 0, 10));
    ydotJTextField.setText("400");
    ydotJTextField.setBounds(new Rectangle(95, 22, 40, 19));
    xJLabel.setText("X");
    xJLabel.setBounds(new Rectangle(12, 24, 12, 15));
    yJLabel.setText("Y");
    yJLabel.setBounds(new Rectangle(81, 24, 14, 15));
    jPanel1.setBorder(titledBorder4);
    jPanel1.setBounds(new Rectangle(9, 182, 152, 45));
    jPanel1.setLayout(null);
    isCommentMarkerJCheckBox.setText(PropertyList.commentMarkerDrawMessage);
    isCommentMarkerJCheckBox.setBounds(new Rectangle(5, 16, 141, 23));
    isCommentMarkerJCheckBox.addActionListener(new HanreiSelectDialog_isCommentMarkerJCheckBox_actionAdapter(this));
    this.getContentPane().add(panel1);
    panel1.add(basePanel, BorderLayout.CENTER);
    basePanel.add(TitleJLabel, null);
    basePanel.add(cancelButton, null);
    basePanel.add(backButton, null);
    basePanel.add(completeButton, null);
    basePanel.add(goButton, null);
    hanreiSettingJPanel.add(hanreiDrawJCheckBox, null);
    hanreiSettingJPanel.add(minmaxDrawJCheckBox, null);
    hanreiSettingJPanel.add(isTagDrawJCheckBox, null);
    basePanel.add(imageSizeSettingJPanel, null);
    imageSizeSettingJPanel.add(xdotJTextField, null);
    imageSizeSettingJPanel.add(ydotJTextField, null);
    imageSizeSettingJPanel.add(xJLabel, null);
    imageSizeSettingJPanel.add(yJLabel, null);
    basePanel.add(markerSettingJPanel, null);
    markerSettingJPanel.add(markerDrawJCheckBox, null);
    basePanel.add(jPanel1, null);
    jPanel1.add(isCommentMarkerJCheckBox, null);
    basePanel.add(Property.graphareajpanel, null);
    basePanel.add(hanreiSettingJPanel, null);
  }

  void hanreiDrawJCheckBox_actionPerformed(ActionEvent e) {
    setHanreiDraw(hanreiDrawJCheckBox.isSelected());
  }

  /**
   * Hides the dialog and drops the shared preview panel, image creator and both dialogs. Any later
   * code that reads these Property fields finds null until they are rebuilt.
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    //作業に使用したコンポーネントは破棄
    Property.graphareajpanel = null;
    Property.graphbufferimagecreater = null;
    Property.hanreiselectDialog = null;
    Property.typeselectDialog = null;
  }

  /**
   * Re-centres the type selection dialog on screen. Its size is clamped to the screen first so the
   * offset cannot go negative: on a 1024x768 screen, a 600x400 dialog goes to (212,184), and a
   * 1200-wide one is treated as 1024 wide, giving x = 0.
   */
  void backButton_actionPerformed(ActionEvent e) {
    this.setVisible(false);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension tmpScreenSize = Property.typeselectDialog.getSize();
    if (tmpScreenSize.height > screenSize.height) {
      tmpScreenSize.height = screenSize.height;
    }
    if (tmpScreenSize.width > screenSize.width) {
      tmpScreenSize.width = screenSize.width;
    }

    Property.typeselectDialog.setLocation( (screenSize.width -
                                            tmpScreenSize.width) / 2,
                                          (screenSize.height -
                                           tmpScreenSize.height) / 2);
    Property.typeselectDialog.setVisible(true);
  }

  /**
   * The min/max, tag and marker handlers forward their checkbox state to the preview panel and
   * repaint it, so the preview updates immediately.
   */
  void minmaxDrawJCheckBox_actionPerformed(ActionEvent e) {
    Property.graphareajpanel.setHanreiMinMaxDraw(minmaxDrawJCheckBox.
                                                 isSelected());
    Property.graphareajpanel.repaint();
  }

  void isTagDrawJCheckBox_actionPerformed(ActionEvent e) {
    Property.graphareajpanel.setHanreiTagDraw(isTagDrawJCheckBox.isSelected());

    Property.graphareajpanel.repaint();
  }

  void markerDrawJCheckBox_actionPerformed(ActionEvent e) {
    Property.graphareajpanel.setMarkerDraw(markerDrawJCheckBox.isSelected());

    Property.graphareajpanel.repaint();

  }

  /**
   * Save flow: parse the size, pick a file, render at that size, add an extension if needed,
   * confirm any overwrite, write the file, then clear the shared state.
   */
  void completeButton_actionPerformed(ActionEvent e) {

    //グラフサイズを読み取る
    int xdot = 0;
    // Only the number format is checked; zero or negative values pass on to createGraphImage
    // unchanged.
    int ydot = 0;
    try {
      xdot = Integer.parseInt(xdotJTextField.getText());
      ydot = Integer.parseInt(ydotJTextField.getText());
    } catch (NumberFormatException ne) {
      JOptionPane.showMessageDialog(this, ne, "", JOptionPane.ERROR_MESSAGE);
      return;

    }

    //保存画面
    this.setVisible(false);
    //ファイル選択ダイアログ
    JFileChooser fc = new JFileChooser();
    //画像ファイルのみ適用
    fc.setFileFilter(new ImageSuffixFileFilter("JPG"));
    // The second call leaves PNG as the current filter while JPG stays choosable. Once accept-all
    // is removed below, the chooser can only return one of these two ImageSuffixFileFilter
    // instances, which the cast to get the suffix relies on.
    fc.setFileFilter(new ImageSuffixFileFilter("PNG"));
    //全てのファイルを除外
    fc.removeChoosableFileFilter(fc.getAcceptAllFileFilter());
    //ファイル選択モード（ファイルのみ）
    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    // The chooser's return value is not examined; the null-selection check below decides whether
    // to go on.
    fc.showSaveDialog(null);
    //選択されなかった場合
    if (fc.getSelectedFile() == null) {
      // No file was chosen, so the dialog is shown again for another try.
      this.setVisible(true);
      return;

    }
    // The suffix comes from whichever filter is active when the chooser closes, and it is used
    // both as the file extension and as the ImageIO format name.
    String suffix = ( (ImageSuffixFileFilter) fc.getFileFilter()).getSuffix(); //保存ファイル形式
    System.out.println("suffix=" + suffix);
    File file = fc.getSelectedFile(); //選択されたファイル

    //グラフデータ作成
    BufferedImage bi = Property.graphbufferimagecreater.createGraphImage(xdot,
        ydot, 0);
    //確認して拡張子がない場合は追加
    if (file.getAbsolutePath().toLowerCase().endsWith("." + suffix) == false) {
      file = new File(file.getAbsolutePath() + "." + suffix);
    }

    //確認
    if (file.exists() == true) {
      // Only an explicit No cancels the save. Closing the confirm window returns CLOSED_OPTION,
      // which is not NO_OPTION, so the file is overwritten.
      int reply = JOptionPane.showConfirmDialog(this,
                                                file.getAbsolutePath() +
                                                PropertyList.fileExistString +
                                                "\n" +
                                                PropertyList.fileOverWriteQuestionString,
                                                "Message",
                                                JOptionPane.YES_NO_OPTION);
      System.out.println(reply);
      if (reply == JOptionPane.NO_OPTION) {
        // On No, the dialog stays hidden and nothing is written.
        this.setVisible(false);
        return;
      }
    }
    //保存
    try {
      // On success the shared state is cleared as in Cancel. On any exception an empty error
      // message is shown and the dialog reappears with the shared state intact, so the user can
      // retry.
      ImageIO.write(bi, suffix, file);
      JOptionPane.showMessageDialog(this, file + PropertyList.finishSaveString,
                                    "", JOptionPane.INFORMATION_MESSAGE);
      //作業に使用したコンポーネントは破棄
      Property.graphareajpanel = null;
      Property.graphbufferimagecreater = null;
      Property.hanreiselectDialog = null;
      Property.typeselectDialog = null;

    } catch (Exception ex) {
      JOptionPane.showMessageDialog(this, "",
                                    "", JOptionPane.ERROR_MESSAGE);
      this.setVisible(true);
    }

  }

  /**
   * The comment-marker choice is stored in the static PropertyList.isCommentMarkPrint, not on the
   * panel, and the panel is then repainted.
   */
  void isCommentMarkerJCheckBox_actionPerformed(ActionEvent e) {
    PropertyList.isCommentMarkPrint = isCommentMarkerJCheckBox.isSelected();
    Property.graphareajpanel.repaint();
  }

}
