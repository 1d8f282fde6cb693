/*
 * Parses a text table into named paragraphs and serves each one either as a plain table model or
 * as numeric GraphData. setupBuffer scans column 0 for lines starting with '#', '$' or '@' and
 * records each paragraph's start row, line count and marker in subsetInfo. It is rerun by every
 * constructor and by addRow, so the index follows the rows. Lookups by paragraph name then slice
 * the rows: '@' paragraphs are laid out as title, comment row, column-key row and value rows, and
 * a paragraph named KEYS supplies selection strings. setCurrentSelection filters the rows returned
 * by later getGraphData calls.
 */
package agc.datatype.text;

import agc.gui.graph.GraphData;

import java.awt.Frame;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTextArea;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import std.basic.DateTimeData;
import std.basic.Msg;
import std.basic.OrderedHashtable;
import std.basic.Str;

/**
 * Graphをサポートする
 */
public class YUTableFile extends TextTableFile {
	/**
	 * Maps a paragraph name to Object[]{start row, line count, marker char as Integer}.
	 */
	protected OrderedHashtable subsetInfo;
	/**
	 * Substring matched against column 0 of the value rows; null, or a value starting with "All",
	 * means no filtering.
	 */
	protected String currentSelection;
public YUTableFile() {
	super();

	setupBuffer();
}
public YUTableFile(int row, int col) {
	super(row, col);

	setupBuffer();
}
public YUTableFile(String fileName) throws IOException {
	super(fileName);

	setupBuffer();
}
/**
 * Re-analyzes the paragraphs after a row has been added.
 */
public void addRow(String[] columnValues) {
	super.addRow(columnValues);
	setupBuffer();
}
void setupBuffer() {
	subsetInfo = new OrderedHashtable();

	int rows = getRowCount();
	int startIdx = -1;
	String paraName = "Default";
	char category = '@';
{ 
	int i;
	for(i = 0; i < rows; ++i) 
		{	String rawline = getStringAt(i, 0);
// Null and blank cells are skipped when looking for markers, but they still count toward the line
// count of the paragraph they sit in.
if(rawline == null) { continue; }
			String line = rawline.trim();
if(line.length() == 0) { continue; }
			char ch = line.charAt(0);
			switch(ch) {
			case '#':
			case '$':
			case '@':
				// A paragraph closed by a new marker is stored only when its marker was '$' or
				// '@'.
				if(category == '$' || category == '@') {
					registerParagraph(paraName, startIdx + 1, i - startIdx - 1, category);
				}
				startIdx = i;
				paraName = line.substring(1);
				category = ch;
				break;
			}
		}

	// After the loop i equals rows, so this registers the paragraph still open at the end of the
	// table.
	registerParagraph(paraName, (startIdx + 1), (i - startIdx - 1), category);
}
}
void registerParagraph(String paraName, int startIdx, int numberOfLines, int category) {
	// Empty paragraphs are not stored, e.g. Default when row 0 is a marker (start 0, 0 lines).
	if(numberOfLines == 0) { return; }
	Integer startI = new Integer(startIdx);
	Integer nline = new Integer(numberOfLines);
	Integer cate = new Integer(category);
	Object[] datside = new Object[] { startI, nline, cate };

	subsetInfo.put(paraName, datside);
}
/**
 * Returns the paragraph names except KEYS.
 */
public String[] getTableKeys() {
	// The result follows subsetInfo's key enumeration; YUTableBox uses it as tab order and index.
	Vector ksV = new Vector();
	Enumeration e = subsetInfo.keys();
	while(e.hasMoreElements()) 
		{ String k = (String)e.nextElement();
			if(k.equalsIgnoreCase("KEYS")) { continue; }
			ksV.addElement(k);
		}
	String[] rval = new String[ksV.size()];
	ksV.copyInto(rval);
	return rval;
}
/**
 * GraphDataになる場合か否かを評価
 */
public boolean isGraphAvailable(String key) {
	// The key must be a registered paragraph; only '@' paragraphs are graphable.
	Object[] dd = (Object[])subsetInfo.get(key);
	boolean rval = ((Integer)dd[2]).intValue() == '@';
	return rval;
}
/**
 * Reads the paragraph as a title (column 0 of its first row), a comment row, a key row and
 * numberOfLines-3 value rows. isFull is passed on as skipInvalidRows, so graphs drop unparsable
 * rows while table views keep them with zeros. Columns with date-like keys also get their raw
 * strings through setSpecialColumnValues.
 */
public GraphData getGraphData(String key, boolean isFull) {
	Object[] dd = (Object[])subsetInfo.get(key);
	int startln = ((Integer)dd[0]).intValue();
	int numberOfLines = ((Integer)dd[1]).intValue();
	String title = getStringAt(startln + 0, 0);
	String[] commentLines = getRow(startln + 1);
	String[] keys = getRow(startln + 2);
	double[][] values = getSubsetValues(startln + 3, numberOfLines - 3, keys, isFull);
	GraphData gdata = new GraphData(title, commentLines, keys, values);
	for(int i = 0; i < keys.length; ++i) 
		{ if(keys[i] != null && 
					( keys[i].equalsIgnoreCase("MM/DD.HH:MM") 
						|| keys[i].equalsIgnoreCase("MM/DD") 
						|| keys[i].equalsIgnoreCase("MONTH") 
						) 
				) 
				{ gdata.setSpecialColumnValues(i, getColumnSubset(i, startln + 3, numberOfLines - 3));
				}
		}
	// Selection


	if(currentSelection != null && !currentSelection.startsWith("All")){
		// When a selection is set, only value rows whose first cell contains it are kept, e.g.
		// selection "A1" keeps "A1-03" but not "B2". The filtered GraphData comes from
		// getRowSubset.
		boolean[] selectRow = new boolean[numberOfLines - 3];
		for(int i = 0; i < selectRow.length; ++i) {
String aValue = getStringAt(i + startln + 3, 0);
if(aValue != null && aValue.indexOf(currentSelection) != -1) {
	selectRow[i] = true;
}
		}
		return gdata.getRowSubset(selectRow);
	}
	return gdata;
}
/**
 * Gives a view over every column of the paragraph's rows; Subset reads the parent on each call
 * instead of holding its own values.
 */
public TableModel getTableModel(String key) {
	Object[] dd = (Object[])subsetInfo.get(key);
	TableModel rval = getSubsetTableModel(((Integer)dd[0]), 0, ((Integer)dd[1]).intValue(), getColumnCount());
	return rval;
}
public TableModel getSubsetTableModel(int startRow, int startColumn, int rows, int columns) {
	TableModel rval = new Subset(this, startRow, startColumn, rows, columns, this);
	return rval;
}
/**
 * Table model window offset by startRow and startColumn into the parent, so model row 0 is parent
 * row startRow.
 */
static class Subset extends AbstractTableModel {
	int startRow;
	int startColumn;
	int rows;
	int columns;
	TableData parent;
	private final YUTableFile owner;
	Subset(YUTableFile owner, int startRow, int startColumn, int rows, int columns, TableData parent) {
		super();
		this.owner = owner;
		this.startRow = startRow;
		this.startColumn = startColumn;
		this.rows = rows;
		this.columns = columns;
		this.parent = parent;
	}
	public int getRowCount() { return this.rows; }
	public int getColumnCount() { return this.columns; }
	public Object getValueAt(int rowIndex, int columnIndex) {
		return parent.getStringAt(rowIndex + startRow, columnIndex + startColumn);
	}
}
/**
 * Rows with a value that cannot be parsed are left out when skipInvalidRows is set;
 * otherwise such values stay 0.
 */
public double[][] 
getSubsetValues(int startRow, int rows, String[] keys, boolean skipInvalidRows) {
	// Returns column-major values, rval[column][row]. Null or blank cells stay 0. Date-like key
	// columns are parsed with DateTimeData.getTime() and the rest with Str.parseFloat. E.g. keys
	// {MM/DD, temp} with rows {01/02, 3.5} and {01/03, x}: when skipping, one row is kept and
	// rval[1][0]=3.5; otherwise both rows are kept and rval[1][1]=0.
	int columns = keys.length;
	Vector subset = new Vector();
{
	for(int i = 0; i < rows; ++i) 
		{	boolean valid = true;
			double[] list = new double[columns];
			for(int j = 0; j < columns; ++j) {
				String aValue = this.getStringAt(startRow + i, j);
if(aValue == null) { continue; }
aValue = aValue.trim();
if(aValue.length() == 0) { continue; }
				if(keys[j].equalsIgnoreCase("MM/DD.HH:MM") 
					|| keys[j].equalsIgnoreCase("MM/DD")
					|| keys[j].equalsIgnoreCase("MONTH") 
					) 
						{ try {
	list[j] = new DateTimeData(aValue).getTime();
} catch(NumberFormatException e) {
	Msg.errln("Time format failure detected!");
	Msg.err(e);
	// Once the row is dropped, break stops parsing the rest of it.
	if(skipInvalidRows) { valid = false; break; }
}
						}
				else {
					try {
	list[j] = Str.parseFloat(aValue);
} catch(NumberFormatException e) {
	Msg.errln("Float format failure detected!");
	Msg.err(e);
	if(skipInvalidRows) { valid = false; break; }
}
				}
			}
			if(valid) { subset.addElement(list); }
		}
}
	// With no valid rows this gives one zero-length array per column.
	double[][] rval = new double[columns][subset.size()];
	for(int i = 0; i < subset.size(); ++i) {
		double[] list = (double[])subset.elementAt(i);
		for(int j = 0; j < columns; ++j) {
			rval[j][i] = list[j];
		}
	}
	return rval;
}
public void setCurrentSelection(String currentSelection) {
	this.currentSelection = currentSelection;
}
/**
 * return String[][]
 * KEYS から得られるSelection用の情報
 */
public String[][] getSelectionKeys() {
	// Each KEYS line becomes one row array; returns null when the file has no KEYS paragraph.
	Object[] dd = (Object[])subsetInfo.get("KEYS");
	if(dd == null) { return null; }
	int startIndex = ((Integer)dd[0]).intValue();
	String[][] rvals = new String[((Integer)dd[1]).intValue()][];
	for(int i = 0; i < rvals.length; ++i) {
		rvals[i] = getRow(i + startIndex);
	}
	return rvals;
}

/**
 * Loads the file named by the first argument and shows its text in an AWT frame.
 */
static public void main(String argv[]) throws IOException {
	TableData datam = new YUTableFile(argv[0]);

	Frame frame = new Frame();
	frame.add(new JTextArea(datam.getString()));
	frame.pack();
	frame.setVisible(true);
}
}
