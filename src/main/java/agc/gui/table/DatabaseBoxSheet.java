package agc.gui.table;

import agc.gui.box.BoxSheet;
import agc.gui.box.LabelBox;
import agc.gui.box.TextBox;

import com.lanlaren.pub.enterprize.DatabaseEditor;
import com.lanlaren.pub.enterprize.RelationalDatabase;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A BoxSheet that edits a RelationalDatabase: a title row above a sheet of the column names and
 * one TextBox per cell. The boxes are assigned to the database, so an edit is written into it,
 * and Enter in a box is passed on to the ActionListeners with this sheet as source.
 */
public class DatabaseBoxSheet extends BoxSheet implements DatabaseEditor, ActionListener {
	protected LabelBox titleBox = new LabelBox("");
	protected RelationalDatabase data;
	protected BoxSheet dataSheet;
	ActionListener actionListener;

	public DatabaseBoxSheet() {
		super(new int[] {1, 9}, 1);
		set(titleBox, 0, 0);
	}
	public void actionPerformed(ActionEvent e) {
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, e.getID(), e.getActionCommand()));
	}
	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}
	public RelationalDatabase getData() { return data; }
	public String getTitle() { return titleBox.getText(); }
	public static void main(String[] args) {
		Frame frame = new Frame();
		DatabaseBoxSheet sheet = new DatabaseBoxSheet();
		sheet.setTitle("DatabaseBoxSheet");
		frame.add(sheet);
		frame.setBackground(Color.white);
		frame.setSize(500, 300);
		frame.setVisible(true);
	}
	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}
	/**
	 * Builds a new sheet for the database: row 0 the column names, then one row per record.
	 */
	public void setData(RelationalDatabase db) {
		data = db;
		int rows = db.getRowCount();
		int cols = db.getColumnCount();
		BoxSheet sheet = new BoxSheet(rows + 1, cols);
		for (int c = 0; c < cols; c++)
			sheet.set(new LabelBox(db.getColumnName(c)), 0, c);
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < cols; c++) {
				TextBox box = new TextBox(RIGHT);
				box.setTableAssignable(true);
				box.addActionListener(this);
				sheet.set(box, r + 1, c);
			}
		sheet.assignTable(db, 0, 0);
		dataSheet = sheet;
		set(sheet, 1, 0);
		validate();
		repaint();
	}
	public void setTitle(String title) {
		titleBox.setText(title);
	}
}
