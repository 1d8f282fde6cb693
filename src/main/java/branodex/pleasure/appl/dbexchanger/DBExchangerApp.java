/*
 * Shows a small Swing window where the user picks an input database folder, an output database
 * folder and a processing instruction file, chooses whether a log is written, and starts the
 * conversion. Each button sends its click to one shared CommandListener, which either fills a text
 * field through chooseDirFile or calls dbProcess. dbProcess reads the three fields, checks them in
 * a fixed order and, when all pass, hands them with the checkbox state and this frame to a
 * DBExchanger that runs on a new thread. main centres the frame on screen, and closing the window
 * ends the whole program.
 */
package branodex.pleasure.appl.dbexchanger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * DBExchangerを実行するアプリケーション<br>
 */
public class DBExchangerApp extends JFrame {
	// 表示バージョン
	private String version = "1.01";
	
	private JPanel contentPane;
	private BorderLayout borderLayout1 = new BorderLayout();
	private GridBagLayout gridBagLayoutMain = new GridBagLayout();
	private  JPanel mainPane = new JPanel(gridBagLayoutMain);
	private JLabel lblInputDbDir = new JLabel("入力元DBフォルダ");
	private JTextField txtInputDbDir = new JTextField();
	private JButton btnInputDbDir = new JButton("参照");
	private JLabel lblOutputDbDir = new JLabel("出力先DBフォルダ");
	private JTextField txtOutputDbDir = new JTextField();
	private JButton btnOutputDbDir = new JButton("参照");
	private JLabel lblProcessFileName = new JLabel("加工指示ファイル");
	private JTextField txtProcessFileName = new JTextField();
	private JButton btnProcessFileName = new JButton("参照");
	private JCheckBox chkLogOutput = new JCheckBox("ログファイルを出力する", true);
	private JButton btnProcess = new JButton("実行");
	
	/**
	 * Constructor<br>
	 */
	public DBExchangerApp() {
		// Needed so that processWindowEvent below receives window events even though no
		// WindowListener is added; without it the close button would not exit the program.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			contentPane = (JPanel) this.getContentPane();
			contentPane.setLayout(borderLayout1);
			// Fixed start size of 500 by 230 pixels; main never resizes the frame and only uses
			// the size to centre it.
			this.setSize(new Dimension(500, 230));
			this.setTitle("DBExchanger ver."+version);
			// One listener serves all four buttons and tells them apart by comparing the event
			// source with each button field.
			CommandListener commandListener = new CommandListener();
			btnInputDbDir.addActionListener(commandListener);
			btnOutputDbDir.addActionListener(commandListener);
			btnProcessFileName.addActionListener(commandListener);
			btnProcess.addActionListener(commandListener);
			// Panel
			contentPane.add(mainPane, BorderLayout.CENTER);
			// gridBagLayoutMain
			mainPane.add(lblInputDbDir,
					new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
										   GridBagConstraints.WEST, GridBagConstraints.NONE,
										   new Insets(10, 15, 0, 0), 0, 0));
			// Only the text fields get a horizontal weight of 1.0, so all extra width when the
			// window grows goes to the middle column while labels and browse buttons keep their
			// preferred size.
			mainPane.add(txtInputDbDir,
					new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
										   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
										   new Insets(10, 15, 0, 0), 0, 0));
			mainPane.add(btnInputDbDir,
					new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
										   GridBagConstraints.WEST, GridBagConstraints.NONE,
										   new Insets(10, 15, 0, 10), 0, 0));
			mainPane.add(lblOutputDbDir,
					new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
										   GridBagConstraints.WEST, GridBagConstraints.NONE,
										   new Insets(10, 15, 0, 0), 0, 0));
			mainPane.add(txtOutputDbDir,
					new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
										   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
										   new Insets(10, 15, 0, 0), 0, 0));
			mainPane.add(btnOutputDbDir,
					new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
										   GridBagConstraints.WEST, GridBagConstraints.NONE,
										   new Insets(10, 15, 0, 10), 0, 0));
			mainPane.add(lblProcessFileName,
					new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
										   GridBagConstraints.WEST, GridBagConstraints.NONE,
										   new Insets(10, 15, 0, 0), 0, 0));
			mainPane.add(txtProcessFileName,
					new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
										   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
										   new Insets(10, 15, 0, 0), 0, 0));
			mainPane.add(btnProcessFileName,
					new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
										   GridBagConstraints.WEST, GridBagConstraints.NONE,
										   new Insets(10, 15, 0, 10), 0, 0));
			// The checkbox and, below it, the run button span all three columns; the run button is
			// centred with 10 pixels above and below.
			mainPane.add(chkLogOutput,
					new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0,
										   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
										   new Insets(10, 15, 0, 10), 0, 0));
			mainPane.add(btnProcess,
					new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
										   GridBagConstraints.CENTER, GridBagConstraints.NONE,
										   new Insets(10, 0, 10, 0), 0, 0));
		} catch (Exception exception) {
			// Any exception while building the window is only printed, so the frame is still
			// shown, possibly with parts missing.
			System.out.println(exception.getMessage());
		}
	}
	
	/**
	 * ファイル／ディレクトリ選択ダイアログを開きます.<br>
	 * @param title ダイアログタイトル
	 * @param dirFile 初期フォルダ(ファイル)
	 * @param dirOnly <tt>true</tt>の場合、ディレクトリ選択
	 * @return 選択したファイルまたはディレクトリ
	 */
	private String chooseDirFile(String title, String dirFile, boolean dirOnly) {
		// The current field text serves both as the start folder and as the preselected entry, so
		// the dialog opens where the field already points.
		File file = new File(dirFile);
		JFileChooser fileChooser = new JFileChooser(file);
		fileChooser.setDialogTitle("DBExchanger-" + title);
		if (dirOnly) {
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		} else { //files
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		}
		fileChooser.setSelectedFile(file);
		// Returns the absolute path on approval; on cancel or close the old text comes back
		// unchanged, so the field keeps its value.
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			return fileChooser.getSelectedFile().getAbsolutePath();
		} else {
			return dirFile;
		}
	}
	
	/**
	* Listner class<br>
	*/
	private class CommandListener implements ActionListener {
		/*
		 * Constructor<br>
		 */
		public CommandListener() {
		}
		
		/**
		 * イベントハンドラ<br>
		 * @param e 発生イベントのオブジェクト
		 */
		public void actionPerformed (ActionEvent e) {
			// Sources are matched by identity against the four button fields; any other source
			// does nothing.
			JComponent actSource = (JComponent)e.getSource();
			if (actSource == btnInputDbDir) {
				// 入力元DBフォルダ選択ダイアログを開く
				txtInputDbDir.setText(chooseDirFile("入力元DBフォルダ", txtInputDbDir.getText(), true));
			} else if (actSource == btnOutputDbDir) {
				// 出力先DBフォルダ選択ダイアログを開く
				txtOutputDbDir.setText(chooseDirFile("出力先DBフォルダ", txtOutputDbDir.getText(), true));
			} else if (actSource == btnProcessFileName) {
				// 加工指示ファイル選択ダイアログを開く
				txtProcessFileName.setText(chooseDirFile("加工指示ファイル", txtProcessFileName.getText(), false));
			} else if (actSource == btnProcess) {
				// 処理実行
				dbProcess();
			}
		}
	}
	
	/**
	 * 処理実行<br>
	 */
	private void dbProcess(){
		// All three values are trimmed, but only the two folders lose a trailing separator below;
		// the file name is used as typed after trimming.
		String inputDbDir = txtInputDbDir.getText().trim();
		String outputDbDir = txtOutputDbDir.getText().trim();
		String processFileName = txtProcessFileName.getText().trim();
		String errorMsg = "";
		// 入力元DBフォルダ
		if (inputDbDir.endsWith(File.separator)) {
			// Removes just one separator, e.g. with a backslash separator "D:\in\" becomes
			// "D:\in"; a value that was only a separator becomes empty and then fails the checks
			// below.
			inputDbDir = inputDbDir.substring(0, inputDbDir.length() - 1);
		}
		// 出力先DBフォルダ
		if (outputDbDir.endsWith(File.separator)) {
			outputDbDir = outputDbDir.substring(0, outputDbDir.length() - 1);
		}
		// 入力チェック
		if (inputDbDir.equalsIgnoreCase("")) {
			errorMsg = "入力元DBフォルダを入力してください。";
			txtInputDbDir.requestFocus();
		}
		if (errorMsg.equalsIgnoreCase("") && outputDbDir.equalsIgnoreCase("")) {
			errorMsg = "出力先フォルダを入力してください。";
			txtOutputDbDir.requestFocus();
		}
		if (errorMsg.equalsIgnoreCase("") && processFileName.equalsIgnoreCase("")) {
			errorMsg = "加工指示ファイルを入力してください。";
			txtProcessFileName.requestFocus();
		}
		// The comparison ignores case and is made after one trailing separator is cut, so "C:\db\"
		// and "c:\DB" count as the same folder; other spellings of one path still pass.
		if (errorMsg.equalsIgnoreCase("") && outputDbDir.equalsIgnoreCase(inputDbDir)) {
			errorMsg = "出力先DBは入力先DBと同じフォルダを指定できません。";
			txtOutputDbDir.requestFocus();
		}
		if (!errorMsg.equalsIgnoreCase("")) {
			// The warning dialog has no parent component, and the method stops here, so nothing
			// runs until the fields are corrected.
			JOptionPane.showMessageDialog(null, errorMsg, "DBExchanger-警告", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// 処理実行
		DBExchanger dbExchanger =
			new DBExchanger(inputDbDir,
							outputDbDir,
							processFileName,
							chkLogOutput.isSelected(),
							this);
		// The exchange runs off the Swing event thread, so the window keeps responding; each
		// accepted click on the run button starts its own thread.
		Thread dbExchangerThread = new Thread(dbExchanger);
		dbExchangerThread.start();
	}
	
	/**
	 * Main<br>
	 * @param args 起動引数
	 */
	public static void main(String[] args) {
		try	{
			// Uses the platform look and feel; if that fails the message is printed and Swing's
			// default look stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception e) {
			System.out.println(e.getMessage());
		}
		DBExchangerApp dbexchangerApp = new DBExchangerApp();
		dbexchangerApp.validate();
		// The screen size caps a copy of the frame size that is used only to compute the centred
		// position, e.g. a 1920 by 1080 screen puts the 500 by 230 frame at 710, 425.
		Dimension sizeScreen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension sizeFrame = dbexchangerApp.getSize();
		if (sizeFrame.height > sizeScreen.height) {
			sizeFrame.height = sizeScreen.height;
		}
		if (sizeFrame.width > sizeScreen.width) {
			sizeFrame.width = sizeScreen.width;
		}
		dbexchangerApp.setLocation((sizeScreen.width - sizeFrame.width) / 2,
									(sizeScreen.height - sizeFrame.height) / 2);
		dbexchangerApp.setVisible(true);
	}
	
	/**
	 * イベントハンドラ<br>
	 * @param e 発生イベントのオブジェクト
	 */
	protected void processWindowEvent(WindowEvent e) {
		// The superclass runs first so normal window handling still happens; a closing event then
		// ends the JVM, including any exchange thread still running.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			System.exit(0);
		}
	}
}
