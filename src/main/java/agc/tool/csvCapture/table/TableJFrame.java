/*
 * Opens a window holding a Table and a File menu whose save item writes the table out as
 * comma-separated text through WriteStringToFile. Rows arrive through addRow, which forwards them
 * to the table. DataSave writes a header line of column names, then one line per row.
 */
package agc.tool.csvCapture.table;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

import brivolor.File.WriteStringToFile;

/**
 * CSV保存メニュー付きのTableを表示する。
 */

public class TableJFrame extends JFrame {
	Table table;
	/**
	 * Created during field initialisation, which runs before the constructor body, so
	 * createMenuBar can already set its mode and title.
	 */
	FileDialog saveFileDialog = new FileDialog(this);
	WriteStringToFile WSTF = new WriteStringToFile();

	public TableJFrame(final String[] header, int rowCount) {
		super("Table");

		setJMenuBar(createMenuBar());

		table = new Table(header, rowCount);
		JScrollPane scrollPane = new JScrollPane(table);

		getContentPane().add(scrollPane);
		setSize(400, 200);
		setVisible(true);
	}
	//MenuBarを設定
	JMenuBar createMenuBar(){
		JMenuBar	menuBar = new JMenuBar();
		JMenu 		menuFile = new JMenu();						//ファイル
		JMenuItem	saveFileMenuItem = new JMenuItem();			//保存
		JMenuItem	closeMenuItem = new JMenuItem();				//終了
		
		menuFile.setText("File");
		saveFileMenuItem.setText("save");
		closeMenuItem.setText("close");

		menuFile.add(saveFileMenuItem);
		menuFile.add(closeMenuItem);
		menuBar.add(menuFile);

		saveFileDialog.setMode(FileDialog.SAVE);				//ファイル保存ダイアログ
		saveFileDialog.setTitle("Save");			//ファイルダイアログタイトル
		//ファイルメニュー内、保存選択アクション
		saveFileMenuItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				saveFileDialog.setVisible(true);
				// FileDialog blocks while shown and gives a null file name when cancelled, so
				// saving happens only after a name is chosen; the directory and name are joined
				// into the full path.
				if(saveFileDialog.getFile() != null){
					DataSave(saveFileDialog.getDirectory() + saveFileDialog.getFile());
				}
			}
		});
		//ファイルメニュー内、終了選択アクション
		closeMenuItem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				System.out.println("Window Closing.");
			}
		});
		
		return menuBar;
	}
	public void flush() {
	}
	/** CSVファイルに保存する */
	public void DataSave(String filePath) {
		WSTF.OpenFile(filePath);
		String buf ="";
		//　タイトルの保存
		for(int index = 0; index < table.getColumnCount(); index++){
			// Each name is followed by a comma, so header {"Row","Date"} gives "Row,Date," with a
			// trailing comma; data lines take the same form.
			buf +=  table.getColumnName(index) + ",";
		}
		WriteStringToFile.add(buf);
		//　データ配列保存
		for(int index = 0; index < table.getRowCount(); index++){
			buf ="";
			for(int jndex = 0; jndex < table.getColumnCount(); jndex++){
				buf += table.getValueAt(index,jndex).toString() + ",";
			}
			WriteStringToFile.add(buf);
		}
		//ファイルをクローズ
		WSTF.close();
	}
	/** テーブルに１行のデータを加える */
	public void addRow( String[] strs ){
		table.addRow(strs);
	}

	/**
	 * テスト用
	 */
	public static void main( String[] args ) {
		String[] header = {"Row", "Date", "T-101", "T-102", "T-103"};
		String[] buf = {"", "1999/3/10 0:00:00", "10", "20", "30"};
		TableJFrame f = new TableJFrame( header, 0 );
		// The same array is reused with only its first cell changed; DefaultTableModel copies each
		// array into a new row, so the rows read 0 to 4.
		for( int i = 0; i < 5; i++ ){
			buf[0] = "" + i;
			f.addRow( buf );
		}
	}
}
