/*
 * Gives the inherited table a read-only model with eight named columns and fixed column widths.
 * Callers then manage the rows through the delegating add, insert and remove methods. setup runs
 * before setupActions in the constructor, which currently adds no listeners.
 */
package agc.customer.htchz.gui;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class PropertyTableWrapper extends PropertyTable {
    
    /**
     * This array hides the one in PropertyTable and is the one passed to the model; each getColumn
     * call in setup looks up one of these exact strings.
     */
    String[] columnNames = {
        "設定名",
        "収録元データベース",
        "center/site",
        "書込み先",
        "前回実行時刻",
        "状態",
        "リトライ数",
        ""
    };
    
    TableColumn column;
    PropertyTableModel model;
    
    public PropertyTableWrapper() {
        setup();
        setupActions();
    }
    
    /**
     * 表部分の設定　モデルとカラム幅
     */
    public void setup() {
        // 列名配列と行数を渡してモデル生成
        model = new PropertyTableModel(this, columnNames, 0);
        proptable.setModel(model);
        
        // With auto-resize off, the preferred widths below are kept (70+180+70+200+200+70+100+300
        // = 1190 pixels), and the scroll pane scrolls horizontally when the panel is narrower.
        proptable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        // カラムの幅設定
        column = proptable.getColumn("設定名");
        column.setPreferredWidth(70);
        column = proptable.getColumn("収録元データベース");
        column.setPreferredWidth(180);
        column = proptable.getColumn("center/site");
        column.setPreferredWidth(70);
        column = proptable.getColumn("書込み先");
        column.setPreferredWidth(200);
        column = proptable.getColumn("前回実行時刻");
        column.setPreferredWidth(200);
        column = proptable.getColumn("状態");
        column.setPreferredWidth(70);
        column = proptable.getColumn("リトライ数");
        column.setPreferredWidth(100);
        
        // The eighth column has an empty heading and is found by the empty string.
        column = proptable.getColumn("");
        column.setPreferredWidth(300);
        
        // 項目のドラッグ移動を禁止する
        proptable.getTableHeader().setReorderingAllowed(false);
        
    }
    
    public void setupActions() {
    }
    
    public void addRow(Vector v) {
        model.addRow(v);
    }
    
    /**
     * Overwrites an existing row in place and adds no rows. With 8 columns and 3 rows, addRow(2,
     * v) with 8 values updates the third row, while addRow(3, v) or a 9-value vector changes
     * nothing.
     */
    public void addRow(int row, Vector v) {
        if ( model.getColumnCount() >= v.size() && model.getRowCount() > row ) {
            for ( int i = 0; i < v.size(); i++ )
                model.setValueAt((Object)v.get(i),row,i);
        }
    }
    
    public int getRowCount() {
        // row count
        return model.getRowCount();
    }
    
    public int getSelectedRow() {
        // Returns -1 when no row is selected.
        return proptable.getSelectedRow();
    }
    
    public void insertRow(int row, Vector rowData) {
        model.insertRow(row, rowData);
    }
    
    public void removeRow(int row) {
        model.removeRow(row);
    }
    
    // セルを編集できないようにするテーブルモデル
    static class PropertyTableModel extends DefaultTableModel {
        private final PropertyTableWrapper pt;
        // コンストラクタ
        PropertyTableModel(PropertyTableWrapper pt, String[] columnNames, int rowCount) {
            super(columnNames, rowCount);
            this.pt = pt;
        }
        // 編集不可
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }
    }
    
    /**
     * Shows the panel in a bare frame that ends the program when the window closes.
     */
    public static void main(String[] args) {
        javax.swing.JFrame frame = new javax.swing.JFrame();
        frame.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                System.exit(0);
            }
        });
        PropertyTableWrapper ptw = new PropertyTableWrapper();
        frame.getContentPane().add(ptw);
        frame.setSize(600,400);
        frame.setVisible(true);
    }
}
