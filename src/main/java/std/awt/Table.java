/*
 * Grid of rows by columns floats with row and column titles, readable from and writable to a
 * whitespace-separated text format. The file holds the row count, the column count, then every
 * value row by row. save(PrintStream) writes the same layout back, so a saved table can be
 * reloaded.
 */
package std.awt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URL;

import std.io.TextInputStream;

public class Table {
    public int rows, columns;           // 値の個数
    public float[][] value;
    public String[] rowName, columnName;
    public String[] rowUnit, columnUnit;

    public Table(int n, int m) {
	rows = n;
	columns = m;
	value = new float[n][m];
	initTitles();
    }
    
    public Table(URL src, String fname) {
	try {
	    TextInputStream is = new TextInputStream(src, fname);
	    rows = is.readInt();
	    columns = is.readInt();
	    value = new float[rows][columns];
	    for(int i=0; i<rows; i++) {
		for(int j=0; j<columns; j++) {
		    value[i][j] = is.readFloat();
		}
	    }
	    is.close();
	}
	catch (Exception e) {
	    System.err.println(e);
	    throw new Error("File I/O Error!");
	}
	initTitles();
    }

    public void save(String dir, String fname) {
	try {
	    File sv = new File(dir, fname);
	    FileOutputStream cls = new FileOutputStream(sv);
	    PrintStream ps = new PrintStream(cls);
	    save(ps);
	    cls.close();
	    ps.close();
	} catch(Exception e) {
	    System.err.println(e);
	    throw new Error("File I/O Error!");
	}
    }

    public void save(PrintStream ps) {
	ps.println(rows + " " + columns);
	for(int i=0; i<rows; i++) {
	    for(int j=0; j<columns; j++) {
		ps.print(value[i][j] + " ");
	    }
	    ps.println();
	}
    }


    // 表の表示
    public void print(PrintStream pt) {
	if(columnName != null) {
	    // The header starts with "*" so that it sits above the row-title column.
	    pt.print("*  ");
	    for(int i=0; i<columns; i++) {
		pt.print(columnName[i] +  " ");
	    }
	    pt.println();
	}
	for(int i=0; i<rows; i++) {
	    if(rowName != null) {
		pt.print(rowName[i] +  "  ");
	    }
	    for(int j=0; j<columns; j++) {
		pt.print(value[i][j] +  " ");
	    }
	    pt.println();
	}
    }
    
    private void initTitles() {
	// 行のタイトル名
	rowName = new String[rows];
	for(int i=0; i<rows; i++) {
	    // Rows are titled from 1, so row 0 prints as "1".
	    rowName[i] = Integer.toString(i+1);
	}
	// 列のタイトル名
	columnName = new String[columns];
	for(int i=0; i<columns; i++) {
	    char[] c = new char[1];
	    // Columns are titled by letter, so 0 is "A" and 2 is "C"; past 26 columns the character
	    // codes continue beyond 'Z'.
	    c[0] = (char)('A' + i);
	    columnName[i] = new String(c);
	}
    }
}
