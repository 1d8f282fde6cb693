/*
 * Modal Swing dialog that edits the auto-update interval in seconds, the data load mode and the
 * load count N for the first mode. jbInit lays out the controls with fixed bounds, and
 * setPropertyListValueToFrame copies the static PropertyList values into them. The Set handler
 * validates both numbers, stores the mode and N in PropertyList and saves them through
 * TrendGraphSettingFileAccess. It then hands the interval to the TrendGraph and either restarts
 * its timer or turns auto drive off. setTrendGraphClass must be called before Set is pressed,
 * because both outcomes use that TrendGraph.
 */
package agc.pleasure.TrendGraph.Environment;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

public class AutoUpdateFrame extends JDialog
{
    /**
     * Interval text in seconds; starts as "60", and setTextForUpdateTimeTextField overwrites it
     * only when it does not parse as an int.
     */
    public JTextField textField1 = new JTextField();

    /**
     * Holds whatever the last Set click parsed, including a value later rejected by the range
     * check (for example 0); it stays -1 until the first parse succeeds.
     */
    public int UpdateTime = -1;

    /**
     * Records the auto radio choice at the last Set click that passed validation;
     * setPropertyListValueToFrame reads it back.
     */
    public boolean isAuto = false;

    /**
     * Routes action events to the Set or Cancel handler by comparing the event source with the
     * button fields by identity.
     */
    class SymAction implements ActionListener
    {
    	public void actionPerformed(ActionEvent event) {
        Object object = event.getSource();
        if (object == CancelButton) {
        CancelButton_ActionPerformed(event);
        }
        else if (object == SetButton) {
        SetButton_ActionPerformed(event);
            }
        }
    }

    /**
     * Routes item events to the auto or no-auto handler by comparing the event source with the
     * radio fields by identity.
     */
    class SymItem implements ItemListener {
    public void itemStateChanged(ItemEvent event) {
        Object object = event.getSource();
        if (object == AutoradioButton) {
        AutoradioButton_ItemStateChanged(event);
        }
        else if (object == NoradioButton) {
        NoradioButton_ItemStateChanged(event);
        }
        }
    }


    JPanel panel1 = new JPanel();
    JPanel jPanel1 = new JPanel();
    TitledBorder titledBorder1 = new TitledBorder("");
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JRadioButton jRadioButton1 = new JRadioButton();
    JRadioButton AutoradioButton  = new JRadioButton();
    ButtonGroup buttonGroup1 = new ButtonGroup();
    JPanel jPanel2 = new JPanel();
    TitledBorder titledBorder2 = new TitledBorder("");
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JRadioButton jRadioButton3 = new JRadioButton();
    JRadioButton jRadioButton4 = new JRadioButton();
    JRadioButton jRadioButton5 = new JRadioButton();
    /**
     * Load count N; starts as "1000" and is copied into PropertyList.AllDataLoadInterval by a Set
     * click that passes validation.
     */
    JTextField allReadIntervalNTextField = new JTextField();
    JLabel jLabel3 = new JLabel();
    ButtonGroup buttonGroup2 = new ButtonGroup();
    JButton SetButton;
    JButton CancelButton;
    JRadioButton NoradioButton;


    /**
     * Builds the controls and sets a 530x340 size, which addNotify later grows by the window
     * insets. It disables the first two mode radios, so the user can pick only the third, although
     * the first stays selected by default. An exception from jbInit is only printed, leaving the
     * dialog partly built.
     */
    public AutoUpdateFrame(
                 Frame frame,
                 String title,
                 boolean modal)
    {
        super(frame, title, modal);
        try {
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            jbInit();
            setSize(530, 340);
            jRadioButton3.setEnabled(false);
            jRadioButton4.setEnabled(false);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    public AutoUpdateFrame()
    {
        // Ownerless modal dialog with an empty title.
        this(null, "", true);
    }

    public void setPropertyListValueToFrame(){
          AutoradioButton.setSelected(!isAuto);
          // Modes 0, 1 and 2 select radios 3, 4 and 5; any other stored value falls back to radio
          // 3.
          if(PropertyList.AutoUpdateMode==0){
            jRadioButton3.setSelected(true);
          } else if(PropertyList.AutoUpdateMode==1){
            jRadioButton4.setSelected(true);
          } else if(PropertyList.AutoUpdateMode==2){
            jRadioButton5.setSelected(true);
          } else{
            jRadioButton3.setSelected(true);
          }

          // setSelected above fires no ActionEvent, so the radio adapters do not run and the
          // field's state has to be refreshed explicitly here.
          allReadIntervalNTextField.setText(PropertyList.AllDataLoadInterval+"");
          setAllReadIntervalNTextFieldEditable();

    }



    /**
     * All panels use a null layout, so every control needs explicit bounds. The two borders are
     * rebuilt here because one title comes from PropertyList. Each button group makes its radios
     * mutually exclusive.
     */
    private void jbInit() throws Exception
    {
      titledBorder2=new TitledBorder("Auto data load mode setting");
      titledBorder1 = new TitledBorder(PropertyList.autoUpdateIntervalLabel);
      panel1.setLayout(null);

      jPanel1.setBorder(titledBorder1);
      jPanel1.setBounds(new Rectangle(14, 17, 498, 111));
      jPanel1.setLayout(null);
      jLabel1.setText("Interval of data auto update");
      jLabel1.setBounds(new Rectangle(30, 31, 191, 13));
      textField1.setText("60");
      textField1.setBounds(new Rectangle(229, 28, 68, 18));
      jLabel2.setText("every sec");
      jLabel2.setBounds(new Rectangle(306, 31, 97, 13));
      jRadioButton1.setText("Only set update interval");
      jRadioButton1.setBounds(new Rectangle(73, 53, 391, 21));
      AutoradioButton.setSelected(true);
      AutoradioButton.setText("Set update interval and start auto updata");
      AutoradioButton.setBounds(new Rectangle(73, 80, 385, 21));
      jPanel2.setBorder(titledBorder2);
      jPanel2.setBounds(new Rectangle(14, 139, 498, 116));
      jPanel2.setLayout(null);
      jButton1.setBounds(new Rectangle(137, 277, 99, 29));
      jButton1.setText(PropertyList.autoUpdateSetButton);
      jButton1.addActionListener(new AutoUpdateFrame_jButton1_actionAdapter(this));
      jButton2.setBounds(new Rectangle(295, 277, 102, 29));
      jButton2.setText(PropertyList.autoUpdateCancelButton);
      jButton2.addActionListener(new AutoUpdateFrame_jButton2_actionAdapter(this));
      jRadioButton3.setToolTipText("");
      jRadioButton3.setSelected(true);
      jRadioButton3.setText("Periodically all buffer data is loaded(recommend)");
      jRadioButton3.setBounds(new Rectangle(30, 26, 337, 21));
      jRadioButton3.addActionListener(new AutoUpdateFrame_jRadioButton3_actionAdapter(this));
      jRadioButton4.setText("Every time all buffer data is loaded");
      jRadioButton4.setBounds(new Rectangle(30, 53, 433, 21));
      jRadioButton4.addActionListener(new AutoUpdateFrame_jRadioButton4_actionAdapter(this));
      jRadioButton5.setToolTipText("");
      jRadioButton5.setText("Every time only difference data is loaded");
      jRadioButton5.setBounds(new Rectangle(30, 81, 433, 21));
      jRadioButton5.addActionListener(new AutoUpdateFrame_jRadioButton5_actionAdapter(this));
      allReadIntervalNTextField.setText("1000");
      allReadIntervalNTextField.setBounds(new Rectangle(372, 27, 49, 18));
      jLabel3.setText("each time");
      jLabel3.setBounds(new Rectangle(426, 29, 62, 13));
      this.getContentPane().add(panel1);
      jPanel2.add(jRadioButton3);
      jPanel2.add(jRadioButton4);
      jPanel2.add(jRadioButton5);
      jPanel2.add(jLabel3);
      jPanel2.add(allReadIntervalNTextField);

      panel1.add(jButton1);
      panel1.add(jButton2);
      panel1.add(jPanel1);
      jPanel1.add(jLabel1);
      jPanel1.add(textField1);
      jPanel1.add(jLabel2);
      jPanel1.add(jRadioButton1);
      jPanel1.add(AutoradioButton);

      panel1.add(jPanel2);
      buttonGroup1.add(jRadioButton1);
      buttonGroup1.add(AutoradioButton);
      buttonGroup2.add(jRadioButton3);
      buttonGroup2.add(jRadioButton4);
      buttonGroup2.add(jRadioButton5);

    }


//*****************************************
//Windowを閉じる Event
//*****************************************
  static class SymWindow extends WindowAdapter
  {
  private final AutoUpdateFrame owner;
    SymWindow(AutoUpdateFrame owner)
    {
      this.owner = owner;
    }

    public void windowClosing(WindowEvent event)
    {
      Object object = event.getSource();
      if (object == owner)
        owner.AutoUpdateFrame_WindowClosing(event);
    }
  }//SymWindow


//*****************************************
//Windowを閉じる Event
//*****************************************
void AutoUpdateFrame_WindowClosing(WindowEvent event) {
       // Ends the whole JVM, not just this dialog.
       System.exit(0);
     }

     void NoradioButton_ItemStateChanged(ItemEvent event) {
    // Colours hint at the outcome: choosing no auto update turns Set red and Cancel green.
    SetButton.setBackground(WarningColor);
    CancelButton.setBackground(Color.green);
       }

     void AutoradioButton_ItemStateChanged(ItemEvent event) {
    SetButton.setBackground(Color.green);
    CancelButton.setBackground(Color.pink);

       }


     /**
      * Static, so it is shared by all instances.
      */
     static Color WarningColor=Color.red;

     void SetButton_ActionPerformed(ActionEvent event) {
    // Setting the background to null returns both buttons to the look-and-feel default.
    SetButton.setBackground(null);
    CancelButton.setBackground(null);
       }

     void CancelButton_ActionPerformed(ActionEvent event) {
    SetButton.setBackground(null);
    CancelButton.setBackground(null);
       }

  /**
   * All three mode radios share one handler, which recomputes the state of the N field.
   */
  public void jRadioButton3_actionPerformed(ActionEvent e) {
    setAllReadIntervalNTextFieldEditable();
  }

  public void jRadioButton4_actionPerformed(ActionEvent e) {
    setAllReadIntervalNTextFieldEditable();
  }

  public void jRadioButton5_actionPerformed(ActionEvent e) {
    setAllReadIntervalNTextFieldEditable();
  }

  /**
   * allRead-Interval=N の数値フィールドの取り扱い
   *
   */
  private void setAllReadIntervalNTextFieldEditable() {
    // The field is editable and enabled only while radio 3 is selected; choosing radio 5, for
    // example, greys it out but keeps its text.
    allReadIntervalNTextField.setEditable(jRadioButton3.isSelected());
    allReadIntervalNTextField.setEnabled(jRadioButton3.isSelected());
  }




  //******************************************
  //*  メイン
  //*
  //******************************************
  static public void main(String[] args)
  {
    // The look and feel is set before the dialog is built, because Swing components take their UI
    // delegates at construction; a failure only prints and the default look is used.
    try {
      // ここでL&F(ルックアンドフィール)を設定しておく
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    AutoUpdateFrame frame = new AutoUpdateFrame(null, "", true);
    // The dialog is modal, so this call blocks until the dialog is hidden.
    frame.setVisible(true);

  }


  //******************************************
  //*  Cancel ボタン
  //******************************************
  public void jButton2_actionPerformed(ActionEvent e)
  {
    // Hides without writing anything; the dialog is not disposed and can be shown again.
    setVisible(false);
  }

  //******************************************
  //*  Set ボタン
  //******************************************
  public void jButton1_actionPerformed(ActionEvent event)
  {
 System.out.println("Push set button.");



    try{
      // Parses the trimmed text; a parse failure shows the exception and aborts Set.
      UpdateTime=Integer.parseInt(textField1.getText().trim());
    } catch(Exception e){
      JOptionPane.showMessageDialog(this, e,
             "", JOptionPane.ERROR_MESSAGE);
      return;
    }
    // The accepted range is 1 to 20000 inclusive, so 0 and 20001 are both rejected.
    if(UpdateTime<1){
      JOptionPane.showMessageDialog(this,
            "Please set the value over 1",
             "", JOptionPane.ERROR_MESSAGE);
      return;
    }
    if(UpdateTime>20000){
      JOptionPane.showMessageDialog(this,
             "Can't set the value over 20000",
             "", JOptionPane.ERROR_MESSAGE);
      return;
    }

    // With no radio selected the mode is left unchanged. The mode is written before the N check,
    // so a rejected N leaves the new mode in PropertyList but unsaved.
    if(jRadioButton3.isSelected()){
        PropertyList.AutoUpdateMode=0;
    } else if(jRadioButton4.isSelected()){
        PropertyList.AutoUpdateMode=1;
    } else if(jRadioButton5.isSelected()){
        PropertyList.AutoUpdateMode=2;
    } //End if

    try{
      // N must also be 1 to 20000. Only NumberFormatException is caught here, and the dialog stays
      // open on either error.
      int m = Integer.parseInt( allReadIntervalNTextField.getText().trim() );
      if( (m<1) || (m>20000)  ){
            JOptionPane.showMessageDialog(this,
                   "Interval of auto update should be 1-20000.",
                   "", JOptionPane.ERROR_MESSAGE);
        return;
      }
      PropertyList.AllDataLoadInterval = m;
    } catch(NumberFormatException e){
        JOptionPane.showMessageDialog(this, e,
               "", JOptionPane.ERROR_MESSAGE);
        return;
    }//End try(NumberFormatException)


    // 設定保持
    try{
      // A save failure is shown but does not stop Set; the timer is still updated below.
      filesave.saveSetting();
    } catch(Exception e){
        JOptionPane.showMessageDialog(this, e,
               "", JOptionPane.ERROR_MESSAGE);
    }

    isAuto=AutoradioButton.isSelected();
    System.out.println("isAuto="+isAuto);
    if(isAuto){
        //pressed Auto update
        try{
          // Stops the parent's timer, then starts the TrendGraph timer with the new interval and
          // records it on the parent. The dialog closes only when all of these steps succeed.
          trendgraph.parent.stopTimer();

          // Re-parses without trimming, so text like " 60" that passed the check above throws
          // here. In that case the timer has already been stopped, only a beep follows, and the
          // dialog stays open.
          UpdateTime=Integer.parseInt(textField1.getText() );
          System.out.println("set auto update Time="+UpdateTime);
          trendgraph.startTimer(UpdateTime);
          trendgraph.parent.upDateInterval=UpdateTime;
          close();
        }catch (NumberFormatException evt){
          Toolkit.getDefaultToolkit().beep();
        }
    } else{
        try{
          // No-auto branch: records the interval, clears the AutoDrive check box, calls
          // setAutoDriveStart(false) and hides the dialog.
          UpdateTime=Integer.parseInt(textField1.getText() );
          System.out.println("set auto update Time="+UpdateTime);
          trendgraph.parent.upDateInterval=UpdateTime;
          trendgraph.AutoDrive.setSelected(false);
          trendgraph.setAutoDriveStart(false);
          setVisible(false);
        }catch (NumberFormatException evt){
          Toolkit.getDefaultToolkit().beep();
        }//End try
    }//End if ; AutoRadioButton




  } // jButton1_actionPerformed


    /**
     * Null until setTrendGraphClass is called; Set dereferences both this object and its parent.
     */
    TrendGraph trendgraph=null;
    public void setTrendGraphClass( TrendGraph trendgraph ) {
      this.trendgraph=trendgraph;
    }

    /**
     * Keeps any text that already parses as an int. For example, "60" stays, while "" or "abc" is
     * replaced by txt; the text is not trimmed before parsing.
     */
    public void setTextForUpdateTimeTextField( String txt ){
        try{
          Integer.parseInt( textField1.getText() );
        }catch (NumberFormatException evt){
            textField1.setText(txt);
        }
    }

    /**
     * Hides the dialog without disposing it, so it can be reshown.
     */
    public void close(){
        this.setVisible(false);
    }

   /**
    * One settings writer per dialog, used only by the Set handler.
    */
   TrendGraphSettingFileAccess filesave = new TrendGraphSettingFileAccess();

@Override
public void addNotify() {
	// The size is read before super.addNotify, because insets are known only once the native peer
	// exists. With insets of 4 left, 23 top, 4 right and 4 bottom, 530x340 becomes 538x367.
	Dimension size = getSize();
	super.addNotify();
	// The flag makes the adjustment run once, even if addNotify is called again after
	// removeNotify.
	if (fComponentsAdjusted)
		return;
	// Adjust components according to the insets
	setSize(getInsets().left + getInsets().right + size.width, getInsets().top
			+ getInsets().bottom + size.height);
	// Shifts each direct child down and right by the top and left insets, so the layout keeps its
	// position inside the enlarged window.
	Component components[] = getComponents();
	for (int i = 0; i < components.length; i++) {
		Point p = components[i].getLocation();
		p.translate(getInsets().left, getInsets().top);
		components[i].setLocation(p);
	}
	fComponentsAdjusted = true;
}
// Used for addNotify check.
boolean fComponentsAdjusted = false;



}
