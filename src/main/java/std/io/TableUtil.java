/*
 * Reads and reshapes tables of strings. readTable sets up a StreamTokenizer so fields are split
 * only by tabs, lines end at CR or LF, and '#' starts a comment; the first line gives the row
 * count and each following line becomes one String[] row, built from readString calls until it
 * returns null at the line end. readInt, readFloat and skipToNextLine use the same readString, and
 * toString and getColumns work on the resulting arrays.
 */
package std.io;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

//===============
// TableUtil
//===============

public class TableUtil 
{
    /*=============================
     * TableUtil.toString(String)
     *=============================*/
    public static String toString(String[][] tableStrings,
                                  String colSep, String rowSep)
    {
        String result =  "";

        for(int i = 0 ; i < tableStrings.length ; i++) {
            for(int j = 0 ; j < tableStrings[i].length ; j++) {
                // colSep goes only between cells, while rowSep follows every row including the
                // last: {{"a","b"},{"c"}} with "," and "\n" gives "a,b\nc\n".
                result = result+ tableStrings[i][j];
                if(j != tableStrings[i].length - 1)
                    result = result + colSep;
            }
            result = result + rowSep;
        }
        return result;
    }

    /*============================
    * TableUtil.getColumns(String) 
    *=============================*/
    public static String[][] getColumns(String[][] tableStrings, int column[])
    {
        String[][] result = new String[tableStrings.length][column.length];

        for(int i = 0 ; i < tableStrings.length ; i++) {
            for(int j=0 ; j < column.length ; j++) {
                // A row too short for a requested index gets "" so every result row has
                // column.length cells; indexes must be non-negative.
                if(tableStrings[i].length > column[j])
                    result[i][j] = tableStrings[i][column[j]];
                else
                    result[i][j] = "";
            }
        }
        return result;
    }

    //==================
    // Read table
    //===================
    public static String[][] readTable(File file) 
	throws IOException
    {
	InputStream in = new BufferedInputStream(new FileInputStream(file));
	String[][] table =  readTable(in);
	in.close();
	return table;
    }
	
    public static String[][] readTable(URL url) 
	throws IOException
    {
	InputStream in = new BufferedInputStream(url.openStream());
	String[][] table =  readTable(in);
	in.close();
	return table;
    }
	
    //===========================================
    //  readTable(InputStream in)
    //===========================================
    public static String[][] readTable(InputStream in)
	throws IOException
    {
	StreamTokenizer tok = new StreamTokenizer(in);

	// After resetSyntax and wordChars(0,255) every character is a word character; only tab, LF and
	// CR are then made whitespace, so a space stays inside a field.
	tok.resetSyntax();
	tok.wordChars(0,255);
	tok.whitespaceChars('\t','\t');
	tok.whitespaceChars('\n','\n');
	tok.whitespaceChars('\r','\r');
	tok.commentChar('#');
	// Line ends come back as TT_EOL, which readString maps to null to mark the end of a row.
	tok.eolIsSignificant(true);
	return readTable(tok);
    }

    //===========================================
    //  readTable(StreamTokenizer tok)
    //===========================================
    public static String[][] readTable(StreamTokenizer tok)
	throws IOException
    {
	// Only the first field of the first line is the count; the rest of that line is discarded.
	// Exactly that many following lines are read, so a blank or comment-only line counts as an
	// empty row, and running out of lines raises EOFException.
	int row = readInt(tok);
	skipToNextLine(tok);

	String[][] table = new String[row][];

	for(int i = 0 ; i < row ; i++) {
	    table[i] = readOneLine(tok);
	}
	return table;
    }

    //===========================================
    //  String[] read one line from StreamTokenizer
    //===========================================
    public static String[] readOneLine(StreamTokenizer tok)
	throws IOException
    {
	Vector v = new Vector();

	String token;
	// The loop stops only at a line end; end of file inside a row throws, so the last row needs a
	// trailing line break.
	while((token = readString(tok)) != null) {
	    v.addElement(token);
	}

	String[] stringLine = new String[v.size()];
	for(int i = 0 ; i < stringLine.length ; i++)
	    stringLine[i] = (String)v.elementAt(i);
	return stringLine;
    }

    //===========================================
    //   skipToNextLine
    //===========================================
    public static  void skipToNextLine(StreamTokenizer tok)
	throws IOException
    {
	while(readString(tok) != null)	;
    }

    //===========================================
    //    int  readInt()
    //===========================================
    public static int readInt(StreamTokenizer tok)
	throws IOException
    {
	String token = readString(tok);
	if(token == null)
	    throw new IOException(
		  "Unexpected end of line (Integer number expected) "+
		  "at line "+ tok.lineno());
	try {
	    // A field may hold spaces, so only its first space-separated part is parsed: "3 rows"
	    // gives 3.
	    return Integer.parseInt(
		   new StringTokenizer(token).nextToken(" "));
	}
	catch(Exception e) {
	    throw new IOException("Bad integer number '" + token 
				  +"' at line +"+tok.lineno());
	}
    }

    //===========================================
    //    float  readFloat()
    //===========================================
    public static float readFloat(StreamTokenizer tok)
	throws IOException
    {
	String token = readString(tok);
	if(token == null)
	    throw new IOException(
		  "Unexpected end of line (Integer number expected) "+
		  "at line "+ tok.lineno());
	try {
	    (new StringTokenizer(token)).nextToken(" ");
	    return Float.valueOf(token).floatValue();
	}
	catch(Exception e) {
	    throw new IOException("Bad float number '" + token
				  +"' at line +"+tok.lineno());
	}
    }

    //===========================================
    //    String  readString()
    //===========================================
    public static String readString(StreamTokenizer tok)
	throws IOException
    {
	// A line end yields null, a word its text, and end of file an EOFException.
	switch(tok.nextToken()) {
	case StreamTokenizer.TT_EOL:
	    return null;

	case StreamTokenizer.TT_EOF:
	    throw new EOFException(
		  "Enexpected EOF at line "+tok.lineno());

	case StreamTokenizer.TT_WORD:
	    return tok.sval;

	default:
	    throw new IOException(
		  "Unknown error at line "+tok.lineno());
	}	
    }
}
