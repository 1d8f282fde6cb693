/*
 * Swing dialog that lets the user choose between two options for the database start time: the
 * default mode, or a designate mode where the user types a date in yyyy/MM/dd HH:mm:ss form. After
 * the dialog hides, the caller reads isCancelButtonPushed, the radio buttons and designateDate. OK
 * hides the dialog only once the text parses, while Cancel hides it with the flag left true. The
 * text field is enabled only while the designate radio button is selected. Closing the window
 * disposes the dialog without changing the flag.
 */
package agc.dbController;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

//DBの先頭日時を選択するダイアログ
public class StartDateSelectionDialog extends JDialog {

	/**
	 * Starts true, so a dialog closed by its window's close control reads as cancelled; only a
	 * successful OK sets it to false.
	 */
	public boolean isCancelButtonPushed=true;
	/**
	 * Holds the dialog's creation time until OK parses a typed date in designate mode; in default
	 * mode it is never replaced.
	 */
	public Date designateDate=new Date();		//指定された先頭日時
	/**
	 * SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll over
	 * instead of failing, and parse ignores trailing text after a match.
	 */
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	//===============================
	//コンポーネント
	//===============================

	private JLabel infoLabel;
	/**
	 * This label and the controls below are public so that code outside the dialog can set text or
	 * read and set the selection.
	 */
	public JLabel DefaultDateInfoLabel;
	public JTextField DesignateDateTextField;
	public JRadioButton DefaultModeJRadioButton;
	private JButton OKJButtom;
	public JRadioButton DesignateModeJRadioButton;
	private ButtonGroup buttonGroup1;
	private JPanel jPanel1;
	private JButton CancelJButton;



	//===============================
	//コンストラクター
	//===============================
  public StartDateSelectionDialog(Frame frame, boolean modal) {
		// The owner and modality go to JDialog before any component is built.
		super(frame,modal);
		initComponents();
  }

  //コンポーネントの初期化
  private void initComponents() {


            // Grouping makes the two radio buttons mutually exclusive, and default mode starts
            // selected.
            buttonGroup1=new ButtonGroup();
            jPanel1=new JPanel();
        	DefaultModeJRadioButton=new JRadioButton();
            DesignateModeJRadioButton=new JRadioButton();
    		buttonGroup1.add(DefaultModeJRadioButton);
    		buttonGroup1.add(DesignateModeJRadioButton);
    		DefaultModeJRadioButton.setSelected(true);
            DesignateDateTextField=new JTextField();
            DefaultDateInfoLabel=new JLabel();



            OKJButtom=new JButton();
            CancelJButton=new JButton();


            // Null layout means every component is placed only by its setBounds call.
            getContentPane().setLayout(null);
            setResizable(false);
            // The window's close control calls closeDialog, which hides and disposes the dialog.
            addWindowListener(new WindowAdapter(){
                public void windowClosing(WindowEvent evt){closeDialog(evt);}});


            jPanel1.setLayout(null);
            jPanel1.setBorder(new TitledBorder(null,"\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u521d\u671f\u65e5\u6642\u306e\u8a2d\u5b9a",0,0,new Font("SansSerif",0,11)));
            //DefaultModeJRadioButton
            DefaultModeJRadioButton.setFont(new Font("SansSerif",0,11));
            DefaultModeJRadioButton.setText("\u73fe\u5728\u66f8\u304d\u8fbc\u307f\u3092\u884c\u3046\u6700\u521d\u306e\u65e5\u6642\u3092DB\u306e\u5148\u982d\u65e5\u6642\u306b\u8a2d\u5b9a");
            DefaultModeJRadioButton.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent evt){DefaultModeJRadioButtonActionPerformed(evt);}});

            jPanel1.add(DefaultModeJRadioButton);
            DefaultModeJRadioButton.setBounds(20,20,370,30);


            //DesignateModeJRadioButton
            DesignateModeJRadioButton.setFont(new Font("SansSerif",0,11));
            DesignateModeJRadioButton.setText("DB\u306e\u5148\u982d\u65e5\u6642\u3092\u6307\u5b9a\u3057\u3066\u8a2d\u5b9a\u3059\u308b\u3002(yyyy/MM/dd HH:mm:ss)");
            DesignateModeJRadioButton.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent evt){DesignateModeJRadioButtonActionPerformed(evt);}});
            jPanel1.add(DesignateModeJRadioButton);
            DesignateModeJRadioButton.setBounds(20,75,370,23);



            //DesignateDateTextField
            DesignateDateTextField.setFont(new Font("SansSerif",0,11));
            // The initial text "2003" does not match the full pattern, so pressing OK in designate
            // mode without editing it shows the format error.
            DesignateDateTextField.setText("2003");
            DesignateDateTextField.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent evt){DesignateDateTextFieldActionPerformed(evt);}});
            jPanel1.add(DesignateDateTextField);
            DesignateDateTextField.setBounds(140,100,150,21);

            //DefaultDateInfoLabel
            DefaultDateInfoLabel.setFont(new Font("SansSerif",0,11));
            // Placeholder text that stays until something sets the public label.
            DefaultDateInfoLabel.setText("DefaultDateInfoLabel");
            jPanel1.add(DefaultDateInfoLabel);
            DefaultDateInfoLabel.setBounds(140,50,230,15);

            getContentPane().add(jPanel1);
            jPanel1.setBounds(30,70,410,140);

            //OKjButton
            OKJButtom.setFont(new Font("SansSerif",0,11));
            OKJButtom.setText("OK");
            OKJButtom.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent evt){OKJButtomActionPerformed(evt);}});



            infoLabel=new JLabel("<html><center><font size=\"2\">\u3053\u306eDB\u306b\u521d\u3081\u3066\u30c7\u30fc\u30bf\u3092\u66f8\u304d\u8fbc\u307f\u307e\u3059\u3002DB\u306e\u958b\u59cb\u65e5\u6642\u3092\u8a2d\u5b9a\u3057\u3066\u4e0b\u3055\u3044\u3002<p>(\u6ce8\u610f\uff01\u3000\u958b\u59cb\u65e5\u6642\u3088\u308a\u904e\u53bb\u306e\u30c7\u30fc\u30bf\u306f\u3053\u306eDB\u306b\u66f8\u304d\u8fbc\u3081\u307e\u305b\u3093\u3002)</font></center></html>");
            infoLabel.setFont(new Font("SansSerif",0,10));
            getContentPane().add(infoLabel);
            infoLabel.setBounds(30,15,500,35);







            getContentPane().add(OKJButtom);
            OKJButtom.setBounds(120,220,49,25);


            //CancelButton
            CancelJButton.setFont(new Font("SansSerif",0,11));
            CancelJButton.setText("CANCEL");
            CancelJButton.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt){CancelJButtonActionPerformed(evt);}});
            getContentPane().add(CancelJButton);
            CancelJButton.setBounds(240,220,100,25);


            //画面中央に配置
            Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();

            setSize(new Dimension(460, 278));
        	// Centres the window using the screen size reported by the default toolkit.
        	setLocation((screenSize.width
                    -460)/2,
                    (screenSize.height
                    -248)/2);

        	// Starts disabled to match the default radio button selected above.
        	DesignateDateTextField.setEditable(false);
		        DesignateDateTextField.setEnabled(false);


    }

  //OKjButtonが押された時
  private void OKJButtomActionPerformed(ActionEvent evt) {
		// Only designate mode parses the text; a parse failure shows an error and returns, leaving
		// the dialog open and both fields unchanged.
		if(DesignateModeJRadioButton.isSelected()){
		  	try{
		  		designateDate=sdf.parse(DesignateDateTextField.getText());
		  	}catch(ParseException ex){
		  		JOptionPane.showMessageDialog(null,"Format error. "+DesignateDateTextField.getText(),"Error",JOptionPane.ERROR_MESSAGE);
		  		return ;
		  	}
		}
		this.setVisible(false);
		isCancelButtonPushed=false;
     }


  //CancelButtonが押された時
  private void CancelJButtonActionPerformed(ActionEvent evt){this.setVisible(false);isCancelButtonPushed=true;}

  /**
   * Pressing Enter in the text field does nothing; the date is read only when OK is pressed.
   */
  private void DesignateDateTextFieldActionPerformed(ActionEvent evt) {    }


  //DesignateModeJRadioButtonが選択された時
  private void DesignateModeJRadioButtonActionPerformed(ActionEvent evt){DesignateDateTextField.setEditable(true);DesignateDateTextField.setEnabled(true);
  }

  //DefaultModeJRadioButtonが選択された時
  private void DefaultModeJRadioButtonActionPerformed(ActionEvent evt){
       // In default mode the typed text is kept in the field but ignored by OK.
       DesignateDateTextField.setEditable(false);DesignateDateTextField.setEnabled(false);
    }

  //Close the dialog
  final void closeDialog(WindowEvent evt) {setVisible(false); dispose();}

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {

        // Test run: shows a modal dialog with an empty owner frame.
        new StartDateSelectionDialog(new JFrame(),true).show();
    }

}
