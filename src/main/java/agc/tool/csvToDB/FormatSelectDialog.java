/*
 * Swing dialog where the user picks one of three CSV layouts, types how many data rows to skip,
 * and sees the first lines of the file. A caller builds it, calls setPreviewFileName to fill the
 * preview through a PreviewFileLoader, shows it, and then reads the public fields isCancel,
 * selectedFormatType and skipRowNumber once it is hidden. NEXT copies the radio choice into
 * selectedFormatType and checks the skip count before hiding. CANCEL only sets isCancel. Every
 * component is placed by absolute bounds on a null layout.
 */
package agc.tool.csvToDB;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Title: FormatSelectDialog
 * Description: CSV File の フォーマット、間引きData数選択ダイアログ
 */

public class FormatSelectDialog extends JDialog {
    /**
     * One loader per dialog. The Vector it returns is its own buffer, which is refilled on each
     * preview call.
     */
    private PreviewFileLoader pre = new PreviewFileLoader();
    /**
     * Set only by CANCEL. Closing the window through its close box leaves this false and
     * selectedFormatType at -1, so a caller has to check both fields.
     */
    public boolean isCancel = false;
    
	public FormatSelectDialog(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// Radio Button Group
		buttonGroup1.add(NoTagOnlyDataJRadioButton);
		buttonGroup1.add(CaptureJRadioButton);
		buttonGroup1.add(Tag1LineAndDataJRadioButton);
	}

	private void initComponents() {
		buttonGroup1 = new ButtonGroup();
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
  		previewLabel = new JLabel("Preview");
		skipRowTextField = new JTextField("0");
		skipLabel  = new JLabel("データ部分、読飛ばし(間引き)行数");
		    
		previewList = new JList();
		scroll = new JScrollPane(previewList);
		previewList.setFont(new Font("SansSerif", Font.PLAIN, 10));
		CaptureJRadioButton = new JRadioButton();
		Tag1LineAndDataJRadioButton = new JRadioButton();
		NoTagOnlyDataJRadioButton = new JRadioButton();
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
		
		// List
		jPanel2.setLayout(new BorderLayout());
		jPanel1.setBorder(new TitledBorder(null, "CSVファイルFormatの選択", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.PLAIN, 12)));
		
		CaptureJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		// Preselecting Capture keeps one button of the group selected, so NEXT always stores one
		// of the three codes.
		CaptureJRadioButton.setSelected(true);
		CaptureJRadioButton.setText("[Capture]で出力したCSVファイル");
		buttonGroup1.add(CaptureJRadioButton);
		jPanel1.add(CaptureJRadioButton);
		CaptureJRadioButton.setBounds(20, 30, 300, 23);
		
		Tag1LineAndDataJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		Tag1LineAndDataJRadioButton.setText("1行目がタグ、2行目以降がデータ");
		Tag1LineAndDataJRadioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Tag1LineAndDataJRadioButtonActionPerformed(evt);
			}
		});
		jPanel1.add(Tag1LineAndDataJRadioButton);
		Tag1LineAndDataJRadioButton.setBounds(20, 60, 300, 23);
		
		NoTagOnlyDataJRadioButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		NoTagOnlyDataJRadioButton.setText("Dataのみ、Tagは別ファイルを指定");
		jPanel1.add(NoTagOnlyDataJRadioButton);
		NoTagOnlyDataJRadioButton.setBounds(20, 90, 300, 23);
		
		getContentPane().add(jPanel1);
		jPanel1.setBounds(30, 20, 340, 130);
		
		// 間引き数設定
		getContentPane().add(skipLabel);
		skipLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
		skipLabel.setBounds(50, 162, 185, 18);
		getContentPane().add(skipRowTextField);
		skipRowTextField.setBounds(240, 162, 35, 18);
		
		getContentPane().add(jPanel2);
		jPanel2.setBounds(30, 220, 340, 100);
		jPanel2.setBackground(Color.white);
		
		getContentPane().add(previewLabel);
		previewLabel.setBounds(30, 195, 340, 20);
		previewLabel.setFont(new Font("SansSerif", Font.PLAIN, 10));
		jPanel2.add(scroll);
		
		OKButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		OKButton.setText("NEXT");
		OKButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				OKButtonActionPerformed(evt);
			}
		});
		getContentPane().add(OKButton);
		OKButton.setBounds(80, 330, 100, 25);
		
		CancelButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
		CancelButton.setText("CANCEL");
		CancelButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
				CancelButtonActionPerformed(evt);
			}
		});
		getContentPane().add(CancelButton);
		CancelButton.setBounds(220, 330, 100, 25);
		
		// pack() is followed by a fixed 400x400 size, which overrides it. The dialog is then
		// centred: a 1920x1080 screen places it at (760, 340).
		pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(new Dimension(400, 400));
		setLocation((screenSize.width-400)/2,(screenSize.height-400)/2);
	}
  
    /**
     * Shows the first 15 lines of the file at path as list rows, with path in the label. For a
     * modal dialog, call this before show, because show blocks until the dialog is hidden.
     */
    public void setPreviewFileName(String path){
        previewLabel.setText(path + " のプレビュー");
        Vector vector = pre.getPreviewContents(path,15);
        // a read error yields null; show an empty list instead
        if (vector == null) {
            vector = new Vector();
        }
        previewList.setListData(vector);
    }
    
	private void CancelButtonActionPerformed(ActionEvent evt) {
        isCancel = true;
        setVisible(false);
	}
  
	private void OKButtonActionPerformed(ActionEvent evt) {
        // Codes: 0 for Capture output, 1 for a tag line followed by data, 2 for data only with
        // tags from another file. The code is stored before the skip value is checked, so a
        // rejected value still leaves the new code in place.
        if(CaptureJRadioButton.isSelected()){
            selectedFormatType = 0;
        } else if(Tag1LineAndDataJRadioButton.isSelected()){
            selectedFormatType = 1;
        } else if(NoTagOnlyDataJRadioButton.isSelected()){
            selectedFormatType = 2;
        }
        
        try{
            // Only a non-negative integer passes: "3" gives 3. "abc" shows an error, focuses the
            // field and returns with the dialog still visible. "-1" does the same, but by then
            // skipRowNumber already holds -1.
            skipRowNumber = Integer.parseInt(skipRowTextField.getText());
            if(skipRowNumber < 0){
                JOptionPane.showMessageDialog(null,
                 		"Thinning value is not correct.",
                 		"Error",
                 		JOptionPane.ERROR_MESSAGE);
                skipRowTextField.grabFocus();
                return;
            }
        }catch (NumberFormatException e){         	
     		JOptionPane.showMessageDialog(null,
     		 		"Thinning value is not correct.",
     		 		"Error",
     		 		JOptionPane.ERROR_MESSAGE);
     		skipRowTextField.grabFocus();
     		return;
        }
        // Hiding hands control back to the caller of a modal show. The dialog is not disposed, so
        // its fields can still be read.
        setVisible(false);
	}
    
	private void Tag1LineAndDataJRadioButtonActionPerformed(ActionEvent evt) {
	}

	/**
	 * Reached from the window's close box. It disposes the native window as well, whereas the OK
	 * and CANCEL paths only hide it.
	 */
	final void closeDialog(WindowEvent evt) {
		setVisible(false);
		dispose();
	}

	/**
	 * Opens the dialog on its own with a throwaway parent frame to view the layout. No preview is
	 * loaded.
	 */
	public static void main(String args[]) {
		new FormatSelectDialog(new JFrame(), true).show();
	}

  // 変数のdeclaration  
    public int selectedFormatType = -1; // 0=CaptureFormat 1=1Tag&Data 2=NoTagOnly
    /**
     * Number of rows to thin from the data part. It stays 0 until NEXT parses a value.
     */
    public int skipRowNumber = 0;
  
	private JButton OKButton;
	private JButton CancelButton;
	private JRadioButton NoTagOnlyDataJRadioButton;
	private ButtonGroup buttonGroup1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JRadioButton CaptureJRadioButton;
	private JRadioButton Tag1LineAndDataJRadioButton;
	private JList previewList;
	private JScrollPane scroll;
	private JLabel previewLabel;
    private JTextField skipRowTextField;
    private JLabel skipLabel;
  
}
