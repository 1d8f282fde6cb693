/*
 * Runs a Swing window that lists data-write schedulers in a table and lets the user add, replace,
 * delete, restart and stop them, under a limit on how many may run at once. main builds the frame.
 * setup then creates the menus, dialogs and table, and setupActions wires one shared listener to
 * them, so setupActions must follow setup. Each scheduler is kept in multihash under an Integer
 * key equal to its table row. The keys stay contiguous from 0 because removal shifts later entries
 * up by one. Many methods reuse the rowNum and childSch fields as scratch, so after a call they
 * describe only the last lookup.
 */
package agc.customer.htchz.util;

import agc.customer.htchz.gui.MaxProcessDialog;
import agc.customer.htchz.gui.MultiScheduler;
import agc.customer.htchz.gui.PropertyTableWrapper;
import agc.pleasure.TrendGraph.VersionInfoLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class DataIOManager extends JFrame{
	
	//フレームの初期化用
	public JMenuBar menubar;
	public JMenu fileMenu, setMenu, helpMenu;
	public JMenuItem exitItem, setItem, verItem;
	
	
	/**
	 * parentSch is the single scheduler window shown for new entries. childSch is overwritten by
	 * every lookup below and holds whichever scheduler was touched last.
	 */
	MultiScheduler parentSch, childSch;			//親子スケジューラーのタイマ
	/**
	 * Maps an Integer row index to a MultiScheduler. Its size is used as the row count in loops,
	 * which relies on the keys running from 0 to size-1 without gaps.
	 */
	Hashtable multihash;						//スケジューラーを定義したハッシュ
	Integer rowNum;								//ハッシュに用いるキー
	PropertySelection select;					//プロパティの選択イベント
	PropertyTableWrapper prop;					//プロパティを一覧するテーブルのラッパー
	File tempFile;								//何かとり合えずのファイル
	CustomWindow cw;							//windowClosing用
	CompAction compaction;						//Object用イベント
	/**
	 * Starts at 1, so only one scheduler may run until the limit is raised through the dialog.
	 * setUpperLimit keeps it between 1 and the dialog's defaultMax and never below the running
	 * count.
	 */
	int maxProcess = 1;							//プロセス上限値
	MaxProcessDialog procDialog;				//プロセス上限値設定ダイアログ
	VersionInfoLoader vi;						//バージョン表示用に追加したクラス
	
	/**
	 * When true, methods print trace lines to standard output; it gates no other behaviour.
	 */
	static final boolean debug = true;	//デバッグ用フラグ
	
	//Look&Feel設定用
	public static String MAC = "Mac";
	public static String WIN = "Win";
	public static String MOTIF = "Motif";
	
	//コンストラクター
	public DataIOManager() {
		// The look and feel is set here, before setup builds any component, so every later menu,
		// dialog and table is created with it.
		initialize(getPlatformName());		//Look&Feel設定 
	} 
	
	//フレームとテーブルの設定を行う
	public void setup() {
		
		//Frame設定
		setSize(600,400);
		setTitle("データ書込みプロセス一覧");
		
		//メニュー初期化と設定
		menubar = new JMenuBar();
		
		fileMenu = new JMenu("ファイル");
		setMenu = new JMenu("設定");
		helpMenu = new JMenu("ヘルプ");
		
		exitItem = new JMenuItem("終了");
		setItem = new JMenuItem("プロセス上限設定");
		verItem = new JMenuItem("バージョン情報");
		
		//フレームにメニュー追加
		setJMenuBar(menubar);
				
		menubar.add(fileMenu);
		fileMenu.add(exitItem);	
		menubar.add(setMenu);
		setMenu.add(setItem);
		menubar.add(helpMenu);
		helpMenu.add(verItem);
		
		//バージョン情報準備
		vi = new VersionInfoLoader();
		// version.txt is loaded only if it exists in the working directory; otherwise vi stays
		// unloaded. A load failure is only printed.
		tempFile = new File("version.txt");
		if(tempFile.exists()) {
			tempFile = null;
			try {
				vi.load("version.txt");
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		
		//プロセス上限設定用ダイアログ	
		procDialog = new MaxProcessDialog(this);	
			
		//スケジューラーを定義したハッシュ
		multihash = new Hashtable();
			
		//スケジューラーのタイマ 
		parentSch = new MultiScheduler();
			
		//プロパティ一覧テーブル
		prop = new PropertyTableWrapper();
		
		//Layout設定
		getContentPane().setLayout(new BorderLayout());
		
		//Add Container	
		getContentPane().add(prop, BorderLayout.CENTER);
	}
		
	//各種アクションを設定する	
	public void setupActions() {
		
		//初期化
		cw = new CustomWindow(this);
		
		//アクション設定
		addWindowListener(cw);
		
		//初期化
		compaction = new CompAction();
		
		//アクション設定
		exitItem.addActionListener(compaction);
		// Every button and menu item shares one CompAction, which tells them apart by event
		// source. These calls need setup to have created the menu items, prop and procDialog
		// first, or they fail on a null field.
		setItem.addActionListener(compaction); 
		verItem.addActionListener(compaction);
		prop.setButton.addActionListener(compaction);
		prop.delButton.addActionListener(compaction);
		prop.startButton.addActionListener(compaction);
		prop.stopButton.addActionListener(compaction);
		procDialog.setButton.addActionListener(compaction);
		
		//プロパティ選択に関するイベント設定
		select = new PropertySelection(this);
		// Mouse presses on the table refresh the status label for the selected row.
		prop.proptable.addMouseListener(select); 
	}
		
	//コンポーネントアクション用クラス
	class CompAction implements ActionListener {
		/**
		 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {
				
			// Sources are compared by identity and the checks are independent; because each
			// component is a distinct object, one event triggers one branch. Delete passes false,
			// so a running scheduler is refused rather than stopped.
			Object obj = e.getSource();
			
			//終了ボタンの処理
			if(obj == exitItem)
				close();
			
			//プロセス上限設定
			if(obj == setItem)
				showMaxProcessDialog();
				
			//バージョン情報
			if(obj == verItem)
				showVersionInfo();
			
			//新規設定ボタンの処理
			if(obj == prop.setButton)
				showScheduler();
			
			//プログラム削除ボタンの処理
			if(obj == prop.delButton)
				remove(prop.getSelectedRow(), false);
			
			//再起動の処理
			if(obj == prop.startButton)
				restartTimer(prop.getSelectedRow());
			
			//停止の処理
			if(obj == prop.stopButton)
				stopTimer(prop.getSelectedRow());
			
			//プロセス上限値ダイアログ用
			if(obj == procDialog.setButton)
				setUpperLimit();
		}
	}
	
	//テーブルクリックイベント用			
	 static class PropertySelection extends MouseAdapter {
		/**
		 * Holds the frame so that a table press can call setStatusInfo on it.
		 */
		private final DataIOManager manager;
		
		PropertySelection(DataIOManager manager) {
			this.manager = manager;
		}
			//マウスPress/Clickイベント
			public void mousePressed(MouseEvent e) {
				JTable proptable = (JTable) e.getSource();
				System.out.println(proptable.getSelectedRow() + " " + proptable.getSelectedColumn());
				manager.setStatusInfo(proptable.getSelectedRow());
			}
	}
	
	//最大プロセス数を設定する
	public void setUpperLimit() {
		//現在のプロセス数取得
		int temp = getProcessCount(true);
		
		//最大プロセス数設定
		try {
			// temp, the running count taken first, is the fallback for every rejected input.
			// Example: with 3 running, entering 2 passes the range check but is raised back to 3
			// with a warning; entering abc also restores 3, and with none running it restores 1.
			maxProcess = Integer.parseInt(procDialog.maxProcessTextField.getText());
		} catch (NumberFormatException e) {
			showMessageDialog("数値を入力してください", "警告", JOptionPane.WARNING_MESSAGE);
			if(temp != 0) {
				maxProcess = temp;
				procDialog.maxProcessTextField.setText(Integer.toString(temp));
			} else { 
				maxProcess = 1;
				procDialog.maxProcessTextField.setText("1");
			}
			return;
		}
		
		//最大プロセス設定処理
		if(maxProcess <= 0 ||  maxProcess > procDialog.defaultMax) {
			showMessageDialog("1 から " + procDialog.defaultMax + " までの値を指定してください", "警告", JOptionPane.WARNING_MESSAGE);
			if(temp != 0) {
				maxProcess = temp;
				procDialog.maxProcessTextField.setText(Integer.toString(temp));
			} else { 
				maxProcess = 1;
				procDialog.maxProcessTextField.setText("1");
			}
		} else {
	
			// Only an accepted value hides and disposes the dialog; every rejected case leaves it
			// as it is, with the corrected number in the field.
			if(temp > maxProcess) {
				//プロセス上限値より大きければ上限値を再設定する
				showMessageDialog("既に上限の " + temp + " プロセスが起動中です", "警告", JOptionPane.WARNING_MESSAGE);
				maxProcess = temp;
				procDialog.maxProcessTextField.setText(Integer.toString(temp));
			} else { 
			if(debug)
				System.out.println("!!!!! setting max process:\t" + maxProcess);
				//常駐処理設定に処理をゆだねる
				procDialog.setVisible(false);
				procDialog.dispose();		
			}
		}
	}
		
	//プロセス上限設定ダイアログを表示する
	public void showMaxProcessDialog() {
		// Clamps the dialog size to the screen before centring, so a dialog larger than the screen
		// is placed at the top-left corner rather than off-screen.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = procDialog.getSize();
		if (frameSize.height > screenSize.height) 
			frameSize.height = screenSize.height;
		
		if (frameSize.width > screenSize.width)	
			frameSize.width = screenSize.width;

		procDialog.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
			procDialog.setVisible(true);
	}
	
	//スケジュールを設定し、管理対象に加える
	public void showScheduler() {
		
		//これからのプロセス数取得
		int temp = getProcessCount(true) + 1;
		
		// One is added for the scheduler about to be created, and stopped schedulers are not
		// counted. Example: with the default limit of 1 and one running, 2 > 1 refuses a new one.
		if(temp > maxProcess) {
			//プロセス数を超えていたらポップアップを表示
			showMessageDialog("プロセス上限数 " + maxProcess + " を超過しています", "警告", JOptionPane.WARNING_MESSAGE);
		} else {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = parentSch.getSize();
			if (frameSize.height > screenSize.height) 
				frameSize.height = screenSize.height;
		
			if (frameSize.width > screenSize.width)	
				frameSize.width = screenSize.width;

			//中央付け
			parentSch.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
				
			//親クラス設定	
			parentSch.setParent(this);
				
			//スケジューラー表示	
			parentSch.setVisible(true);	
		}
	}
	
	//親タイマを動かして管理対象に加える		
	public void startTimer(String filename, String tempdir) {
		
		if(debug) 
			System.out.println("!!!!!!!!!! this is parent start !!!!!!!!!!");
				
		//一致する所があれば一旦削除して再設定、一致しなければ単純に追加
		int row = -1;
		// A scheduler with the same property filename is removed first with flag true, which stops
		// it if it is running and then asks the user to confirm.
		row = search(filename);
		
		if(row >= 0) {
			remove(row, true);
		}
		
		//インスタンス作成
		childSch = new MultiScheduler();
		
		//プロパティロード
		childSch.load(filename);
	
		//ファイル名保存
		childSch.setPropertyFilename(filename);
		childSch.setTemporaryDirectoryName(tempdir);
		
		//親クラスの保持
		childSch.setParent(this);
		
		//タイトル設定
		childSch.setTitle("process " + (prop.getRowCount() + 1) + " " +childSch.getDatabaseName());
		
		//一応チェックする
		childSch.checkInformation();
		
		//スケジューラー起動と解放
		childSch.startTimer();
		
		// Only the scheduler's window is disposed here. The object stays referenced from multihash
		// and is later queried, restarted and stopped.
		childSch.dispose();	
		
		//系全体の資源を確認（このときにはプロセスは動いているため動作しているプロセス全体が調べられる）
		checkSystemMemory();	
		
		//最終的な表示をテーブルに追加
		if(debug)
			System.out.println("current row count:\t" + prop.getRowCount());
		// The key is the row count before addProperty appends, so it equals the new row's index.
		// Example: replacing row 0 of 2 leaves one row, so the new scheduler gets key 1 and the
		// title process 2.
		rowNum = new Integer(prop.getRowCount());
		multihash.put(rowNum, childSch);
				
		//テーブルに追加
		addProperty(childSch);
	}
	
	
	//スケジューラーを再起動する
	public void restartTimer(int row) {
		
		/*前提条件
		 * 
		 *	1. 現在の状態が起動or停止中のいずれか
		 *	2. getSelectedRow()で選択された行を参照しどのインスタンスかわかる
		 * 
		 */
	
		if(row >= 0) {
			//これからのプロセス数取得
			int temp = getProcessCount(true) + 1;
		
			// One is added for the scheduler about to run. A negative row skips everything above,
			// including the memory check.
			if(temp > maxProcess) {
				//プロセス数を超えていたらポップアップを表示
				showMessageDialog("プロセス上限数 " + maxProcess + " を超過しています", "警告", JOptionPane.WARNING_MESSAGE);		
			} else {
			//確実に実装されているところに入力
				rowNum = new Integer(row);
				// A row with no entry in multihash changes nothing but still runs the memory
				// check.
				childSch = (MultiScheduler) multihash.get(rowNum);
				if(childSch != null) {
					childSch.restart();
					
					//ステータスの表示
					if(childSch.isRunning()) {
						prop.statusLabel.setText("status : 起動中");
					} else {
						prop.statusLabel.setText("status : 停止中");
					}
				} 
				//系全体の資源を確認
				checkSystemMemory();
			}
		}
	}
	
	//スケジューラーを停止する
	public void stopTimer(int row) {
		
		/*前提条件
		 *	1. 現在の状態が起動or停止中のいずれか
		 *	2. getSelectedRow()で選択された行を参照しどのインスタンスかわかる
		 */
		rowNum = new Integer(row);
		// There is no row check here; a negative row simply finds no entry, so only the memory
		// check runs.
		childSch = (MultiScheduler) multihash.get(rowNum);
		if(childSch != null) {
			childSch.stop();	
			
			//ステータスの表示
			if(childSch.isRunning()) {
				prop.statusLabel.setText("status : 起動中");
			} else {
				prop.statusLabel.setText("status : 停止中");
			}
		}
		
		//系全体の資源を確認
		checkSystemMemory();
	}
		
	//テーブルをクリックした場合にステータス表示をする
	public void setStatusInfo(int row) {
		
		//現在までのスケジューラーを参照しステータス表示をする
		rowNum = new Integer(row);
		// Rows without a scheduler leave the label unchanged.
		childSch = (MultiScheduler) multihash.get(rowNum);
		if(childSch != null) {
		
			//ステータスの表示
			if(childSch.isRunning()) {
				prop.statusLabel.setText("status : 起動中");
			} else {
				prop.statusLabel.setText("status : 停止中");
			}
		}
	}
	
	//プロパティが設定してあればその位置を取得する（既にプロセス終了済みも含めて）
	public int search(String prop) {
		
		//プロパティからスケジューラーを取得
		for(int i = 0; i < this.prop.getRowCount(); ++i) {
			// The parameter prop shadows the table field, so the table is reached as this.prop.
			// The loop is bounded by table rows, not map size, and returns the first row whose
			// stored property filename equals prop; prop must not be null because equals is called
			// on it.
			rowNum = new Integer(i);
			childSch = (MultiScheduler) multihash.get(rowNum);
			if(childSch != null) {
				if(debug)
					System.out.println("row : " + i + ", prop : " + childSch.getPropertyFilename());
				if(prop.equals(childSch.getPropertyFilename())) {
					return i;
				} 
			}
		}
		return -1;
	}
			
	
	//プロセスの削除
	//当然リストから削除するーと言っても表から削除する方が良いでしょ
	public void remove(int row, boolean flag) {
		
		if(debug) 
			System.out.println("!!!!!!!!!! removing row:\t" + row);
		
		if(row < 0)
			return;
			
		// hashsize is read before any entry is removed, so the loop visits each key from row to
		// the last one once.
		int hashsize = multihash.size();
		if(debug)
			System.out.println("hash size:\t" + hashsize);
		
			// The status label is cleared before any check, even when the removal is refused
			// below.
			prop.statusLabel.setText("status :");
			for(int i = row; i < hashsize; ++i) {
				rowNum = new Integer(i);
				// Each key is taken out first. It is then put back on refusal, dropped if it is
				// the target row, or reinserted one lower if it is a later row.
				childSch = (MultiScheduler) multihash.remove(rowNum);
				if(childSch != null) {
					if(debug)
						System.out.println("row : " + i + ", prop : " + childSch.getPropertyFilename());
					if(i == row) {
						if(debug)
							System.out.println("timer isRunning:\t" + childSch.isRunning());
						if(childSch.isRunning()) {
							// flag true comes from startTimer and stops a running scheduler; false
							// comes from the delete button and refuses, putting the entry back
							// under its key.
							if(flag) {
								childSch.stop();
							} else {
								showMessageDialog("プロセスが起動中のため削除できません", "警告", JOptionPane.WARNING_MESSAGE);
								multihash.put(rowNum, childSch);
								return;
							}
						}
						//Yes/Noを聞く
						int result = JOptionPane.showConfirmDialog(this, "設定を削除します．よろしいですか？", "確認",JOptionPane.YES_NO_OPTION);
						
						// Any answer other than Yes, including closing the dialog, restores the
						// entry and leaves the table untouched.
						if(result != 0) { // YES = 0, NO = 1 なのでYESの時のみ処理続行
							multihash.put(rowNum, childSch);
							return;
						}
								
						//どのスケジューラーか調べたうえである場合はもうそのインスタンスを消す
						childSch.dispose();
						childSch = null;
					} else {
						
						//有れば削除して上にシフトしてハッシュに登録
						rowNum = new Integer(i-1);
						// The title uses i, the one-based number for the new index i-1. Example:
						// removing row 1 of keys 0, 1 and 2 moves key 2 to key 1 with the title
						// process 2.
						childSch.setTitle("process "+ i + " " + childSch.getDatabaseName());
						multihash.put(rowNum, childSch);
					}
				} 
			}
			
			//表から該当行を削除する
			prop.removeRow(row);
			
			//系全体の資源を確認
			checkSystemMemory();
	}
	
	/* 
	 * 	
	 * 起動中のタイマーの取得
	 * 
	 * false = 全部 / true = 起動しているのみ
	*/
	public int getProcessCount(boolean flag) {
		// With false, the map size is returned, so stopped schedulers count too. With true, only
		// entries reporting isRunning are counted, and an empty map gives 0.
		int count = 0;
		
		//現在までのスケジューラーにおいてステータスを確認する
		int hashsize = multihash.size();
		
		if(!flag)
			return hashsize;
		
		for(int i = 0; i < hashsize; ++i) {
			rowNum = new Integer(i);
			childSch = (MultiScheduler) multihash.get(rowNum);
			if(childSch != null) {
				if(childSch.isRunning())
					count++;
			}
		}
		if(debug)
			System.out.println("process count:\t" + count);
		
		return count;
	}
	
	
	//プロパティを表に追加する
	public void addProperty(MultiScheduler sch) {
		// The column order is property name, database name, database location and output filename,
		// then three blanks for thread status, date and time, with the property filename last.
		Vector vec = new Vector();
		vec.addElement(sch.getPropertyName());
		vec.addElement(sch.getDatabaseName());
		vec.addElement(sch.getDatabaseLocation());
		vec.addElement(sch.getOutputFilename());
		vec.addElement("");	//スレッド状況
		vec.addElement("");	//年月日
		vec.addElement("");	//時分秒
		vec.addElement(sch.getPropertyFilename());
		prop.addRow(vec);
	}
	
	//プロパティを表に追加する(開始した順に追加する)
	public void logProperty(String key, Vector vec) {
		// Finds the row by property filename and does nothing when no row matches.
		int row = search(key);
		if(row >= 0)
			prop.addRow(row, vec);
	}
		
	//ランタイムの取得とメモリーの確認
	public void checkSystemMemory() {
			
			/*** 注意事項 ***
			 * 第一番目に実行するプログラム(Main)においてcheckSystemMemory()
			 * は親プログラムと同じ環境でしか動いていないためMemory情報が
			 * JavaVmとしてのMemoryのみで、Systemとしては意味をもたない。
			 */
			//共通のメモリインスタンス
		
		Runtime runtime = Runtime.getRuntime();
		
		//空きメモリ容量
		long freemem = runtime.freeMemory();
		// The free and total heap figures are only printed when debug is set; nothing is stored or
		// compared against them.
		if(debug)
			System.out.println("********** free  memory size:\t" + freemem);
			
		//系全体のメモリ容量
		long totalmem = runtime.totalMemory();
		if(debug)
			System.out.println("********** total memory size:\t" + totalmem);
		
	}
	//バージョン情報を見せる
	public void showVersionInfo() {
		// The version text is read from vi each time the dialog opens.
		String str = "<html><font face=\"Helvetica\" size=2>" + "DBConverter Version "
			+ vi.getPleasureVersion() + "<p>Copyright (C) 2002 Sample Industries Inc.</font></html>";
			
		JOptionPane.showMessageDialog(this, str, "バージョン情報", JOptionPane.INFORMATION_MESSAGE);	
	}
	
	//プラットフォーム取得メソッド
	public static String getPlatformName() {
		String platform;
			
		// The name is lowercased and matched by substring, with win checked before mac. Anything
		// else, Linux included, falls back to Motif.
		String OS = System.getProperty("os.name").toLowerCase();
		if(debug)
			System.out.println("OS NAME:\t" + OS);
		
		if (OS.indexOf("win") != -1) {
			platform = WIN;
		} else if (OS.indexOf("mac") != -1) {
			platform = MAC;
		} else {
			platform = MOTIF;
		} 
		return platform;
	}
	
	//Look&Feel設定メソッド
	public void initialize(String platform) {
		//MetalLookAndFeel (default)
		try {
			// Names are matched ignoring case. getPlatformName yields only Win, Mac or Motif, so
			// the Metal and Basic branches are reached only when another value is passed in.
			if (platform.equalsIgnoreCase("Metal")) {
				UIManager.setLookAndFeel
				("javax.swing.plaf.metal.MetalLookAndFeel");
			} else if (platform.equalsIgnoreCase("Win")) {
				UIManager.setLookAndFeel
				("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			} else if (platform.equalsIgnoreCase("Motif")) {
				UIManager.setLookAndFeel 
					("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			} else if (platform.equalsIgnoreCase("Mac")) {
				UIManager.setLookAndFeel 
					("com.sun.java.swing.plaf.mac.MacLookAndFeel");
			} else if (platform.equalsIgnoreCase("Basic")) {
				UIManager.setLookAndFeel 
					("java.swing.plaf.basic.BasicLookAndFeel");			
			} else {
				System.out.println("Unknown platform " + 
					platform + " !");
			}
		} catch (Exception e) {
			// If a look and feel cannot be loaded, the trace is printed and the current look and
			// feel stays in force.
			e.printStackTrace();
		}
	}
	
	//windowClosing用
	static class CustomWindow extends WindowAdapter {
			private final DataIOManager manager;
			
			CustomWindow(DataIOManager manager) {
				this.manager = manager;
			}
		
			/**
			 * Swing runs this listener before it applies the default close operation. On refusal,
			 * confirmClosing sets DO_NOTHING_ON_CLOSE, and that setting is what keeps the frame
			 * open; otherwise the frame's default would hide it.
			 */
			public void windowClosing(WindowEvent e) {
				//終了処理の呼び出し
				if(manager.confirmClosing()) {
					manager.dispose();
					System.exit(0);
				} else {
					return;
				}
			}
		
	}
	
	//終了
	public void close() {
		//終了処理の呼び出し
		if(confirmClosing()) {
			// Unlike the window close path, this exits without disposing the frame first.
			System.exit(0);
		} else {
			return;
		}
	}
	
	//終了するかどうかをConfirmする
	public boolean confirmClosing() {
		// Both exit paths go through here, so the program ends only when no scheduler reports
		// isRunning.
		if(getProcessCount(true) > 0) {
			showMessageDialog("プロセスが起動中のため終了できません", "警告", JOptionPane.WARNING_MESSAGE);
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			return false;
		} else {
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			return true;
		}
		
	}
	
	//メッセージダイアログ表示を行う
	public void showMessageDialog(Object str, String type, int level) {
		// Every warning uses this frame as its parent, so it is shown over the frame and blocks
		// input to it until dismissed.
		JOptionPane.showMessageDialog(this, str, type, level);
	}
	
	//Main
	public static void main(String args[]) {
		DataIOManager pt = new DataIOManager();
		pt.setup();
		pt.setupActions();
		
		// Centres the 600 by 400 frame set in setup, after clamping it to the screen size.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = pt.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		
		//Frameを中央に表示
		pt.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
		pt.setVisible(true); 
		
	}
}
