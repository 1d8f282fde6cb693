/*
 * Reads and writes tables stored as delimited text lines, comma-separated and decoded as Shift_JIS
 * by default. Loading reads every line and splits it with toArray into an array in which empty
 * items are null. It stores these rows and takes the widest row's length as the column count. save
 * writes the rows back with empty text for null cells, and saveSettingsTo copies a key column and
 * a value column into a Properties object.
 */
package agc.datatype.text;

import com.lanlaren.pub.enterprize.Table;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

import std.io.Fopen;

/**
* 区切り文字で列を分けたテキストファイルを読み書きする表。<br>
*/
public class TextTableFile extends TableData {
	/**
	 * Used for both reading and writing; the loading constructors always read with this default
	 * because none of them sets it.
	 */
	protected String encoding = "SJIS";
	protected char separator = ',';

	public TextTableFile(){}

	public TextTableFile(int rows, int columns) { super(rows,columns); }

	public TextTableFile(TableData table) {
		super(table);
	}

	public TextTableFile(Table table){
		super(table);
	}

	public TextTableFile(String filename) throws IOException {
		load(filename);
	}

	public TextTableFile(File filename) throws IOException {
		load(filename.getPath());
	}

	public TextTableFile(InputStream in) throws IOException {
		load(in);
	}

    // 列区切りをカスタマイズできるように
	public TextTableFile(String filename,char separator) throws IOException {
		this.separator = separator;
		load(filename);
	}

	public TextTableFile(InputStream in,char separator) throws IOException {
		this.separator = separator;
		load(in);
	}

	public void load(String filename) throws IOException {
		Fopen fo = new Fopen( filename, "r" );
		load(fo.in());
		fo.close();
	}

	public void load(InputStream in) throws IOException {
		LineNumberReader r = new LineNumberReader(
			new InputStreamReader( in, encoding )
		);
		String line = r.readLine();
		Vector vector = new Vector();
		int columns = 0;
		while(line != null) {
			// Each line is split twice, once to measure it and once to store it, and at most 9999
			// items are kept per line.
			int l = toArray(line,separator,9999).length;
			if( l > columns )
				columns = l;
			vector.addElement(toArray(line,separator,9999));
			line = r.readLine();
		}
		data = new String[vector.size()][];
		vector.copyInto(data);
		// Resetting the counts replaces any earlier content, while startRow is left as it was.
		rowCount = data.length;
		columnCount = columns;
	}

	public void save(String filename) throws IOException {
	Fopen fo = new Fopen( filename, "w" );
	PrintWriter w = new PrintWriter(
			new OutputStreamWriter( fo.out(), encoding )
		);
		for(int i=0; i<rowCount; i++) {
			// Each row is written with its own length, so short rows stay short and are not padded
			// to columnCount.
			for(int j = 0;j < data[i].length; j++){
				String s = data[i][j];
				if( s == null ) {
					s = "";
				}
				w.print(s);
				
				if( j != data[i].length - 1 ) {
					w.print( "," );	// <- comma
				}
			}
			w.println();
		}
		w.close();
	}

	/**
	 * "a,,b" gives "a", null, "b"; "a," gives "a", null; and an empty line gives one null item.
	 * Once max items are collected, the rest of the line is dropped.
	 */
	static String[] toArray(String s,char separator, int max) {
		char[] chars = new char[ s.length() ];
		s.getChars(0,chars.length,chars,0);

		Vector v = new Vector();

		int previousPos = -1;
		int pos=0;

		// 区切り文字または行末ごとに1項目を切り出す。空の項目はnull
		while( true ) {
			if( pos == chars.length ||
				chars[pos] == separator ) {
				// previousPos is the last separator seen, or -1 at the start, so size is the
				// item's length between the two positions.
				int size = pos - previousPos - 1;
				if( size > 0 ) {
					v.addElement(new String(chars,previousPos+1,size));		
				} else {
					v.addElement(null);	
				}
				previousPos=pos;
				if( v.size() >= max ) {
					break;
				}
			}

			pos++;
			// The loop runs once more with pos equal to the length, so the last item is cut off at
			// the line end.
			if( pos > chars.length ) {
				break;
			}
		}

		String[] result = new String[v.size()];
		v.copyInto(result);
		return result;
	}

	/**
	* keyColumn列をキー、valueColumn列を値としてPropertiesに入れる。<br>
	* nullのセルがある行は飛ばす
	*/
	public void saveSettingsTo(Properties p) {
		saveSettingsTo(p,0,1);
	}

	public void saveSettingsTo(Properties p,int keyColumn,int valueColumn) {
		// Counts start after the rows skipped by startRow, and a key or value column outside the
		// table adds nothing.
		int rowCount = getRowCount();
		int columnCount = getColumnCount();

		if( keyColumn < 0 ||
			keyColumn >= columnCount ||
			valueColumn < 0 ||
			valueColumn >= columnCount ) {

			return;
		}

		for(int i=0;i<rowCount; i++) {
			String key = (String)getValueAt(i, keyColumn);
            if( key == null ) continue;

            String value = (String)getValueAt(i, valueColumn);
            if( value == null ) continue;

           // Rows with equal keys replace earlier entries, so the last such row wins.
           p.put(key,value);
	   }
	}

	public static void main(String[] args) throws IOException {
		// Loads the file named in the first argument, then shows an empty window.
		new TextTableFile(args[0]);

        Frame fr = new Frame();
        fr.pack();
        fr.setVisible(true);
        
	}
}
