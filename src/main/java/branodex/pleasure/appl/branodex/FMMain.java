/*
 * Builds and runs the main BranoDex window, a Swing frame with three tabs. Each tab gathers folder
 * paths and dates from text fields, opens a database through its own helper object (DBExtractor,
 * DBJointer or DBTrimer), and shows that database's date range in read-only labels. Its execute
 * button then validates the inputs, copies them into the helper and calls its execute method. Each
 * helper keeps the database it opened between events, so a successful open must come before
 * execute, and every validator first checks the helper's getSourceDB result for null. The last
 * frame constructed is kept in a static field so other code can reach it through getFMmain.
 */
package branodex.pleasure.appl.branodex;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * All components use absolute XYLayout positions inside a frame of fixed size, so moving or
 * resizing a control means editing its XYConstraints in jbInit.
 */
public class FMMain extends JFrame {
	public static final String version="1.15";
	/**
	 * This name is used as the window title and is also passed to each helper through
	 * setApplicationTitile just before its execute call.
	 */
	public static final String applicationName="BranoDex";
	JPanel contentPane;
	JMenuBar jMenuBar1 = new JMenuBar();
	JMenu jMenuFile = new JMenu();
	JMenuItem jMenuFileExit = new JMenuItem();
	JMenu jMenuHelp = new JMenu();
	JMenuItem jMenuHelpAbout = new JMenuItem();
	ImageIcon image1;
	ImageIcon image2;
	ImageIcon image3;
	JLabel statusBar = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	JTabbedPane jTabbedPane1 = new JTabbedPane();
	TitledBorder titledBorder1;
	Border border1;
	XYLayout xYLayout6 = new XYLayout();
	JTextField TFJointSource1 = new JTextField();
	XYLayout xYLayout5 = new XYLayout();
	JTextField TFJointSource0 = new JTextField();
	XYLayout xYLayout4 = new XYLayout();
	JButton DBBrowsJointOut = new JButton();
	JLabel jLabel8 = new JLabel();
	JButton BTBrowsJoint2 = new JButton();
	JButton BTBrowsJoint1 = new JButton();
	JLabel jLabel7 = new JLabel();
	JLabel jLabel6 = new JLabel();
	JPanel jPanel6 = new JPanel();
	JButton jButton10 = new JButton();
	JPanel jPanel5 = new JPanel();
	JTextField TFJointOutFolder = new JTextField();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JButton BTExecute = new JButton();
	JPanel PLAvailableTerm = new JPanel();
	JButton DBOutputDBFolderBrowse = new JButton();
	JButton BTInpudtDBFolderBrowse = new JButton();
	JPanel jPanel1 = new JPanel();
	JTextField TFEndDate = new JTextField();
	JTextField TFStartDate = new JTextField();
	JTextField TFOutputDBFolder = new JTextField();
	JTextField TFInputDBFolder = new JTextField();
	JLabel jLabel5 = new JLabel();
	JLabel jLabel4 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JLabel jLabel2 = new JLabel();
	XYLayout xYLayout3 = new XYLayout();
	XYLayout xYLayout2 = new XYLayout();
	XYLayout xYLayout1 = new XYLayout();
	JRadioButton RBDBFolder = new JRadioButton();
	JRadioButton RBDBServer = new JRadioButton();
	JTextField TFSeverAddress = new JTextField();
	JPanel jPanel7 = new JPanel();
	XYLayout xYLayout7 = new XYLayout();
	JPanel jPanel8 = new JPanel();
	JLabel jLabel1 = new JLabel();
	XYLayout xYLayout8 = new XYLayout();
	JTextField TFTrimFolder = new JTextField();
	JButton BTTrimBrows = new JButton();
	JTextArea LBTrimAllTerm = new JTextArea();
	JTextField TFTrimEndDate = new JTextField();
	JTextField TFTrimStartDate = new JTextField();
	JLabel jLabel9 = new JLabel();
	JLabel jLabel10 = new JLabel();
	JRadioButton RBTrimStartDate = new JRadioButton();
	JRadioButton RBTrimEndDate = new JRadioButton();
	JButton BTTrimExecute = new JButton();
	Border border2;
	TitledBorder titledBorder2;
	Border border3;
	TitledBorder titledBorder3;
	Border border4;
	TitledBorder titledBorder4;
	JButton BTSerberConnect = new JButton();
	StaticMethod SM;
	/**
	 * These three helpers live as long as the frame and hold the database opened by the extract,
	 * joint and trim tabs. Opening a new source replaces what the tab's later execute works on.
	 */
	DBExtractor dbExtractor = new DBExtractor();
	DBJointer dbJointer =new DBJointer();
	DBTrimer dbTrimer=new DBTrimer();
	/**
	 * The options dialog is created once and reused, so the temp folder chosen there is still set
	 * when a later trim runs.
	 */
	DlgFileOption dlgFileOption=new DlgFileOption();
	/**
	 * This group holds the server and folder source radio buttons, so only one of them can be
	 * selected at a time.
	 */
	ButtonGroup buttonGroup1 = new ButtonGroup();
	JLabel jLabel11 = new JLabel();
	JTextField TFServerPort = new JTextField();
	JLabel LBLastDate = new JLabel();
	JTextField TFExtoutDBname = new JTextField();
	/**
	 * This is assigned at the end of the constructor, so getFMmain returns null until a frame
	 * exists and returns the newest frame if several are built.
	 */
	private static FMMain fmmain;
	JLabel LBLastDate0 = new JLabel();
	JLabel LBLastDate1 = new JLabel();
	JLabel LBJointOutTerm = new JLabel();
	JLabel jLabel23 = new JLabel();
	JLabel jLabel24 = new JLabel();
	JLabel jLabel25 = new JLabel();
	/**
	 * These parallel arrays are indexed by joint source number, 0 for the first source and 1 for
	 * the second, so the joint handlers can share code. jbInit fills LBJLastDate, TFJointSource
	 * and LBJAllTerm from the individual fields.
	 */
	JLabel[] LBJointDBName =new JLabel[2];
	JLabel[] LBJLastDate =new JLabel[2];
	JLabel[] LBJAllTerm =new JLabel[2];
	JTextField[] TFJointSource =new JTextField[2];
	Border border5;
	TitledBorder titledBorder5 ;
	JMenuItem MIFileOption = new JMenuItem();
	JLabel jLabel12 = new JLabel();
	JLabel jLabel13 = new JLabel();
	JLabel jLabel15 = new JLabel();
	JLabel LBAllTerm = new JLabel();
	JLabel jLabel26 = new JLabel();
	JLabel LBJAllTerm0 = new JLabel();
	JLabel jLabel27 = new JLabel();
	JLabel LBJAllTerm1 = new JLabel();
	JTextArea LBTrimLastDate = new JTextArea();
	JLabel jLabel16 = new JLabel();
	//Construct the frame
	public FMMain() {
		// Enabling window events makes processWindowEvent receive the closing event even though no
		// WindowListener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Any exception from jbInit is printed and swallowed, so the frame is still created and
		// published, but its layout may be incomplete.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		fmmain=this;
	}
	public static FMMain getFMmain(){
		return fmmain;
	}
	//Start BranoDex
	public static void main(String[] args) {
		// The frame is validated before it is shown, and a null relative component centres it on
		// the screen.
		FMMain frame = new FMMain();
		frame.validate();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
	//Component initialization
	private void jbInit() throws Exception  {
		// Icons are loaded as class-path resources that sit in the same package as FMMain.
		image1 = new ImageIcon(FMMain.class.getResource("openFile.gif"));
		image2 = new ImageIcon(FMMain.class.getResource("closeFile.gif"));
		image3 = new ImageIcon(FMMain.class.getResource("help.gif"));
		contentPane = (JPanel) this.getContentPane();
		// titledBorder1 is shared by the first joint panel and the extract source panel, so
		// changing it changes both.
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"　入力元　");
		border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(148, 145, 140),new Color(103, 101, 98));
		border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder2 = new TitledBorder(border2,"　出力先　");
		border3 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"　出力先　");
		border4 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		titledBorder4 = new TitledBorder(border4,"　出力先　");
		border5 = BorderFactory.createEmptyBorder();
		titledBorder5 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"　出力先　");
		contentPane.setLayout(borderLayout1);
		// The window cannot be resized because every child is placed at fixed pixel coordinates.
		this.setResizable(false);
		this.setSize(new Dimension(586, 552));
		this.setTitle(applicationName);
		this.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				this_propertyChange(e);
			}
		});
		statusBar.setText(" ");
		jMenuFile.setText("ファイル");
		jMenuFileExit.setText("終了");
		jMenuFileExit.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e) {
				jMenuFileExit_actionPerformed(e);
			}
		});
		jMenuHelp.setText("ヘルプ");
		jMenuHelpAbout.setText("バージョン情報");
		jMenuHelpAbout.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e) {
				jMenuHelpAbout_actionPerformed(e);
			}
		});
		DBBrowsJointOut.setText("参照");
		DBBrowsJointOut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DBBrowsJointOut_actionPerformed(e);
			}
		});
		jLabel8.setText("DBフォルダ");
		BTBrowsJoint2.setText("参照");
		BTBrowsJoint2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BTBrowsJoint2_actionPerformed(e);
			}
		});
		BTBrowsJoint1.setText("参照");
		BTBrowsJoint1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BTBrowsJoint1_actionPerformed(e);
			}
		});
		jLabel7.setText("DBフォルダ");
		jLabel6.setText("DBフォルダ");
		jPanel6.setLayout(xYLayout6);
		jButton10.setText("実行");
		jButton10.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jButton10_actionPerformed(e);
			}
		});
		jPanel5.setLayout(xYLayout5);
		jPanel5.setBorder(titledBorder1);
		jPanel5.setToolTipText("getAbsolutePath() ");
		jPanel2.setLayout(xYLayout4);
		jTabbedPane1.setPreferredSize(new Dimension(564, 500));
		jPanel4.setLayout(xYLayout3);
		BTExecute.setText("実行");
		BTExecute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BTExecute_actionPerformed(e);
			}
		});
		PLAvailableTerm.setLayout(xYLayout2);
		PLAvailableTerm.setBorder(titledBorder1);
		DBOutputDBFolderBrowse.setText("参照");
		DBOutputDBFolderBrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				DBOutputDBFolderBrowse_actionPerformed(e);
			}
		});
		// The folder browse button and the folder field start disabled because the server radio
		// button is selected by default. selectHost keeps these two sets of controls in opposite
		// states.
		BTInpudtDBFolderBrowse.setEnabled(false);
		BTInpudtDBFolderBrowse.setText("参照");
		BTInpudtDBFolderBrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BTInpudtDBFolderBrowse_actionPerformed(e);
			}
		});
		jPanel1.setLayout(xYLayout1);
		TFEndDate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TFEndDate_actionPerformed(e);
			}
		});
		TFEndDate.setMaximumSize(new Dimension(200, 21));
		TFEndDate.setMinimumSize(new Dimension(200, 21));
		TFEndDate.setPreferredSize(new Dimension(200, 21));
		jLabel5.setText("DBフォルダ");
		jLabel4.setText("終了日時");
		jLabel3.setText("開始日時");
		jLabel2.setOpaque(false);
		jLabel2.setText("全期間");
		RBDBFolder.setActionCommand("");
		RBDBFolder.setText("DBフォルダ");
		RBDBFolder.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				RBDBFolder_actionPerformed(e);
			}
		});
		// Server mode is the initial choice, which matches the disabled folder controls set up
		// above and below.
		RBDBServer.setSelected(true);
		RBDBServer.setText("DBServerアドレス");
		RBDBServer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				RBDBServer_actionPerformed(e);
			}
		});
		// Pressing Enter in the input folder field opens the typed path, as an alternative to the
		// browse button.
		TFInputDBFolder.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				TFInputDBFolder_keyPressed(e);
			}
		});
		jPanel7.setLayout(xYLayout7);
		jPanel8.setBorder(BorderFactory.createEtchedBorder());
		jPanel8.setLayout(xYLayout8);
		jLabel1.setText("DBフォルダ");
		BTTrimBrows.setText("参照");
		BTTrimBrows.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BTTrimBrows_actionPerformed(e);
			}
		});
		LBTrimAllTerm.setBorder(BorderFactory.createLoweredBevelBorder());
		LBTrimAllTerm.setBackground(UIManager.getColor("Button.background"));
		TFTrimEndDate.setPreferredSize(new Dimension(200, 21));
		TFTrimEndDate.setMinimumSize(new Dimension(200, 21));
		TFTrimEndDate.setEnabled(true);
		TFTrimEndDate.setMaximumSize(new Dimension(200, 21));
		TFTrimEndDate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TFTrimEndDate_actionPerformed(e);
			}
		});
		jLabel9.setText("保存期間");
		jLabel10.setText("全期間");
		RBTrimStartDate.setText("開始日時");
		RBTrimStartDate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				RBTrimStartDate_actionPerformed(e);
			}
		});
		// End-date mode is the initial trim mode. This matches TFTrimStartDate being disabled with
		// placeholder text, and the setSelectStartDate(false) call at the end of jbInit.
		RBTrimEndDate.setSelected(true);
		RBTrimEndDate.setText("終了日時");
		RBTrimEndDate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				RBTrimEndDate_actionPerformed(e);
			}
		});
		BTTrimExecute.setText("実行");
		BTTrimExecute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BTTrimExecute_actionPerformed(e);
			}
		});
		BTSerberConnect.setText("接続");
		BTSerberConnect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BTSerberConnect_actionPerformed(e);
			}
		});
		TFSeverAddress.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TFSeverAddress_actionPerformed(e);
			}
		});
		jLabel11.setText("ポート");
		// This default port text is parsed as an Integer when the connect button is pressed.
		TFServerPort.setText("55055");
		TFSeverAddress.setToolTipText("");
		LBAllTerm.setBorder(BorderFactory.createLoweredBevelBorder());
		TFInputDBFolder.setEnabled(false);
		jPanel1.setPreferredSize(new Dimension(558, 500));
		LBLastDate0.setBorder(BorderFactory.createLoweredBevelBorder());
		LBLastDate1.setBorder(BorderFactory.createLoweredBevelBorder());
		LBJointOutTerm.setBorder(BorderFactory.createLoweredBevelBorder());
		jLabel23.setText("次回更新日時");
		jLabel24.setOpaque(false);
		jLabel24.setText("次回更新日時");
		jLabel25.setText("出力期間");
		jPanel6.setBorder(titledBorder3);
		jPanel4.setBorder(titledBorder5);
		MIFileOption.setText("オプション");
		MIFileOption.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				MIFileOption_actionPerformed(e);
			}
		});
		jLabel12.setText("DBフォルダの指定はフルパスでお願いします。");
		jLabel13.setText("DBフォルダの指定はフルパスでお願いします。");
		TFJointSource0.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				TFJointSource0_keyPressed(e);
			}
		});
		TFTrimFolder.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				TFTrimFolder_keyPressed(e);
			}
		});
		TFJointSource1.addInputMethodListener(new InputMethodListener() {
			public void caretPositionChanged(InputMethodEvent e) {
			}
			public void inputMethodTextChanged(InputMethodEvent e) {
				TFJointSource1_inputMethodTextChanged(e);
			}
		});
		TFJointSource1.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				TFJointSource1_keyPressed(e);
			}
		});
		TFJointOutFolder.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				TFJointOutFolder_keyPressed(e);
			}
		});
		jLabel15.setText("次回更新日時");
		LBLastDate.setBorder(BorderFactory.createLoweredBevelBorder());
		jLabel26.setText("全期間");
		LBJAllTerm0.setBorder(BorderFactory.createLoweredBevelBorder());
		jLabel27.setToolTipText("");
		jLabel27.setText("全期間");
		LBJAllTerm1.setBorder(BorderFactory.createLoweredBevelBorder());
		LBTrimLastDate.setBackground(UIManager.getColor("Button.background"));
		LBTrimLastDate.setBorder(BorderFactory.createLoweredBevelBorder());
		jLabel16.setMinimumSize(new Dimension(78, 18));
		jLabel16.setText("次回更新日時");
		TFTrimStartDate.setEnabled(false);
		TFTrimStartDate.setText("データベース始端");
		jMenuFile.add(MIFileOption);
		jMenuFile.addSeparator();
		jMenuFile.add(jMenuFileExit);
		jMenuHelp.add(jMenuHelpAbout);
		jMenuBar1.add(jMenuFile);
		jMenuBar1.add(jMenuHelp);
		this.setJMenuBar(jMenuBar1);
		contentPane.add(statusBar, BorderLayout.SOUTH);
		contentPane.add(jTabbedPane1, BorderLayout.NORTH);
		// XYConstraints take x, y, width and height in pixels relative to the panel. A width or
		// height of -1 leaves that dimension to the component's preferred size.
		jPanel5.add(TFJointSource0, new XYConstraints(118, 4, 320, 23));
		jPanel5.add(jLabel6, new XYConstraints(10, 4, 95, 22));
		jPanel5.add(BTBrowsJoint1, new XYConstraints(453, 3, 70, 23));
		jPanel5.add(TFJointSource1, new XYConstraints(118, 113, 320, 23));
		jPanel5.add(jLabel7, new XYConstraints(10, 114, 85, 20));
		jPanel5.add(BTBrowsJoint2, new XYConstraints(456, 113, 70, 23));
		jPanel5.add(jLabel23, new XYConstraints(10, 69, 90, -1));
		jPanel5.add(jLabel24, new XYConstraints(10, 185, 90, -1));
		jPanel5.add(LBJAllTerm0, new XYConstraints(118, 35, 320, 24));
		jPanel5.add(jLabel26, new XYConstraints(10, 37, 90, -1));
		jPanel5.add(jLabel27, new XYConstraints(10, 148, 90, -1));
		jPanel5.add(LBLastDate0, new XYConstraints(118, 68, 320, 23));
		jPanel5.add(LBLastDate1, new XYConstraints(118, 180, 320, 24));
		jPanel5.add(LBJAllTerm1, new XYConstraints(118, 146, 320, 24));
		jPanel2.add(jButton10, new XYConstraints(239, 428, 100, 23));
		jPanel2.add(jPanel6, new XYConstraints(16, 282, 543, 129));
		jPanel8.add(jLabel1, new XYConstraints(20, 31, 92, -1));
		jPanel8.add(TFTrimFolder, new XYConstraints(119, 28, 314, 23));
		jPanel8.add(BTTrimBrows, new XYConstraints(452, 28, 72, 23));
		jPanel7.add(BTTrimExecute, new XYConstraints(237, 317, 100, 23));
		jPanel7.add(jPanel8, new XYConstraints(15, 23, 543, 263));
		PLAvailableTerm.add(TFInputDBFolder, new XYConstraints(141, 60, 295, 23));
		PLAvailableTerm.add(RBDBFolder, new XYConstraints(14, 62, 110, 21));
		PLAvailableTerm.add(TFServerPort, new XYConstraints(362, 20, 73, 23));
		PLAvailableTerm.add(RBDBServer, new XYConstraints(14, 21, 123, 21));
		PLAvailableTerm.add(TFSeverAddress, new XYConstraints(141, 20, 159, 23));
		PLAvailableTerm.add(BTSerberConnect, new XYConstraints(450, 21, 70, 23));
		PLAvailableTerm.add(jLabel11, new XYConstraints(312, 20, 45, 23));
		PLAvailableTerm.add(TFEndDate, new XYConstraints(278, 210, 240, 23));
		PLAvailableTerm.add(jLabel3, new XYConstraints(14, 184, 104, 21));
		PLAvailableTerm.add(jLabel4, new XYConstraints(278, 184, 82, 21));
		PLAvailableTerm.add(TFStartDate, new XYConstraints(14, 210, 240, 23));
		PLAvailableTerm.add(jLabel2, new XYConstraints(14, 103, 105, 21));
		PLAvailableTerm.add(jLabel15, new XYConstraints(14, 143, 102, 21));
		PLAvailableTerm.add(BTInpudtDBFolderBrowse, new XYConstraints(450, 60, 70, 23));
		PLAvailableTerm.add(LBAllTerm, new XYConstraints(141, 101, 378, 23));
		PLAvailableTerm.add(LBLastDate, new XYConstraints(141, 140, 378, 23));
		jPanel1.add(jPanel4, new XYConstraints(15, 304, 543, 95));
		jPanel1.add(PLAvailableTerm, new XYConstraints(15, 15, 543, 275));
		jPanel4.add(TFOutputDBFolder, new XYConstraints(140, 11, 295, 23));
		jPanel4.add(jLabel5, new XYConstraints(10, 11, 83, 20));
		jPanel4.add(jLabel12, new XYConstraints(140, 39, -1, -1));
		jPanel4.add(DBOutputDBFolderBrowse, new XYConstraints(451, 11, 70, 23));
		jPanel1.add(BTExecute, new XYConstraints(235, 417, 100, 23));
		jPanel6.add(LBJointOutTerm, new XYConstraints(116, 58, 320, 23));
		jPanel6.add(jLabel8, new XYConstraints(9, 9, 95, -1));
		jPanel6.add(jLabel25, new XYConstraints(8, 61, 90, -1));
		jPanel6.add(jLabel13, new XYConstraints(118, 31, -1, -1));
		jPanel6.add(TFJointOutFolder, new XYConstraints(117, 6, 320, 23));
		jPanel6.add(DBBrowsJointOut, new XYConstraints(454, 5, 70, 23));
		jPanel2.add(jPanel5, new XYConstraints(15, 15, 543, 258));
		// Tabs are added in order, so the extract panel is tab index 0, the joint panel is 1 and
		// the trim panel is 2.
		jTabbedPane1.add(jPanel1, "　抽出　");
		jTabbedPane1.add(jPanel2, "　結合　");
		jTabbedPane1.add(jPanel7, "延長短縮");
		buttonGroup1.add(RBDBServer);
		buttonGroup1.add(RBDBFolder);
		jPanel8.add(LBTrimLastDate, new XYConstraints(118, 93, 314, 23));
		jPanel8.add(LBTrimAllTerm, new XYConstraints(118, 60, 314, 23));
		jPanel8.add(jLabel10, new XYConstraints(20, 64, 75, -1));
		jPanel8.add(jLabel16, new XYConstraints(20, 96, 93, -1));
		jPanel8.add(TFTrimStartDate, new XYConstraints(18, 182, 236, 23));
		jPanel8.add(jLabel9, new XYConstraints(18, 130, 82, 21));
		jPanel8.add(RBTrimStartDate, new XYConstraints(18, 155, 124, 22));
		jPanel8.add(RBTrimEndDate, new XYConstraints(280, 154, 110, -1));
		jPanel8.add(TFTrimEndDate, new XYConstraints(280, 182, 243, 23));
		// The arrays are filled only after every component is configured, so handlers that index
		// them by source number must not run before jbInit finishes.
		LBJLastDate[0]=LBLastDate0;
		LBJLastDate[1]=LBLastDate1;
		TFJointSource[0]=TFJointSource0;
		TFJointSource[1]=TFJointSource1;
		LBJAllTerm[0]=LBJAllTerm0;
		LBJAllTerm[1]=LBJAllTerm1;
		this.setIconImage(new ImageIcon(FMMain.class.getResource("branodex.gif")).getImage());
// The helper's start/end flag is synchronised with the initially selected radio button, which here
// gives false because end-date mode is selected.
dbTrimer.setSelectStartDate(RBTrimStartDate.isSelected());
	}
	//File | Exit action performed
	public void jMenuFileExit_actionPerformed(ActionEvent e) {
		// This ends the whole JVM, and both the menu item and closing the window lead here.
		System.exit(0);
	}
	//Help | About action performed
	public void jMenuHelpAbout_actionPerformed(ActionEvent e) {
		FMMain_AboutBox dlg = new FMMain_AboutBox(this);
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = getSize();
		Point loc = getLocation();
		// The dialog is centred over the frame. For example, a 586x552 frame at (100,50) with a
		// 300x200 dialog gives x = (586-300)/2+100 = 243 and y = (552-200)/2+50 = 226.
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		// Because the dialog is modal, showing it blocks this handler until the dialog is closed.
		dlg.setModal(true);
		dlg.show();
	}
	//Overridden so we can exit when window is closed
	protected void processWindowEvent(WindowEvent e) {
		// The default processing runs first. A closing event then exits the application instead of
		// only hiding the frame.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			jMenuFileExit_actionPerformed(null);
		}
	}
	void TFEndDate_actionPerformed(ActionEvent e) {
	}
	void TFTrimEndDate_actionPerformed(ActionEvent e) {
	}
	void TFSeverAddress_actionPerformed(ActionEvent e) {
	}
	void BTInpudtDBFolderBrowse_actionPerformed(ActionEvent e) {
		// The chooser writes the chosen folder into the field. If the field is empty, openDB is
		// never called, because && stops early.
		SM.setFolderFromChooser(this,"参照",true,TFInputDBFolder);
		if(!TFInputDBFolder.getText().equals("") && dbExtractor.openDB(TFInputDBFolder.getText())){
			setExtractDate();
		}else{
			// Both an empty path and a failed open clear the date fields, so stale dates from an
			// earlier database cannot be submitted.
			delExtinfo();
		}
	}
	void BTSerberConnect_actionPerformed(ActionEvent e) {
		// The port text is converted with new Integer, so text that is not a decimal number throws
		// NumberFormatException out of this handler. A failed connection leaves the displayed
		// dates unchanged.
		if(dbExtractor.openNetDB(TFSeverAddress.getText(),new Integer(TFServerPort.getText()))){
			setExtractDate();
		}
	}
	void DBOutputDBFolderBrowse_actionPerformed(ActionEvent e) {
		SM.setFolderFromChooser(this,"保存",false,TFOutputDBFolder);
	}
	void BTExecute_actionPerformed(ActionEvent e) {
		// The parameters are copied into the helper only after every check passes, so a rejected
		// run leaves the helper's earlier settings in place.
		if(checkExtractParam()){
			dbExtractor.setOutputFolder(TFOutputDBFolder.getText());
			// The output database name is whatever SM.getLastFolderName returns for the output
			// folder path, so the name follows the chosen folder.
			dbExtractor.setExtoutDBName(SM.getLastFolderName(TFOutputDBFolder.getText()));
			dbExtractor.setInputStartDate(SM.chStr2Date(TFStartDate.getText()));
			dbExtractor.setInputEndDate(SM.chStr2Date(TFEndDate.getText()));
			dbExtractor.setApplicationTitile(applicationName);
			dbExtractor.execute();
		}
	}
	/**
	 * The checks run in a fixed order, and the first failure shows an error dialog and returns
	 * false. A null result from SM.chStr2Date on either date field counts as a failure. The input
	 * and output folders are compared as exact strings.
	 */
	boolean checkExtractParam(){
		if (dbExtractor.getSourceDB()==null){
			JOptionPane.showMessageDialog(null,"入力元データベースが指定されていません。","Error",JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (SM.chStr2Date(TFStartDate.getText())==null){
			JOptionPane.showMessageDialog(null,"開始日時の解釈に失敗しました。","Error",JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (SM.chStr2Date(TFEndDate.getText())==null){
			JOptionPane.showMessageDialog(null,"終了日時の解釈に失敗しました。","Error",JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (TFOutputDBFolder.getText().equals("")){
			JOptionPane.showMessageDialog(null,"出力先フォルダが入力されていいません","Error",JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (TFOutputDBFolder.getText().equals(TFInputDBFolder.getText())){
			JOptionPane.showMessageDialog(null,"出力先データベースフォルダに入力元データベースフォルダと同じフォルダを指定できません。","Error",JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
	/**
	 * Unlike the browse handler, Enter passes the text to openDB even when it is empty, and a
	 * failed open clears the dates.
	 */
	void TFInputDBFolder_keyPressed(KeyEvent e) {
		if (e.getKeyCode()==KeyEvent.VK_ENTER) {
			if(dbExtractor.openDB(TFInputDBFolder.getText())){
			setExtractDate();
			}else{
				delExtinfo();
			}
		}
	}
	/**
	 * Only the editable dates and the last-date label are cleared here; the full-range label
	 * LBAllTerm is left as it was.
	 */
	void delExtinfo(){
			TFStartDate.setText("");
			TFEndDate.setText("");
			LBLastDate.setText("");
	}
		/**
		 * The three dates are read from the extractor and converted with SM.chDate2Str. If both
		 * the start and end results are null, only the two editable fields are emptied. Otherwise
		 * the full range, both editable dates and the last date are all filled in.
		 */
		void setExtractDate(){
			String sd =SM.chDate2Str(dbExtractor.getStartDate());
			String ed =SM.chDate2Str(dbExtractor.getEndDate());
			String ld =SM.chDate2Str(dbExtractor.getLastDate());
			if(sd==null && ed==null){
				TFStartDate.setText("");
				TFEndDate.setText("");
			}
			else{
				LBAllTerm.setText(sd+" - "+ed);
				TFStartDate.setText(sd);
				TFEndDate.setText(ed);
				LBLastDate.setText(ld);
			}
		}
	/**
	 * Both radio handlers pass the server button's state. Because the two buttons share a group,
	 * that state alone tells which mode is active.
	 */
	void RBDBFolder_actionPerformed(ActionEvent e) {
		selectHost(RBDBServer.isSelected());
	}
	void RBDBServer_actionPerformed(ActionEvent e) {
		selectHost(RBDBServer.isSelected());
	}
	/**
	 * When server is true the server address, port and connect controls are enabled and the folder
	 * controls are disabled; false does the reverse.
	 */
	void selectHost(boolean server){
		BTSerberConnect.setEnabled(server);
		TFSeverAddress.setEnabled(server);
		TFServerPort.setEnabled(server);
		TFInputDBFolder.setEnabled(!server);
		BTInpudtDBFolderBrowse.setEnabled(!server);
	}
	void this_propertyChange(PropertyChangeEvent e) {
	}
	void BTBrowsJoint1_actionPerformed(ActionEvent e) {
		// Picking the first joint source opens it into helper slot 0, and an empty field clears
		// that slot's labels instead.
		SM.setFolderFromChooser(this,"参照",true,TFJointSource0);
		if(!TFJointSource0.getText().equals("")){
			setDBJointerInput(TFJointSource0.getText(),0);
		}else{
			clearJointInfo(0);
		}
	}
	void clearJointInfo(int dbNo){
		// the DB name labels are never assigned
		if(LBJointDBName[dbNo]!=null){
			LBJointDBName[dbNo].setText("");
		}
		// Only the last-date label is reset here. The range label for this slot and the joint
		// output range keep their previous text.
		LBJLastDate[dbNo].setText("");
	}
	/**
	 * The path is opened into helper slot dbNo. On success, that slot's last date and full range
	 * are shown, and the output range is re-read from the helper after each successful open.
	 */
	void setDBJointerInput(String path,int dbNo){
		if(dbJointer.openDB(path,dbNo)){
			LBJLastDate[dbNo].setText(dbJointer.getDBLastDate(dbNo));
			LBJAllTerm[dbNo].setText(dbJointer.getDBAllTerm(dbNo));
			LBJointOutTerm.setText(dbJointer.getOutputTerm());
		}else{
			clearJointInfo(dbNo);
		}
	}
	void jButton10_actionPerformed(ActionEvent e) {
		if(jointParamSet()){
			dbJointer.setApplicationTitile(applicationName);
			try{
			// A DBException from the join is shown in an error dialog, while any other exception
			// still propagates out of the handler.
			dbJointer.execute();
			}			catch(DBException dbe){
				JOptionPane.showMessageDialog(null,dbe.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	/**
	 * This method validates and also writes settings. Both source slots must be open, the output
	 * folder must be non-empty, and it must differ as an exact string from both source fields.
	 * Only when all of these pass are the output folder and its SM.getLastFolderName result stored
	 * in the helper.
	 */
	boolean jointParamSet(){
		if(dbJointer.getSourceDB(0) ==null || dbJointer.getSourceDB(1) ==null ){
			JOptionPane.showMessageDialog(null,"入力データベースが指定されていません。","Error",JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if(TFJointOutFolder.getText().equals("")){
			JOptionPane.showMessageDialog(null,"出力先フォルダが入力されていません。","Error",JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if(TFJointOutFolder.getText().equals(TFJointSource0.getText()) || TFJointOutFolder.getText().equals(TFJointSource1.getText())){
			JOptionPane.showMessageDialog(null,"出力先データベースフォルダに入力元データベースフォルダと同じフォルダを指定できません。","Error",JOptionPane.ERROR_MESSAGE);
			return false;
		}
		dbJointer.setOutDBFolder(TFJointOutFolder.getText());
		dbJointer.setOutDBName(SM.getLastFolderName(TFJointOutFolder.getText()));
		return true;
	}
	void BTBrowsJoint2_actionPerformed(ActionEvent e) {
		// This mirrors the first source's browse handler, but uses slot 1 and the second source
		// field.
		SM.setFolderFromChooser(this,"参照",true,TFJointSource1);
		if(!TFJointSource1.getText().equals("")){
			setDBJointerInput(TFJointSource1.getText(),1);
		}else{
			clearJointInfo(1);
		}
	}
	void DBBrowsJointOut_actionPerformed(ActionEvent e) {
		// The output folder is only chosen here. It reaches the helper later, when jointParamSet
		// runs.
		SM.setFolderFromChooser(this,"保存",false,TFJointOutFolder);
	}
	void BTTrimBrows_actionPerformed(ActionEvent e) {
		SM.setFolderFromChooser(this,"参照",true,TFTrimFolder);
		// The trim tab opens its database as soon as a folder is chosen, and skips openDB when the
		// field is empty.
		if(!TFTrimFolder.getText().equals("") && dbTrimer.openDB(TFTrimFolder.getText())){
			setTrimDate();
		}else {
			clearTrimInfo();
		}
	}
	/**
	 * Only the date field that is currently editable is cleared, so the other field keeps its
	 * placeholder text.
	 */
	void clearTrimInfo(){
		LBTrimAllTerm.setText("");
		if(RBTrimStartDate.isSelected()){
			TFTrimStartDate.setText("");
		}else{
			TFTrimEndDate.setText("");
		}
	}
	/**
	 * The display is updated when at least one of the start and end dates converts to a non-null
	 * string. The database's date goes into whichever field the current mode makes editable.
	 */
	void setTrimDate(){
		String sd = SM.chDate2Str(dbTrimer.getStartDate());
		String ed =SM.chDate2Str(dbTrimer.getEndDate());
		String ld =SM.chDate2Str(dbTrimer.getLastDate());
		if(sd!=null || ed!=null){
			LBTrimAllTerm.setText(sd+" - "+ed);
			LBTrimLastDate.setText(ld);
			if(RBTrimStartDate.isSelected()){
				TFTrimStartDate.setText(sd);
			}else{
				TFTrimEndDate.setText(ed);
			}
		}
	}
	void RBTrimStartDate_actionPerformed(ActionEvent e) {
		setTrimTerm(true);
	}
	/**
	 * The two trim radio buttons are not in a ButtonGroup, so this method keeps them exclusive by
	 * hand. In start mode the start date is editable and the end field shows fixed placeholder
	 * text; end mode does the reverse. The editable field is filled from the opened database, or
	 * emptied if that date converts to null.
	 */
	void setTrimTerm(boolean selectStart){
		RBTrimStartDate.setSelected(selectStart);
		RBTrimEndDate.setSelected(!selectStart);
		TFTrimStartDate.setEnabled(selectStart);
		TFTrimEndDate.setEnabled(!selectStart);
		// The helper's start/end flag is not changed here; setTrimParam sets it when the trim
		// runs.
		if(selectStart){
			TFTrimEndDate.setText("データベース終端");
			String sd =SM.chDate2Str(dbTrimer.getStartDate());
			if(sd!=null){
				TFTrimStartDate.setText(sd);
			}else{
				TFTrimStartDate.setText("");
			}
		}else{
			TFTrimStartDate.setText("データベース始端");
			String ed =SM.chDate2Str(dbTrimer.getEndDate());
			if(ed!=null){
				TFTrimEndDate.setText(ed);
			}else{
				TFTrimEndDate.setText("");
			}
		}
	}
	void RBTrimEndDate_actionPerformed(ActionEvent e) {
		setTrimTerm(false);
	}
	void BTTrimExecute_actionPerformed(ActionEvent e) {
		if(setTrimParam()){
			dbTrimer.setApplicationTitile(applicationName);
			dbTrimer.execute();
		}
	}
	/**
	 * Whichever mode is selected, the chosen date is validated and passed to the helper, and the
	 * other bound is taken from the source through setInput...FromSource. In start mode a start
	 * date earlier than the database start is refused: a value of 1000 ms against a database start
	 * of 2000 ms fails, and the field is reset to the database start. In end mode only the parse
	 * check applies.
	 */
	boolean setTrimParam(){
		if (dbTrimer.getSourceDB()==null){
			JOptionPane.showMessageDialog(null,"入力元データベースが指定されていません。","Error",JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if(RBTrimStartDate.isSelected()){
			Date startDate =SM.chStr2Date(TFTrimStartDate.getText());
			if (startDate==null){
				JOptionPane.showMessageDialog(null,"開始日時の解釈に失敗しました。","Error",JOptionPane.ERROR_MESSAGE);
				return false;
			}
			// dbTrimer.getStartDate() is not checked for null here; it is expected to be set once
			// getSourceDB is non-null.
			if(startDate.getTime()<dbTrimer.getStartDate().getTime()){
				JOptionPane.showMessageDialog(null,"開始日時方向への延長はできません。","Error",JOptionPane.ERROR_MESSAGE);
				TFTrimStartDate.setText(SM.chDate2Str(dbTrimer.getStartDate()));
				return false;
			}
			dbTrimer.setInputStartDate(startDate);
			dbTrimer.setInputEndDateFromSource();
			dbTrimer.setSelectStartDate(true);
		}
		if(RBTrimEndDate.isSelected()){
			if (SM.chStr2Date(TFTrimEndDate.getText())==null){
				JOptionPane.showMessageDialog(null,"終了日時の解釈に失敗しました。","Error",JOptionPane.ERROR_MESSAGE);
				return false;
			}
			dbTrimer.setInputStartDateFromSource();
			dbTrimer.setInputEndDate(SM.chStr2Date(TFTrimEndDate.getText()));
			dbTrimer.setSelectStartDate(false);
		}
		// The output folder is the source folder itself. The temp folder is read from the options
		// dialog at this point, so option changes apply to the next run.
		dbTrimer.setOutputFolder(TFTrimFolder.getText());
		dbTrimer.setTempFolder(dlgFileOption.getTempFolder());
		return true;
	}
	void BTTrimTempBrows_actionPerformed(ActionEvent e) {
		SM.setFolderFromChooser(this,"参照",true,TFTrimFolder);

	}
	void MIFileOption_actionPerformed(ActionEvent e) {
		// The options dialog is only shown here; its values are read later, when they are needed.
		SM.showDlg(dlgFileOption);
	}
	/**
	 * Enter in the first joint source field behaves like its browse button, opening slot 0 or
	 * clearing it when the field is empty.
	 */
	void TFJointSource0_keyPressed(KeyEvent e) {
		if (e.getKeyCode()==KeyEvent.VK_ENTER) {
			if(!TFJointSource0.getText().equals("")){
			setDBJointerInput(TFJointSource0.getText(),0);
			}else{
				clearJointInfo(0);
			}
		}
	}
	/**
	 * Enter in the trim folder field behaves like the trim browse button, opening the database and
	 * filling the dates, or clearing them.
	 */
	void TFTrimFolder_keyPressed(KeyEvent e) {
		if (e.getKeyCode()==KeyEvent.VK_ENTER) {
			if(!TFTrimFolder.getText().equals("") && dbTrimer.openDB(TFTrimFolder.getText())){
				setTrimDate();
			}else {
				clearTrimInfo();
			}
		}
	}
	void TFJointSource1_inputMethodTextChanged(InputMethodEvent e) {
	}
	/**
	 * Enter in the second joint source field opens slot 1, or clears that slot's labels when the
	 * field is empty.
	 */
	void TFJointSource1_keyPressed(KeyEvent e) {
		if (e.getKeyCode()==KeyEvent.VK_ENTER) {
			if(!TFJointSource1.getText().equals("")){
			setDBJointerInput(TFJointSource1.getText(),1);
			}else{
				clearJointInfo(1);
			}
		}
	}
	void TFJointOutFolder_keyPressed(KeyEvent e) {
	}
}
