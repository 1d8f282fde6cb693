/*
 * Shows a fixed-size dialog where the user picks which parts of a trend graph to print, with a
 * GraphAreaJPanel beside the check boxes as a preview. The initial box states come from static
 * flags in PropertyList. Changes to the hanrei, tag, y-value and marker boxes go straight into the
 * preview panel and trigger a repaint. Each box and button reaches its handler through a one-line
 * adapter class. The print button writes the box states back to PropertyList and records 0, so a
 * caller shows the dialog and then reads getReturnValue.
 */
package agc.pleasure.TrendGraph.PrintSetting;

import agc.pleasure.TrendGraph.Image.GraphAreaJPanel;
import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class PrintPreviewDialog extends JDialog {
	JPanel panel1 = new JPanel();
	JPanel jPanel1 = new JPanel();
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;
	JCheckBox isHanreiPrintJCheckBox = new JCheckBox();
	JCheckBox isTagPrintJCheckBox = new JCheckBox();
	JCheckBox isYaxvalPrintJCheckBox = new JCheckBox();
	JPanel jPanel2 = new JPanel();
	TitledBorder titledBorder3;
	JCheckBox isMarkerPrintJCheckBox = new JCheckBox();
	JPanel jPanel3 = new JPanel();
	TitledBorder titledBorder4;
	JCheckBox isCommentMarkPrintJCheckBox = new JCheckBox();
	JCheckBox isCommentTextPrintJCheckBox = new JCheckBox();
	JLabel jLabel1 = new JLabel();
	JButton printJButton = new JButton();
	JButton cancelJButton = new JButton();
	// 0: 印刷, 1: キャンセル
	private int retval = 1;
	/**
	 * This is the preview surface, built with argument 1 and placed at 193,25 with a size of
	 * 400x260 inside panel1's absolute layout.
	 */
	public GraphAreaJPanel gpanel = new GraphAreaJPanel(1);

	/**Construct the dialog*/
	public PrintPreviewDialog(Frame owner,String title,boolean modal) {
		super(owner,title,modal);
		// If jbInit throws, the exception is printed and swallowed, and the fixed 610x400 size and
		// non-resizable setting are then skipped as well.
		try  {
			jbInit();
			setSize(610,400);
			setResizable(false);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**コメント印刷用コントロールの有効・無効を切り替える。
	 * 無効にする場合は選択も解除する。
	 */
	public void setCommentPrintOut(boolean bln){
		// Only the two boxes and their label change here, and PropertyList is written later by the
		// print handler. Re-enabling does not bring back a selection that was cleared earlier.
		if(bln){
			isCommentMarkPrintJCheckBox.setEnabled(true);
			isCommentTextPrintJCheckBox.setEnabled(true);
			jLabel1.setEnabled(true);
		}else {
			isCommentMarkPrintJCheckBox.setSelected(false);
			isCommentTextPrintJCheckBox.setSelected(false);
			isCommentMarkPrintJCheckBox.setEnabled(false);
			isCommentTextPrintJCheckBox.setEnabled(false);
			jLabel1.setEnabled(false);
		}
	}

	/**各コメントのデータと開始・終了日時をプレビューにセットする。
	 */
	public void setCommentDrawData(Vector v, Date start, Date end){
		// When the vector is null or empty, or either date is null, nothing is passed on, so
		// gpanel keeps any comment data it was given before.
		if(v==null || v.size()==0) return;
		if(start==null || end==null) return;

		gpanel.setCommentDrawData(v,start,end);
	}

	/**Construct the dialog*/
	public PrintPreviewDialog() {
		// Builds a non-modal dialog with no owner and an empty title.
		this(null, "", false);
	}

	/**Component initialization*/
	private void jbInit() throws Exception  {
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),PropertyList.hanreiPrintSettingString);
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),PropertyList.markerPrintSettingString);
		titledBorder4 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),PropertyList.commentPrintMessage);
		// panel1 and the three group panels use a null layout, so each child must get explicit
		// bounds through setBounds or it will not appear.
		panel1.setLayout(null);
		jPanel1.setBorder(titledBorder2);
		jPanel1.setBounds(new Rectangle(17, 17, 164, 99));
		jPanel1.setLayout(null);
		isHanreiPrintJCheckBox.setText(PropertyList.hanreiDrawMessage);
		isHanreiPrintJCheckBox.setBounds(new Rectangle(7, 21, 119, 23));
		// Each listener is an adapter that calls the matching package-private handler further down
		// on this dialog.
		isHanreiPrintJCheckBox.addActionListener(new PrintPreviewDialog_isHanreiPrintJCheckBox_actionAdapter(this));
		isTagPrintJCheckBox.setText(PropertyList.tagDrawMessage);
		isTagPrintJCheckBox.setBounds(new Rectangle(23, 46, 116, 23));
		isTagPrintJCheckBox.addActionListener(new PrintPreviewDialog_isTagPrintJCheckBox_actionAdapter(this));
		isYaxvalPrintJCheckBox.setText(PropertyList.yValueDrawMessage);
		isYaxvalPrintJCheckBox.setBounds(new Rectangle(23, 65, 134, 23));
		isYaxvalPrintJCheckBox.addActionListener(new PrintPreviewDialog_isYaxvalPrintJCheckBox_actionAdapter(this));
		jPanel2.setBorder(titledBorder3);
		jPanel2.setBounds(new Rectangle(18, 117, 164, 82));
		jPanel2.setLayout(null);
		isMarkerPrintJCheckBox.setText(PropertyList.markerDrawMessage);
		isMarkerPrintJCheckBox.setBounds(new Rectangle(7, 21, 111, 23));
		isMarkerPrintJCheckBox.addActionListener(new PrintPreviewDialog_isMarkerPrintJCheckBox_actionAdapter(this));
		jPanel3.setBorder(titledBorder4);
		jPanel3.setBounds(new Rectangle(18, 202, 165, 85));
		jPanel3.setLayout(null);
		isCommentMarkPrintJCheckBox.setText(PropertyList.commentMarkerPrintMessage);
		isCommentMarkPrintJCheckBox.setBounds(new Rectangle(6, 21, 153, 23));
		isCommentMarkPrintJCheckBox.addActionListener(new PrintPreviewDialog_isCommentMarkPrintJCheckBox_actionAdapter(this));
		isCommentTextPrintJCheckBox.setText(PropertyList.commentTextPrintMessage);
		isCommentTextPrintJCheckBox.setBounds(new Rectangle(6, 41, 153, 23));
		isCommentTextPrintJCheckBox.addActionListener(new PrintPreviewDialog_isCommentTextPrintJCheckBox_actionAdapter(this));
		jLabel1.setText(PropertyList.after2PageString);
		jLabel1.setBounds(new Rectangle(60, 63, 92, 15));
		gpanel.setBounds(new Rectangle(193, 25, 400, 260));
		printJButton.setHorizontalTextPosition(SwingConstants.LEFT);
		printJButton.setBounds(new Rectangle(181, 313, 95, 31));
		printJButton.setText(PropertyList.PrintMenuItemString);
		printJButton.addActionListener(new PrintPreviewDialog_printJButton_actionAdapter(this));
		cancelJButton.setBounds(new Rectangle(301, 313, 93, 31));
		cancelJButton.setText(PropertyList.cancelButtonTitle);
		cancelJButton.addActionListener(new PrintPreviewDialog_cancelJButton_actionAdapter(this));
		getContentPane().add(panel1);
		jPanel1.add(isTagPrintJCheckBox, null);
		jPanel1.add(isYaxvalPrintJCheckBox, null);
		jPanel1.add(isHanreiPrintJCheckBox, null);
		panel1.add(gpanel, null);
		panel1.add(printJButton, null);
		panel1.add(jPanel2, null);
		jPanel2.add(isMarkerPrintJCheckBox, null);
		panel1.add(jPanel3, null);
		jPanel3.add(isCommentMarkPrintJCheckBox, null);
		jPanel3.add(isCommentTextPrintJCheckBox, null);
		jPanel3.add(jLabel1, null);
		panel1.add(jPanel1, null);
		panel1.add(cancelJButton, null);

		//選択設定を有効化。
		isHanreiPrintJCheckBox.setSelected(PropertyList.isHanreiPrint);
		// JCheckBox.setSelected fires no ActionEvent, so the handlers do not run for these initial
		// states. The calls that follow copy four of them into gpanel by hand.
		isTagPrintJCheckBox.setSelected(PropertyList.isTagPrint);
		isYaxvalPrintJCheckBox.setSelected(PropertyList.isYValuePrint);
		isMarkerPrintJCheckBox.setSelected(PropertyList.isTrendMarkPrint);
		isCommentMarkPrintJCheckBox.setSelected(PropertyList.isCommentMarkPrint);
		isCommentTextPrintJCheckBox.setSelected(PropertyList.isCommentTextPrint);
		//各チェックボックスの選択を有効化
		gpanel.setHanreiDraw(isHanreiPrintJCheckBox.isSelected());
		// The two comment boxes are never passed to gpanel, either here or in their handlers.
		gpanel.setHanreiTagDraw(isTagPrintJCheckBox.isSelected());
		gpanel.setMarkerDraw(isMarkerPrintJCheckBox.isSelected());
		gpanel.setHanreiMinMaxDraw(isYaxvalPrintJCheckBox.isSelected());
	}

	/**
	 * Hides the dialog and records 1 without copying the boxes to PropertyList. The comment boxes
	 * are the exception: their handlers already wrote PropertyList when they were clicked.
	 */
	void cancelJButton_actionPerformed(ActionEvent e) {
		setVisible(false);
		retval = 1;
	}

	/**
	 * Writes all six selections to the shared static flags, then hides the dialog and records 0.
	 * PrintSettingDialog reads and writes the comment mark, comment text and trend marker flags
	 * too.
	 */
	void printJButton_actionPerformed(ActionEvent e) {
		//setVisible(false)の前にチェックボックスの状態を保存する。
		PropertyList.isHanreiPrint = isHanreiPrintJCheckBox.isSelected();
		PropertyList.isTagPrint = isTagPrintJCheckBox.isSelected();
		PropertyList.isYValuePrint = isYaxvalPrintJCheckBox.isSelected();
		PropertyList.isTrendMarkPrint = isMarkerPrintJCheckBox.isSelected();
		PropertyList.isCommentMarkPrint = isCommentMarkPrintJCheckBox.isSelected();
		PropertyList.isCommentTextPrint = isCommentTextPrintJCheckBox.isSelected();
		setVisible(false);
		retval = 0;
	}

	/**
	 * Returns 0 after print and 1 after cancel, and 1 before either button has been pressed.
	 */
	public int getReturnValue(){
		return retval;
	}

	void isHanreiPrintJCheckBox_actionPerformed(ActionEvent e) {
		// The tag and y-value boxes stay enabled only while hanrei is checked. Their selections
		// and gpanel flags are left as they are, so they come back unchanged when hanrei is
		// checked again.
		isTagPrintJCheckBox.setEnabled(isHanreiPrintJCheckBox.isSelected());
		isYaxvalPrintJCheckBox.setEnabled(isHanreiPrintJCheckBox.isSelected());
		gpanel.setHanreiDraw(isHanreiPrintJCheckBox.isSelected());
		gpanel.repaint();
	}

	/**
	 * This handler and the next two each set one gpanel flag and repaint, so the preview follows
	 * the box immediately.
	 */
	void isTagPrintJCheckBox_actionPerformed(ActionEvent e) {
		gpanel.setHanreiTagDraw(isTagPrintJCheckBox.isSelected());
		gpanel.repaint();
	}

	void isMarkerPrintJCheckBox_actionPerformed(ActionEvent e) {
		gpanel.setMarkerDraw(isMarkerPrintJCheckBox.isSelected());
		gpanel.repaint();
	}

	void isYaxvalPrintJCheckBox_actionPerformed(ActionEvent e) {
		gpanel.setHanreiMinMaxDraw(isYaxvalPrintJCheckBox.isSelected());
		gpanel.repaint();
	}

	void isCommentMarkPrintJCheckBox_actionPerformed(ActionEvent e) {
		// This writes PropertyList at once, so the choice survives cancel, and no gpanel setter
		// runs before the repaint.
		PropertyList.isCommentMarkPrint = isCommentMarkPrintJCheckBox.isSelected();
		// Prints the new selection to standard output on every click.
		System.out.println("コメントマーク"+isCommentMarkPrintJCheckBox.isSelected());
		gpanel.repaint();
	}

	void isCommentTextPrintJCheckBox_actionPerformed(ActionEvent e) {
		// Writes PropertyList at once and neither updates nor repaints the preview.
		PropertyList.isCommentTextPrint = isCommentTextPrintJCheckBox.isSelected();
	}
}
