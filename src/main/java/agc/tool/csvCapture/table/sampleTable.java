/*
 * Opens a standalone window holding a 10-column table in a scroll pane, with headers No.1 to No.10
 * and 100 empty rows; addRow appends further rows to the same model.
 */
package agc.tool.csvCapture.table;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class sampleTable extends JFrame {

	int ColumnNumber = 10;
	Container pane;
	DefaultTableModel model;
	JTable table;
	String[] header = new String[ColumnNumber];
	JPanel cPanel = new JPanel();

	public static void main(String args[]) {
		sampleTable window1 = new sampleTable("Htm117");

		window1.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		window1.setSize(550, 450);
		// メインウィンドウを表示
		window1.setVisible(true);
	}

	/** コンストラクタ */
	public sampleTable(String title) {
		super(title); // タイトルを決定
		pane = this.getContentPane();
		pane.setLayout(new BorderLayout());
		buildTableModel(header, 100);
	}

	/**
	 * Overwrites the given header array in place, so it needs at least ColumnNumber slots; the
	 * constructor passes the field sized to match. It must run before addRow, which uses the model
	 * created here.
	 */
	public void buildTableModel(String[] header, int rowNumber) {
		for (int col = 0; col < ColumnNumber; col++) {
			header[col] = new StringBuffer("No.").append(col + 1).toString();
		}

		// modelとtableのインスタンスを生成
		model = new DefaultTableModel(header, rowNumber);
		table = new JTable(model);
		// With auto-resize off, columns keep their own widths and the scroll pane scrolls
		// horizontally instead.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// 行、列の選択許可の設定
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(false);

		// 列の順番を入れ替え無効
		table.getTableHeader().setReorderingAllowed(false);

		JScrollPane scrollPane = new JScrollPane(table);
		pane.add(scrollPane, BorderLayout.CENTER);
	}

	// Ｔａｂｌｅへの一行分データセット
	public void addRow(String[] data) {
		model.addRow(data);
	}

}
