/*
 * Builds a three-column Swing table whose rows are appended as Object arrays and whose first
 * column cannot be edited. The constructor installs a custom model, then applies row height,
 * per-column editors and widths to the columns created from that model's column names. clearTable
 * repeats the setup because installing a new model rebuilds the columns. The inner editors start
 * on a single click and record the cell being edited so their listeners can report it, and
 * setRowNumber can turn column 0 into a header-styled row counter.
 */
package pleasure.swing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class DataTable extends JTable {
	private int rowHeight = 20;
	private String[] columnNames = {"Date","Time","Value"};
	private DefaultTableModel model;
	/**
	 * Minimum widths matched to columnNames by index; setMaximumWidths calls getColumn for each
	 * entry, so this array must not be longer than the column count.
	 */
	private int[] columnWidth = {70,60,60};
	/**
	 * Number of placeholder rows makeDefaultTable appends; at 0 the table starts empty.
	 */
	private int defaultRowNumber = 0;

	public DataTable() {
		// The model must be installed first, since the later steps look up columns by index and
		// those columns come from this model's column names.
		model = new MyTableModel(columnNames, 0);
		this.setModel(model);
		// With reordering off, view column indexes stay equal to model indexes, which the
		// index-based setup below relies on.
		getTableHeader().setReorderingAllowed(false);
		setRowHeight(rowHeight);
		setEditor();
		setMaximumWidths();
		makeDefaultTable();
	}

	private void setEditor(){
		DefaultTableColumnModel cmodel = (DefaultTableColumnModel) this.getColumnModel();
		TableColumn dateColumn;
		// Column 1 gets the DateCellEditor and column 2 the TimeCellEditor; column 0 keeps the
		// default editor, but the model never lets it be edited.
		dateColumn = cmodel.getColumn(1);
		dateColumn.setCellEditor(new DateCellEditor(new JTextField()));
		dateColumn = cmodel.getColumn(2);
		dateColumn.setCellEditor(new TimeCellEditor(new JTextField()));
	}

	private void setMaximumWidths(){
		DefaultTableColumnModel cmodel = (DefaultTableColumnModel) this.getColumnModel();
		for(int i=0; i<columnWidth.length;i++){
			TableColumn column = cmodel.getColumn(i);
			column.setMinWidth(columnWidth[i]);
			// Only column 0 is also capped, so with widths 70/60/60 the first column stays exactly
			// 70 px while the other two may grow as the table widens.
			if(i==0) column.setMaxWidth(columnWidth[i]);
		}
	}

	private void makeDefaultTable() {
		Object[]obj = new Object[3];
		// One array is refilled and passed on each pass; with defaultRowNumber at 0 the body never
		// runs.
		for(int i=0;i<defaultRowNumber;i++){
			obj[0] = "2008/1/1"; obj[1] = "0:00:00"; obj[2] = "100";
			addData(obj);
		}
	}

	public void addData(Object[] data){
		model.addRow(data);
	}

	/**
	 * Replaces column 0's renderer so it ignores the cell value and shows the 1-based view row,
	 * e.g. the third visible row shows 3, with the header's background and a raised bevel.
	 * clearTable rebuilds the columns without this renderer.
	 */
	public void setRowNumber(){
		DefaultTableColumnModel cmodel = (DefaultTableColumnModel) this.getColumnModel();
		DefaultTableCellRenderer rowNumberRenderer = new DefaultTableCellRenderer(){
			@Override
			public Component getTableCellRendererComponent(
					JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column){
				setBackground(table.getTableHeader().getBackground());
				setValue(new Integer(row+1));
				setHorizontalAlignment(SwingConstants.CENTER);
				setBorder(new BevelBorder(BevelBorder.RAISED));
	            return this;
	        }
	    };
		TableColumn rowNumberColumn = cmodel.getColumn(0);
		rowNumberColumn.setCellRenderer(rowNumberRenderer);
	}

	/**
	 * Drops all rows by installing a fresh empty model and keeps the field pointing at it, so
	 * addData writes to the new one.
	 */
	public void clearTable(){
		model = new MyTableModel(columnNames, 0);
		this.setModel(model);
		setRowHeight(rowHeight);
		// setModel makes JTable recreate its columns from the model by default, which discards
		// editors and widths, so both are applied again.
		setEditor();
		setMaximumWidths();
		final JTableHeader header = getTableHeader();
		   header.setUpdateTableInRealTime(true);
	}

	/**
	 * Editor for column 1 that stores the table, row, column and pre-edit value each time editing
	 * starts, so its listener can print the committed value with the cell position.
	 */
	@SuppressWarnings("serial")
	class DateCellEditor extends DefaultCellEditor {
		int row;
		int column;
		JTable table;
		Object beforeEditValue;
		DateCellEditor(JTextField tf){
			// A click count of 1 starts editing on the first click instead of DefaultCellEditor's
			// text-field default of two.
			super(tf); setClickCountToStart(1);
			addCellEditorListener(new DateEditorListener());
		}
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			this.table = table;
			this.beforeEditValue = value;
			this.row = row;
			this.column = column;
			return super.getTableCellEditorComponent(table, value, isSelected, row, column);
		}
		class DateEditorListener implements CellEditorListener{
			/**
			 * The value comes from the editor that fired the event; row and column come from the
			 * fields set when this edit began.
			 */
			public void editingStopped(ChangeEvent e) {
				DefaultCellEditor editor = (DefaultCellEditor)e.getSource();
				Object value = editor.getCellEditorValue();

				System.out.println("編集終了="+value+":"+row+","+column);

			}
			public void editingCanceled(ChangeEvent e) {
				System.out.println("editingCanceled "+e);
			}
		}
	}

	/**
	 * Editor for column 2 with the same single-click start and cell bookkeeping; its listener
	 * reads the committed value but does nothing with it.
	 */
	@SuppressWarnings("serial")
	class TimeCellEditor extends DefaultCellEditor {
		int row;
		int column;
		JTable table;
		Object beforeEditValue;
		TimeCellEditor(JTextField tf){
			super(tf); setClickCountToStart(1);
			addCellEditorListener(new TimeEditorListener());
		}
		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			this.table = table;
			this.beforeEditValue = value;
			this.row = row;
			this.column = column;
			return super.getTableCellEditorComponent(table, value, isSelected, row, column);
		}
		class TimeEditorListener implements CellEditorListener{
			public void editingStopped(ChangeEvent e) {
				DefaultCellEditor editor = (DefaultCellEditor)e.getSource();
				editor.getCellEditorValue();
			}
			public void editingCanceled(ChangeEvent e) {
				System.out.println("editingCanceled "+e);
			}
		}
	}

	@SuppressWarnings("serial")
	class MyTableModel extends DefaultTableModel {
	    MyTableModel(String[] columnNames, int rowNum) {
	        super(columnNames, rowNum);
	    }

	    public Class getColumnClass(int col) {
	        // The class is taken from the value in row 0, so a row with a non-null value there
	        // must exist whenever the table asks; with the demo row of empty strings every column
	        // reports String.
	        return getValueAt(0, col).getClass();
	    }

	    public boolean isCellEditable(int row, int column) {
	        if(column == 0) { // 0ならば編集を許可しない
	            return false;
	        }
	            return true; // 0以外は編集を許可する
	    }
	}

	public static void main(String[] argv) {
		JFrame frame = new JFrame();
		String []data  = new String[3];
		data[0] = "";
		data[1] = "";
		data[2] = "";
		// The row is added right after construction, giving getColumnClass a row 0 to inspect.
		DataTable table = new DataTable();
		table.addData(data);

		JPanel panel = new JPanel();
		JScrollPane scroll = new JScrollPane(table);

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(panel, BorderLayout.NORTH);
		frame.getContentPane().add(scroll, BorderLayout.CENTER);
		frame.setSize(600, 450);
		frame.setVisible(true);
	}
}
