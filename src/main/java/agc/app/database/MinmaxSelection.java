/*
 * Maps a selection's row and column indexes onto a parent table by adding minRow or minColumn.
 * Counts are max minus min, so the max values are exclusive.
 */
package agc.app.database;

import com.lanlaren.pub.enterprize.Selection;

/**
 * Picks the rows minRow..maxRow-1 and the columns minColumn..maxColumn-1 of a parent table.
 */
public class MinmaxSelection implements Selection{
int minRow;
int minColumn;
int maxRow;
int maxColumn;
public MinmaxSelection( int minRow, int minColumn, int maxRow, int maxColumn){
	this.minRow = minRow;
	this.minColumn = minColumn;
	this.maxRow = maxRow;
	this.maxColumn = maxColumn;
}
public int getRowCount(){
	return maxRow - minRow;
}
public int getColumnCount(){
	return maxColumn - minColumn;
}
/**
 * With minRow 2 and maxRow 5 there are 3 rows, and index 0 maps to parent row 2.
 */
public int getRowIndex( int rowIndex ){
	return minRow + rowIndex;
}
public int getColumnIndex( int columnIndex ){
	return minColumn + columnIndex;
}

}
