/*
 * Shows rows of strings in a JTable whose model is a DefaultTableModel held in dtm. setTable,
 * which the constructor and setColumn also use, builds a fresh model from a header array and a
 * starting row count, and addRow appends one row to it. Selection by row or by column is turned
 * off, and header columns cannot be dragged. main opens a demo frame with three columns and one
 * row.
 */
package agc.tool.csvCapture.table;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** JTableを継承し、一行ごとに文字列を追加するクラス
 *
 */
public class Table extends JTable {
	/**
	 * Replaced on every setTable call, so addRow always writes to the model currently displayed.
	 */
	DefaultTableModel dtm;
	/** JTableを生成するコンストラクタ
	 * @param header
	 * @param rowCount
	 */
	public Table(final String[] header, int rowCount) {
		setTable(header, rowCount);
		setColumnSelectionAllowed(false);	//項目列が選択できないように設定
		setRowSelectionAllowed(false);		//項目行が選択できないように設定
		getTableHeader().setReorderingAllowed(false);	// 表示列が移動できないようにする
	}
	/** JTableに新たにColumnName付きの列を設定し直す
	 * @param header
	 * @param rowCount
	 */
	public void setColumn(final String[] header, int rowCount) {
		setTable(header, rowCount);
	}
	/** JTableに新たにColumnName付きの列を設定し直す
	 * @param header
	 * @param rowCount
	 */
	public void setTable(final String[] header, int rowCount) {
		dtm = new DefaultTableModel(header, rowCount);
		setModel(dtm);
		setRowHeight(20);

		setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);	//列の自動調整
		getTableHeader().setUpdateTableInRealTime(true);
	}
	/** JTableに一行ごとデータを挿入する。
	 * @param strs
	 */
	public void addRow( String[] strs ){
		dtm.addRow(strs);
	}

	public static void main( String[] args ) {
		String[] header = {"No1", "No2", "No3"};
		JFrame f = new JFrame("test");
		f.addWindowListener (new WindowAdapter(){
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		Table c = new Table( header, 0 );
		JScrollPane scrollPane = new JScrollPane(c);
		f.getContentPane().add( scrollPane );

		f.setSize( 600, 200 );
		f.setVisible( true );

		c.addRow( new String[]{"1", "2", "3"});
	}
}
