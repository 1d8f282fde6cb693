/*
 * Reads a table from a delimited text file, with a comma as the default delimiter; an IOException
 * from building the table reaches the caller.
 */
package agc.gui.base;

import agc.datatype.text.TextTableFile;

import java.io.IOException;

public class CSVInterpreter extends TableInterpreter{

	public CSVInterpreter(String filename, char delim) throws IOException{
		setTable(new TextTableFile(filename, delim));
	}

	public CSVInterpreter(String filename) throws IOException{
		this(filename, ',');
	}
}
