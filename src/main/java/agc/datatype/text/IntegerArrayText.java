/*
 * Reads a text file holding one integer per line into an int array, trimming each line and
 * skipping blank lines and lines starting with "#". The static load creates a reader, loads the
 * file and returns the array.
 */
package agc.datatype.text;

import java.io.IOException;
import java.io.LineNumberReader;

import std.basic.IntVector;
import std.basic.Str;
import std.io.Fopen;

public class IntegerArrayText {

	int[] data;

	/**
	* asciiとして読み込む。\nで改行。空行と#で始まる行もOK
	*/
	public void loadSimpleAscii(String filename) throws IOException {
		Fopen fo = new Fopen( filename, "r" );
		LineNumberReader ln = fo.getLineNumberReader();
		String line = ln.readLine();
		IntVector files = new IntVector();

		while(line != null) {
			line=line.trim();
			if( line.length() != 0 && line.startsWith("#") == false ) {
				files.addElement( Str.parseInt(line) );
			}
			line=ln.readLine();
		}

		// The array is sized to the count of parsed lines, so an input with no numbers gives an
		// empty array.
		data = new int[ files.size() ];

		files.copyInto( data );
	}


	public int[] getIntArray() {
		return data;
	}

	public static int[] load(String filename) throws IOException {
		IntegerArrayText r = new IntegerArrayText();
		r.loadSimpleAscii(filename);
		return r.getIntArray();
	}

}
