/*
 * Builds the utility's main window: three bordered panels, each with an icon button and an HTML
 * label, plus a File menu item that opens a dataBaseSettingDialog. Pressing the CSV button hides
 * this frame and opens a csvBuckupUtilityFrame for plslocFileName when that file exists.
 * plslocFileName is set at start-up from default.inf if present, or later through
 * setDataBaseFileName; each time, a dataBaseProperties is constructed from it and not kept.
 * Closing the window goes through a confirm dialog before the process exits.
 */
package agc.util.buckup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class buckupUtilityFrame extends JFrame {
	public String plslocFileName;

	/**
	 * Forwards windowClosing to the frame only for events from that frame. The frame uses
	 * DO_NOTHING_ON_CLOSE, so without this the close button would do nothing.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter {
		private buckupUtilityFrame adaptee;

		public void windowClosing(java.awt.event.WindowEvent event) {
			if (event.getSource() == adaptee)
				adaptee.buckupUtilityFrame_windowClosing(event);
		}

		SymWindow(buckupUtilityFrame adaptee) {
			this.adaptee = adaptee;
			this.adaptee = adaptee;
		}
	}

	/**
	 * This name hides java.awt.event.ActionEvent inside the frame, which is why the parameter
	 * below needs the fully qualified type.
	 */
	class ActionEvent implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			if (event.getSource() == csvButton) {
				setVisible(false);
				if(plslocFileName != null && new File(plslocFileName).exists()){
					new csvBuckupUtilityFrame(plslocFileName).setVisible(true);
				}else{
					JOptionPane.showMessageDialog(
							null,
							"ファイルが存在しません。",
							"error",
							JOptionPane.ERROR_MESSAGE);
				}
			}

		}
	}

	class MenuActionEvent implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			// Pre-fills the dialog with the current file name, or an empty string when none is
			// set, before showing it.
			if (event.getSource() == dataBaseMenuItem){
				if(plslocFileName != null){
					dBSD.dataBaseNameTextField.setText(plslocFileName);
				}else{
					dBSD.dataBaseNameTextField.setText("");
				}
				dBSD.setVisible(true);
			}
		}
	}

	/**
	 * Makes addNotify add the border and menu bar padding only once, even if the peer is created
	 * again.
	 */
	boolean frameSizeAdjusted = false;

	JPanel mainPanel;

	JLabel titleLabel;

	JPanel topPanel;

	JButton csvButton;

	JLabel csvInfoPanel;

	JPanel middlePanel;

	JButton binButton;

	JLabel binInfoPanel;

	JPanel buttomPanel;

	JButton oracleButton;

	JLabel oracleInfoPanel;

	JMenuBar menubar;

	JMenu fileMenu;

	JMenuItem dataBaseMenuItem;


	dataBaseSettingDialog dBSD;

	public buckupUtilityFrame() {
		super();
		// The look and feel is set before any component is created; setLookAndFeel also refreshes
		// this frame's own component tree.
		setLookAndFeel(3);
		// dBSD must exist before createMenu, because the menu listener uses it.
		dBSD = new dataBaseSettingDialog(this);
		mainPanel = new JPanel();
		titleLabel = new JLabel();
		topPanel = new JPanel();
		csvButton = new JButton();
		csvInfoPanel = new JLabel();
		middlePanel = new JPanel();
		binButton = new JButton();
		binInfoPanel = new JLabel();
		buttomPanel = new JPanel();
		oracleButton = new JButton();
		oracleInfoPanel = new JLabel();

		// createMenu assigns menubar, so it has to run before setJMenuBar reads that field.
		createMenu();
		setJMenuBar(menubar);
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		setTitle("Pleasure Buckup Utility");
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout(0, 0));
		// 500×450 is meant as the content size; addNotify later enlarges the frame by the insets
		// and the menu bar height.
		setSize(500, 450);
		setVisible(false);
		// With a null layout, each child is placed by setBounds. The panels sit at y 100, 200 and
		// 300 with height 90, leaving 10-pixel gaps.
		mainPanel.setLayout(null);
		getContentPane().add("Center", mainPanel);
		mainPanel.setBounds(0, 0, 500, 450);
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setText("Pleasure Buckup Utility");
		mainPanel.add(titleLabel);
		titleLabel.setForeground(Color.darkGray);
		titleLabel.setFont(new Font("SansSerif", Font.BOLD, 25));
		titleLabel.setBounds(12, 24, 450, 56);
		topPanel.setLayout(null);
		mainPanel.add(topPanel);
		topPanel.setBounds(20, 100, 460, 90);

		topPanel.add(csvButton);
		topPanel.setBorder(BorderFactory.createLineBorder(Color.black));
		csvButton.setBounds(20, 10, 100, 70);
		// ImageIcon with a bare file name loads the image from a path relative to the working
		// directory.
		csvButton.setIcon(new ImageIcon(PropertyList.csvButtonImageFileName));
		csvInfoPanel.setText(PropertyList.csvInfoMessage);
		topPanel.add(csvInfoPanel);
		csvInfoPanel.setForeground(Color.darkGray);
		csvInfoPanel.setBounds(136, 8, 313, 70);
		middlePanel.setLayout(null);
		mainPanel.add(middlePanel);
		middlePanel.setBounds(20, 200, 460, 90);

		middlePanel.add(binButton);
		middlePanel.setBorder(BorderFactory.createLineBorder(Color.black));
		binButton.setBounds(20, 10, 100, 70);
		binButton.setIcon(new ImageIcon(PropertyList.binButtonImageFileName));
		binInfoPanel.setText(PropertyList.binInfoMessage);
		middlePanel.add(binInfoPanel);
		binInfoPanel.setForeground(Color.darkGray);
		binInfoPanel.setBounds(136, 8, 313, 70);
		buttomPanel.setLayout(null);
		mainPanel.add(buttomPanel);
		buttomPanel.setBounds(20, 300, 460, 90);

		buttomPanel.add(oracleButton);
		buttomPanel.setBorder(BorderFactory.createLineBorder(Color.black));
		oracleButton.setBounds(20, 10, 100, 70);
		oracleButton.setIcon(new ImageIcon(PropertyList.oracleButtonImageFileName));
		oracleInfoPanel.setText(PropertyList.oracleInfoMessage);
		buttomPanel.add(oracleInfoPanel);
		oracleInfoPanel.setForeground(Color.darkGray);
		oracleInfoPanel.setBounds(136, 8, 313, 70);
		ActionEvent aActionEvent = new ActionEvent();
		this.csvButton.addActionListener(aActionEvent);
		this.binButton.addActionListener(aActionEvent);
		this.oracleButton.addActionListener(aActionEvent);

		// default.inf is looked up in the working directory. Constructing dataBaseProperties is
		// done for its effects; the static eventInfoDirectoryName is read right after it.
		File f = new File("default.inf");
		if(f.exists()){
			plslocFileName  = f.toString();
			new dataBaseProperties(plslocFileName);
			System.out.println("--eventInfoDirectoryName =" + dataBaseProperties.eventInfoDirectoryName );
		}

	}

	public void createMenu(){
		//いわゆるメニューバーを作成する。
		menubar = new JMenuBar();
		fileMenu = new JMenu(PropertyList.fileMenuString);
		dataBaseMenuItem = new JMenuItem(PropertyList.dataBaseMenuItemString);
		//メニューバーにメニューを設置する
		menubar.add(fileMenu);
		fileMenu.add(dataBaseMenuItem);
		//イベントハンドラを設定する
		MenuActionEvent aActionEvent = new MenuActionEvent();
		this.dataBaseMenuItem.addActionListener(aActionEvent);
	}

	public buckupUtilityFrame(String title) {
		this();
		setTitle(title);
	}

	/**
	 * Styles 2 and 3 overwrite the os.name system property before switching. Any other value
	 * leaves the look unchanged but still refreshes the tree. A look-and-feel error is printed and
	 * the current look is kept.
	 */
	void setLookAndFeel(int style) {

		Properties props = System.getProperties();

		try {
			switch (style) {
				case 0:
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
				break;
				case 1:
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
				break;
				case 2:
					props.put("os.name", "Mac");
					System.setProperties(props);
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
				break;
				case 3:
					props.put("os.name", "Windows");
					System.setProperties(props);
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
				break;

				default:
			}

			SwingUtilities.updateComponentTreeUI(this);
		} catch (javax.swing.UnsupportedLookAndFeelException e) {
			System.out.println(e);
		} catch (ClassNotFoundException e) {
			System.out.println(e);
		} catch (InstantiationException e) {
			System.out.println(e);
		} catch (IllegalAccessException e) {
			System.out.println(e);
		}
	}

	/**
	 * アプリケーションエントリーポイント
	 * @param args
	 */

	public static void main(String[] args) {
		try {
			new buckupUtilityFrame().setVisible(true);
		}

		catch (Throwable t) {
			t.printStackTrace();
			//プログラムを終了
			System.exit(1);
		}
	}

	/**
	 * The size is read before super.addNotify, because real insets are known only once the peer
	 * exists. For example, with insets of 30 top and 8 on the other sides and a 20-pixel menu bar,
	 * 500×450 becomes 516×508.
	 */
	public void addNotify() {
		// 画面サイズを記憶
		Dimension size = getSize();

		// スーパークラスの addNotify() を呼び出す
		super.addNotify();

		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;

		// ウィンドウ枠があるので画面サイズは調整する
		JRootPane rootPane = getRootPane();
		int jMenuBarHeight = 0;
		if (rootPane.getJMenuBar() != null)
			jMenuBarHeight = rootPane.getJMenuBar().getPreferredSize().height;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height + jMenuBarHeight);
	}

	void exitApplication() {
		try {
			Toolkit.getDefaultToolkit().beep();
			int ret = JOptionPane.showConfirmDialog(
					this,
					PropertyList.exitMessage,
					"Exit message",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);

			// YES_OPTION is 0, so choosing No or closing the dialog (-1) returns and leaves the
			// frame open.
			if (ret != 0)
				return;
			//ウィンドウをDISPOSE
			this.setVisible(false);
			this.dispose();
			//プログラムを終了
			System.exit(0);
		} catch (Exception e) {	}
	}

	void buckupUtilityFrame_windowClosing(java.awt.event.WindowEvent event) {
		buckupUtilityFrame_windowClosing_Interaction1(event);
	}

	void buckupUtilityFrame_windowClosing_Interaction1(java.awt.event.WindowEvent event) {
		try {
			exitApplication();
		} catch (Exception e) {
		}
	}

	/**
	 * The file is not checked for existence here; the CSV button checks it before opening the next
	 * frame.
	 */
	public void setDataBaseFileName(String fileName) {
		plslocFileName = fileName;
		new dataBaseProperties(plslocFileName);
	}
}
