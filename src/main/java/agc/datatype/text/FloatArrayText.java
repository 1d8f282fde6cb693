package agc.datatype.text;

import java.io.File;
import java.io.IOException;
import java.io.LineNumberReader;

import std.basic.FloatVector;
import std.basic.Str;
import std.io.Fopen;

public class FloatArrayText {

	float[] data;

	public FloatArrayText() {
	}

	/**
	 * Lines are parsed by Str.parseFloat; blank lines and lines starting with # are skipped.
	 */
	public FloatArrayText(String filename) throws IOException {
		loadSimpleAscii(filename);
	}

	public FloatArrayText(File filename) throws IOException {
		loadSimpleAscii(filename.getPath());
	}

	/**
	* asciiとして読み込む。\nで改行。空行と#で始まる行もOK
	*/
	public void loadSimpleAscii(String filename) throws IOException {
		Fopen fo = new Fopen( filename, "r" );
		LineNumberReader ln = fo.getLineNumberReader();
		String line = ln.readLine();
		FloatVector files = new FloatVector();

		while(line != null) {
			line=line.trim();
			if( line.length() != 0 && line.startsWith("#") == false ) {
				files.addElement( Str.parseFloat(line) );
			}
			line=ln.readLine();
		}

		// Values are copied into an exact-size array, so an empty file gives length 0.
		data = new float[ files.size() ];

		files.copyInto( data );
	}


	public float[] getFloatArray() {
		return data;
	}

	public static float[] load(String filename) throws IOException {
		FloatArrayText r = new FloatArrayText();
		r.loadSimpleAscii(filename);
		return r.getFloatArray();
	}

}
