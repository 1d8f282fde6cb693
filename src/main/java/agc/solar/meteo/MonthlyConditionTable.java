/*
 * Shows the monthly ratios as an editable two-row table under a caption and a formula label. The
 * model's row 0 holds the month headers; row 1 holds the ratio label, then the values. The model
 * writes cell edits straight into the float array it was given. setTransMonthlyRatioData swaps in
 * a new model over the caller's array, and getTransMonthlyRatioData hands that same array back.
 */
package agc.solar.meteo;

import agc.gui.compo.KKComponent;
import agc.gui.compo.KKLabel;

import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import std.basic.Str;

public class MonthlyConditionTable extends Box {
  Table data;
  TableColumnModel column;
  JTable table;

  public MonthlyConditionTable() {
    super(BoxLayout.Y_AXIS);
    // Starts with twelve zeros until data is set.
    this.data = new Table(this, new float[12]);
    this.column = new Column(this);
    // The explicit column model is passed in, so the JTable uses its 13 columns instead of
    // creating them from the data model.
    this.table = new JTable(this.data, column);
    KKComponent.setup(table);
    {
      JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEFT));
      jp.add(new KKLabel("Monthly Sun Probability"));
      add(jp);
    }
    table.setRowSelectionAllowed(false);
    table.setColumnSelectionAllowed(false);
    add(table);
    {
      JPanel jp = new JPanel();
      {
        jp.add(new KKLabel("Monthly Sun Probability"));
        jp.add(new KKLabel("="));
        Box b = new Box(BoxLayout.Y_AXIS);
        b.add(new KKLabel("Monthly Average Solar Power"));
        b.add(new JSeparator());
        b.add(new KKLabel("Full Solar Power for a Month"));
        jp.add(b);
      }
      add(jp);
    }
  }
  public void setTransMonthlyRatioData(float[] data) {
    if (data != null) {
      // The array is kept by reference, not copied; null is replaced by twelve zeros.
      this.data = new Table(this, data);
    } else {
      this.data = new Table(this, new float[12]);
    }
    table.setModel(this.data);
  }
  public float[] getTransMonthlyRatioData() {
    return data.value;
  }
  static class Table extends AbstractTableModel {
    private final MonthlyConditionTable owner;    
    String[] title;
    String rowTitle;
    float[] value;
    Table(MonthlyConditionTable owner, float[] value) {
      this.owner = owner;
      this.title = new String[]{
	"", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"
      };
      this.rowTitle = "Ratio";
      this.value = value;
    }

    public int getColumnCount() {
      return 13;
    }

    public int getRowCount() {
      return 2;
    }

    public Object getValueAt(int row, int column) {
      switch(row) {
      case 0:
	return title[column];
      case 1:
	// Column c shows value[c-1], so the array needs at least 12 entries, or column 12 throws.
	if (column == 0) return rowTitle;
	else return String.valueOf(value[column-1]);
      }
      return null;
    }

    public void setValueAt(Object obj, int row, int col) {
      // Only row 1, columns 1 to 12, store input: editing the cell for month 3 (column 3) sets
      // value[2].
      if (col <= 0) return;
      if (row != 1) return;
      value[col-1] = Str.parseFloat((String) obj);
    }

    public boolean isCellEditable(int x, int y) {
      // x is the row and y the column; only the twelve value cells of row 1 are editable.
      if (y <= 0) return false;
      if (x != 1) return false;
      return true;
    }
  }
  static class Column extends DefaultTableColumnModel {
    private final MonthlyConditionTable owner;
    Column(MonthlyConditionTable owner) {
      this.owner = owner;
      // Column 0 holds the labels and is 50 wide; the twelve month columns are 40 wide.
      addColumn(new TableColumn(0, 50));
      for (int i=1; i<13; i++) {
	addColumn(new TableColumn(i,40));
      }
    }
  }

  /* Test code */
  public static void main(String[] args) {
    Frame frame = new Frame();
    MonthlyConditionTable table = new MonthlyConditionTable();
    frame.add(table);
    frame.pack();
    frame.setVisible(true);
  }
}
