/*
 * Maps a list of column names onto column positions in a parent table, so callers see only those
 * columns, in the requested order, while row indices pass through unchanged.
 */
package agc.app.database;

import com.lanlaren.pub.enterprize.Selection;
import com.lanlaren.pub.enterprize.Table;

public class ColumnNameSelection implements Selection{
Table parent;
int columnList[];
public ColumnNameSelection( Table parent, String[] columnNames){
	this.parent = parent;
	columnList = new int[columnNames.length];
	for( int ii=0; ii<columnNames.length;ii++){
		boolean found = false;
		// The scan stops at the first match, so for parent columns a,b,c and names {c,a}
		// columnList becomes {2,0}.
		for( int jj=0; jj<parent.getColumnCount() && !found;jj++){
			if( parent.getColumnName(jj).equals(columnNames[ii]) ){
				columnList[ii] = jj;
				found = true;
			}
		}
		// One unmatched name fails the whole construction.
		if( !found){
			throw new RuntimeException("Column name not found: "+
columnNames[ii] );
		}
	}
}
public int getRowCount(){
	return parent.getRowCount();
}
public int getColumnCount(){
	return columnList.length;
}
public int getRowIndex( int rowIndex ){
	return rowIndex;
}
public int getColumnIndex( int columnIndex ){
	return columnList[ columnIndex];
}

}
