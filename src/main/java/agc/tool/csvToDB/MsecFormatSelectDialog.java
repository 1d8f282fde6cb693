/*
 * Swing dialog that asks how millisecond time stamps are written: appended to the date pattern
 * after a colon, or as a separate comma-separated field. Both button labels show the date pattern
 * that comes from PropertyList.defaultDateFormat at construction. A caller shows the dialog and,
 * once it hides, reads isCancel and selectedFormatType.
 */
package agc.tool.csvToDB;

import agc.tool.capture.PropertyList;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Title: MsecFormatSelectDialog
 */

public class MsecFormatSelectDialog extends JDialog {
    public boolean isCancel = false;
    /**
     * Starts at 0, the comma code, so a dialog closed by its close box reports 0 with isCancel
     * false.
     */
    public int  selectedFormatType = 0; // 0:CANMA 1:Capture
    
	public MsecFormatSelectDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// Radio Button Group
		buttonGroup1.add(CaptureFormatRadioButton);
		buttonGroup1.add(CanmaFormatJRadioButton);
		// Capture is preselected, so OK stores 1 unless the user switches to the comma button.
		CaptureFormatRadioButton.setSelected(true);
	}

    /**
     * Instance initializers run after super() and before the rest of the constructor, so
     * initComponents sees this PropertyList value. Calling setDefaultDateFormat afterwards only
     * changes the field; the labels already built keep the old pattern.
     */
    String defaultDateFormat = PropertyList.defaultDateFormat;
    public void setDefaultDateFormat(String format){
        defaultDateFormat = format;
    }
    
	private void initComponents() {
		buttonGroup1 = new ButtonGroup();
		jPanel1 = new JPanel();
		CaptureFormatRadioButton = new JRadioButton();
		CanmaFormatJRadioButton = new JRadioButton();
		OKButton = new JButton();
		CancelButton = new JButton();
    
		// Dialog 本体設定
		getContentPane().setLayout(null);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDialog(e);
			}
		});
		
		jPanel1.setLayout(null);
		
		jPanel1.setBorder(new TitledBorder(null, "ミリ秒Data形式の指定", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.PLAIN, 11)));
		
		CaptureFormatRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
		// With a pattern such as yyyy/MM/dd HH:mm:ss, this label reads yyyy/MM/dd HH:mm:ss:SSS.
		CaptureFormatRadioButton.setText(defaultDateFormat+":SSS");
		buttonGroup1.add(CaptureFormatRadioButton);
		jPanel1.add(CaptureFormatRadioButton);
        CaptureFormatRadioButton.setBounds(20, 40, 240, 23);
        
		CanmaFormatJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
		CanmaFormatJRadioButton.setText("ミリ秒カンマ区切り("+defaultDateFormat+",SSS)");
		jPanel1.add(CanmaFormatJRadioButton);
		CanmaFormatJRadioButton.setBounds(20, 70, 280, 23);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(40, 70, 390, 120);
        
        titleLabel = new JLabel("ミリ秒データのフォーマットを選択して下さい。",JLabel.CENTER);
        titleLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
		getContentPane().add(titleLabel);
		titleLabel.setBounds(40, 20, 390, 30);
		
		OKButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
		OKButton.setText("OK");
		OKButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				OKButtonActionPerformed(evt);
			}
		});
		getContentPane().add(OKButton);
		OKButton.setBounds(100, 210, 120, 25);
		
		CancelButton.setFont(new Font("SansSerif", Font.PLAIN, 11));
		CancelButton.setText("CANCEL");
		CancelButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
				CancelButtonActionPerformed(evt);
			}
		});
		getContentPane().add(CancelButton);
		CancelButton.setBounds(240, 210, 130, 25);
		
		pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Fixed 460x277 size after pack. On a 1280x800 screen it is centred at (410, 261), with
		// the half pixel dropped by integer division.
		setSize(new Dimension(460, 277));
		setLocation((screenSize.width-460)/2,(screenSize.height-277)/2);
	}
    
	private void OKButtonActionPerformed(ActionEvent evt) {
        // The codes run opposite to the button order: the Capture-style button gives 1 and the
        // comma button gives 0, as the field's legend states.
        if(CaptureFormatRadioButton.isSelected()){
            selectedFormatType = 1;
        } else if(CanmaFormatJRadioButton.isSelected()){
            selectedFormatType = 0;
        }
        setVisible(false);
	}
  
	private void CancelButtonActionPerformed(ActionEvent evt) {
        isCancel = true;
        setVisible(false);
	}

	/**
	 * Close-box path. It hides and disposes the dialog without touching isCancel or
	 * selectedFormatType.
	 */
	final void closeDialog(WindowEvent evt) {
		setVisible(false);
		dispose();
	}

	/**
	 * Shows the dialog alone, with a throwaway parent frame, to view the layout.
	 */
	public static void main(String args[]) {
		new MsecFormatSelectDialog(new JFrame(), true).show();
	}

  // 変数のdeclaration  
    private JButton OKButton;
	private JButton CancelButton;
	private ButtonGroup buttonGroup1;
	private JPanel jPanel1;
	private JRadioButton CaptureFormatRadioButton;
	private JRadioButton CanmaFormatJRadioButton;
    
	private JLabel titleLabel;
}
