/*
 * Lets the user choose how a trend graph is turned into an image, using two mutually exclusive
 * toggles. Real mode paints the parent TrendGraph's content pane into a JPG or PNG file chosen
 * with a file chooser. The other mode hides this dialog and opens a modal HanreiSelectDialog.
 * State is shared with other classes through the static fields of Property, and all four are set
 * to null on cancel and after a successful save. setParentTrendGraph must be called before a
 * real-mode save. setCommentMarkData, if used, must be called before the go button and needs
 * Property.graphareajpanel to be set.
 */
package agc.pleasure.TrendGraph.Image;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;

////
// 画像型の選択ダイアログクラス
//
public class ImageTypeSelectDialog extends JDialog {
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel basePanel = new JPanel();
	JLabel TitleJLabel = new JLabel();
	JButton cancelButton = new JButton();
	JButton backButton = new JButton();
	JButton goButton = new JButton();
	JButton completeButton = new JButton();
	JPanel jPanel1 = new JPanel();
	TitledBorder titledBorder1;
	JToggleButton realTypeJToggleButton = new JToggleButton();
	JToggleButton officeTypeJToggleButton = new JToggleButton();
	JLabel selectedJLabel = new JLabel();
	ButtonGroup buttonGroup1 = new ButtonGroup();
	/**
	 * Stays null until setParentTrendGraph is called; realModeSave then shows an error message and
	 * writes nothing.
	 */
	TrendGraph trendgraph = null;
	/**
	 * Starts true to match the real toggle, which jbInit selects; only the two toggle handlers
	 * change it afterwards.
	 */
	private boolean isrealMode = true;

	/**
	 * Builds the components, then fixes the size at 530x360; an exception from jbInit is only
	 * printed, leaving the dialog partly built.
	 */
	public ImageTypeSelectDialog(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		try {
			jbInit();
			// goButton starts disabled and completeButton enabled, which is the button state for
			// real mode.
			realTypeJToggleButton.setSelected(isrealMode);
			this.setSize(530,360);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * No owner, an empty title and non-modal.
	 */
	public ImageTypeSelectDialog() {
		this(null, "", false);
	}
	
	public void setParentTrendGraph(TrendGraph trendgraph){
		this.trendgraph=trendgraph;
	}

	public boolean isRealMode(){return isrealMode;}
	
	private void jbInit() throws Exception {
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)),PropertyList.kindOfGraphString);
		panel1.setLayout(borderLayout1);
		// A null layout places children only by their setBounds rectangles, so a new component
		// needs bounds or it is not visible; the four buttons sit in a row at y=280, 100 px apart.
		basePanel.setLayout(null);
		TitleJLabel.setFont(new java.awt.Font("Dialog", 0, 12));
		TitleJLabel.setText(PropertyList.graphSavingImageSelectionLabel);
		TitleJLabel.setBounds(new Rectangle(30, 21, 229, 15));
		cancelButton.setBounds(new Rectangle(110, 280, 95, 25));
		cancelButton.setFont(new java.awt.Font("Dialog", 0, 12));
		cancelButton.setMargin(new Insets(0, 0, 0, 0));
		cancelButton.setText(PropertyList.cancelButtonString);
		cancelButton
				.addActionListener(new ImageTypeSelectDialog_cancelButton_actionAdapter(
						this));
		backButton.setBounds(new Rectangle(210, 280, 95, 25));
		// backButton stays disabled and gets no listener.
		backButton.setEnabled(false);
		backButton.setFont(new java.awt.Font("Dialog", 0, 12));
		backButton.setText(PropertyList.buckString);
		goButton.setBounds(new Rectangle(310, 280, 95, 25));
		goButton.setEnabled(false);
		goButton.setFont(new java.awt.Font("Dialog", 0, 12));
		goButton.setSelected(false);
		goButton.setText(PropertyList.goString);
		goButton.addActionListener(new ImageTypeSelectDialog_goButton_actionAdapter(
				this));
		completeButton.setBounds(new Rectangle(410, 280, 95, 25));
		completeButton.setFont(new java.awt.Font("Dialog", 0, 12));
		completeButton.setText(PropertyList.setButtonTitle);
		completeButton
				.addActionListener(new ImageTypeSelectDialog_completeButton_actionAdapter(
						this));
		jPanel1.setBorder(titledBorder1);
		jPanel1.setBounds(new Rectangle(30, 44, 345, 172));
		jPanel1.setLayout(null);
		realTypeJToggleButton.setBounds(new Rectangle(30, 40, 140, 100));
		realTypeJToggleButton.setBackground(Color.white);
		realTypeJToggleButton.setSelected(true);
		// The path is relative to the working directory; when the file is missing, a text label
		// replaces the icon and the absolute path tried is printed.
		File f = new File("image\\realModeTrend.jpg");
		if (f.exists()) {
			realTypeJToggleButton.setIcon(new ImageIcon(f.getAbsolutePath()));
		} else {
			realTypeJToggleButton.setText("Real Mode");
			System.out.println(f.getAbsolutePath());
		}
		realTypeJToggleButton
				.addActionListener(new ImageTypeSelectDialog_realTypeJToggleButton_actionAdapter(
						this));
		officeTypeJToggleButton.setBounds(new Rectangle(175, 40, 140, 100));
		officeTypeJToggleButton.setBackground(Color.white);
		File f1 = new File("image\\officeModeTrend.jpg");
		if (f1.exists()) {
			officeTypeJToggleButton
					.setIcon(new ImageIcon(f1.getAbsolutePath()));
		} else {
			officeTypeJToggleButton.setText("Office Mode");
		}
		officeTypeJToggleButton
				.addActionListener(new ImageTypeSelectDialog_officeTypeJToggleButton_actionAdapter(
						this));
		selectedJLabel.setText("");
		selectedJLabel.setBounds(new Rectangle(203, 251, 187, 22));
		this.setResizable(false);
		this.getContentPane().add(panel1);
		panel1.add(basePanel, BorderLayout.CENTER);
		basePanel.add(TitleJLabel, null);
		basePanel.add(cancelButton, null);
		basePanel.add(backButton, null);
		basePanel.add(completeButton, null);
		basePanel.add(goButton, null);
		jPanel1.add(officeTypeJToggleButton, null);
		jPanel1.add(realTypeJToggleButton, null);
		basePanel.add(selectedJLabel, null);
		basePanel.add(jPanel1, null);
		// The ButtonGroup lets at most one toggle be selected, and clicking the selected toggle
		// leaves it selected.
		buttonGroup1.add(realTypeJToggleButton);
		buttonGroup1.add(officeTypeJToggleButton);
	}

	/**
	 * Hides this dialog without disposing it and drops every shared reference in Property, so the
	 * next use starts with new objects.
	 */
	void cancelButton_actionPerformed(ActionEvent e) {
		this.setVisible(false);
		Property.graphareajpanel = null;
		Property.graphbufferimagecreater = null;
		Property.hanreiselectDialog = null;
		Property.typeselectDialog = null;
	}

	// リアルタイムモードを選択した場合
	void realTypeJToggleButton_actionPerformed(ActionEvent e) {
		// Real mode saves straight away through the complete button, so go is turned off; the else
		// branch reverses this.
		if (realTypeJToggleButton.isSelected() == true) {
			goButton.setEnabled(false);
			completeButton.setEnabled(true);
			isrealMode = true;
		} else {
			goButton.setEnabled(true);
			completeButton.setEnabled(false);
			isrealMode = false;
		}
	}

	// 帳票出力モードを選択した場合
	void officeTypeJToggleButton_actionPerformed(ActionEvent e) {
		// Mirrors the real toggle: office mode continues through the go button, so complete is
		// turned off.
		if (officeTypeJToggleButton.isSelected() == true) {
			goButton.setEnabled(true);
			completeButton.setEnabled(false);
			isrealMode = false;
		} else {
			goButton.setEnabled(false);
			completeButton.setEnabled(true);
			isrealMode = true;
		}
	}

	/////////////////////////////////////////////////////////////
	// コメント内容を持ったマーカーの表示の準備
	/////////////////////////////////////////////////////////////
	boolean isCommentDraw = false;
	/**
	 * Set together with the two dates by setCommentMarkData; isCommentDraw never returns to false
	 * once set.
	 */
	Vector commentVector = null;
	Date gcanvasLeftDate;
	Date gcanvasRightDate;

	/**
	 * Stores the comment data and the visible date range, which the go button uses to enable the
	 * comment marker check box and to pass the data to the graph panel.
	 */
	public void setCommentMarkData(Vector data, Date leftdate, Date rightdate) {
		this.isCommentDraw = true;
		this.commentVector = data;
		this.gcanvasLeftDate = leftdate;
		this.gcanvasRightDate = rightdate;
	}

	// 帳票出力モードで次へを選択した場合
	void goButton_actionPerformed(ActionEvent e) {
		// Hidden first so that the modal HanreiSelectDialog, whose setVisible blocks, is the only
		// dialog on screen.
		this.setVisible(false);

		if (officeTypeJToggleButton.isSelected() == true) {
			HanreiSelectDialog hanreiselDialog = new HanreiSelectDialog(null,
					"", true);
			// Registered in Property so other classes can reach the new dialog and
			// cancelButton_actionPerformed can clear it.
			Property.hanreiselectDialog = hanreiselDialog;

			// コメント情報描画がある場合
			if (this.isCommentDraw && this.commentVector != null) {
				Property.hanreiselectDialog.isCommentMarkerJCheckBox
						.setEnabled(true);
				// Property.graphareajpanel must already be set; testFrame sets it in setData
				// before this dialog is opened.
				Property.graphareajpanel.setCommentDrawData(commentVector,
						gcanvasLeftDate, gcanvasRightDate);
			} else {
				Property.hanreiselectDialog.isCommentMarkerJCheckBox
						.setEnabled(false);
			}

			// Center Window
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// The size is clamped to the screen before centring; for example, a 600x400 dialog on
			// a 1920x1080 screen is placed at (660, 340).
			Dimension frameSize = hanreiselDialog.getSize();
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			hanreiselDialog.setLocation(
					(screenSize.width - frameSize.width) / 2,
					(screenSize.height - frameSize.height) / 2);
			hanreiselDialog.setVisible(true);
		} else if (realTypeJToggleButton.isSelected() == true) {
			realModeSave();
		} else {
			// Shown when neither toggle is selected.
			JOptionPane.showMessageDialog(this, PropertyList.buttonSelectMessage,
					"", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Hides this dialog, asks for a target file, adds the chosen extension if needed, confirms an
	 * overwrite, then paints the TrendGraph content pane into an image and writes it; a cancelled
	 * chooser or a write error shows this dialog again.
	 */
	private void realModeSave() {
		if (trendgraph == null) {
			JOptionPane.showMessageDialog(this, "ParentTrendGraph class is null.",
					"", JOptionPane.ERROR_MESSAGE);
			return;
		}
		this.setVisible(false);
		JFileChooser fileChooser = new JFileChooser();
		// Both filters are added to the choosable list, and the second call makes PNG the active
		// one; with accept-all removed, the only choices are these two filters, which the cast
		// below relies on.
		fileChooser.setFileFilter(new ImageSuffixFileFilter("JPG"));
		fileChooser.setFileFilter(new ImageSuffixFileFilter("PNG"));
		fileChooser.removeChoosableFileFilter(fileChooser.getAcceptAllFileFilter()); // all file
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// The chooser's return value is not examined; a null selected file is treated as a cancel.
		fileChooser.showSaveDialog(null);

		if (fileChooser.getSelectedFile() == null) {
			setVisible(true);
			return;
		}
		
		 // The active filter's suffix is both the ImageIO format name and the file extension.
		 String suffix=((ImageSuffixFileFilter)fileChooser.getFileFilter()).getSuffix();
		 System.out.println("suffix="+suffix);
		File selectFile = fileChooser.getSelectedFile();
		// Appends "." plus the suffix when the lowercased path does not already end with it.
		if(!selectFile.getAbsolutePath().toLowerCase().endsWith("."+suffix)){
			selectFile=new File(selectFile.getAbsolutePath()+"."+suffix);
		}
		if (selectFile.exists()) {
			int result = JOptionPane.showConfirmDialog(this, selectFile
					.getAbsolutePath()
					+ PropertyList.fileExistString+"\n"+PropertyList.fileOverWriteQuestionString,
					"Message", JOptionPane.YES_NO_OPTION);
			System.out.println(result);
			// Answering no leaves this dialog hidden and writes nothing.
			if (result == JOptionPane.NO_OPTION) {
				this.setVisible(false);
				return;
			}
		}
		try {
			// The image takes the content pane's current size and has no alpha; a zero width or
			// height makes the constructor throw, which is caught below.
			BufferedImage downBufferImageSpace=new BufferedImage(
					trendgraph.getContentPane().getSize().width,trendgraph.getContentPane().getSize().height,BufferedImage.TYPE_INT_RGB);
			Graphics2D downBufferImageSpaceGraphics2D =downBufferImageSpace.createGraphics();
			trendgraph.getContentPane().paint(downBufferImageSpaceGraphics2D);
			ImageIO.write(downBufferImageSpace,suffix, selectFile);
			JOptionPane.showMessageDialog(this, selectFile
					+ PropertyList.finishSaveString, "",
					JOptionPane.INFORMATION_MESSAGE);
			// After a successful write the shared references are cleared, as on cancel, and this
			// dialog stays hidden.
			Property.graphareajpanel = null;
			Property.graphbufferimagecreater = null;
			Property.hanreiselectDialog = null;
			Property.typeselectDialog = null;
		} catch (Exception ex) {
			// Any failure is shown as a message, and the dialog reappears so the user can try
			// again.
			JOptionPane.showMessageDialog(this, ex, "",
					JOptionPane.ERROR_MESSAGE);
			setVisible(true);
		}
	}

	// 完ボタン
	void completeButton_actionPerformed(ActionEvent e) {
		// Does nothing unless the real toggle is selected.
		if (realTypeJToggleButton.isSelected()) {
			realModeSave();
		}

	}
}
