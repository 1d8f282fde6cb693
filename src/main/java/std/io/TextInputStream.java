/*
 * Reads whitespace-separated words and numbers from a file, URL or stream, one token per call.
 * Every constructor funnels into the InputStream one, which sets up a StreamTokenizer where any
 * character belongs to a word except tab, CR, LF and space; the File and URL forms then record a
 * path for error messages. Each read method takes the next token and converts it, and failures go
 * through exception or eofException so the message carries the tokenizer state and that path.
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

//=========================
// TextInputStream
//=========================
public class TextInputStream 
{
    /**
     * Read only when a stream is constructed, so a change affects streams created afterward; 0
     * means no comment character.
     */
    public static char        commentChar = 0;

    protected StreamTokenizer input;
    protected InputStream     stream;
    /**
     * Stays null when built from a bare InputStream, and is then printed as "null" in messages.
     */
    protected String          path;		// for error message

    public TextInputStream(URL url) 
	    throws IOException
    {
	this(new BufferedInputStream(url.openStream()));
	path = url.getFile();
    }

    public TextInputStream(URL base, String spec)
	    throws IOException
    {
	this(new URL(base,spec));
    }

    public TextInputStream(File file) throws IOException
    {
	this(new FileInputStream(file));
	path = file.getPath();
    }
	
    public TextInputStream(String dir, String file) throws IOException 
    {
	this(new File(dir,file));
    }

    public TextInputStream(InputStream in)
    {
	this.stream = new BufferedInputStream(in);
	// resetSyntax also turns off number parsing, so numbers arrive as TT_WORD and are parsed from
	// sval; the TT_NUMBER branches below matter only if a caller enables parseNumbers through
	// getStreamTokenizer.
	input = new StreamTokenizer(in);
	input.resetSyntax();
	input.wordChars(0,255);
	input.whitespaceChars('\t','\t');
	input.whitespaceChars('\n','\n');
	input.whitespaceChars('\r','\r');
	input.whitespaceChars(' ',' ');

	if(commentChar != 0) {
	    input.commentChar(commentChar);
	}
    }

    public void close()
	    throws IOException
    {
	stream.close();
    }

    public void skipWord() 
	    throws IOException
    {
	switch(input.nextToken()) {
	case StreamTokenizer.TT_WORD:
	case StreamTokenizer.TT_NUMBER:
	    return;

	case StreamTokenizer.TT_EOF:
	    throw eofException(
		     "End of file reached while skipping a word");

	default:
	    throw exception("Bad Data Format: (Need a word) ");
        }
    }

    public String readWord() 
	    throws IOException
    {
	switch(input.nextToken()) {
	case StreamTokenizer.TT_WORD:
	    return input.sval;	
	
	case StreamTokenizer.TT_NUMBER:
	    return String.valueOf(input.nval);

	case StreamTokenizer.TT_EOF:
	    throw eofException(
		     "End of file reached while reading a word");

	default:
	    throw exception("Bad Data Format: (Need a word) ");
        }
    }

    public int readInt() 
	    throws IOException
    {
	switch(input.nextToken()) {
	case StreamTokenizer.TT_NUMBER:
	    return (int)input.nval;	
	
	case StreamTokenizer.TT_WORD:
	    // A word that is not an integer raises NumberFormatException unwrapped, unlike readFloat,
	    // which converts it.
	    return Integer.parseInt(input.sval);

	case StreamTokenizer.TT_EOF:
	    throw eofException(
		     "End of file reached while reading an integer number");

	default:
	    throw exception("Bad Data Format: "
			    +"(Need an integer number) ");
        }
    }

    public long readLong() 
	    throws IOException
    {
	switch(input.nextToken()) {
	case StreamTokenizer.TT_NUMBER:
	    return (long)input.nval;	
	
	case StreamTokenizer.TT_WORD:
	    return Long.parseLong(input.sval);

	case StreamTokenizer.TT_EOF:
	    throw eofException(
		     " End of file reached while reading a long integer number");

	default:
	    throw exception("Bad Data Format: "
			    +"(Need a long integer number) ");
        }
    }

    public float readFloat() 
	    throws IOException
    {
	try {
	    switch(input.nextToken()) {
	    case StreamTokenizer.TT_NUMBER:
		return (float)input.nval;	

	    case StreamTokenizer.TT_WORD:
		return Float.valueOf(input.sval).floatValue();
		
	    case StreamTokenizer.TT_EOF:
		throw eofException(
		     "End of file reached while reading a float number");

	    default:
		throw exception("Bad Data Format: "
				+"(Need a float number) ");
	    }
	}
	catch(NumberFormatException ne) {
	    throw exception("Bad Data Format: "
			    +"(Need a float number) ");
	}
    }

    /*-----------------------------------
     * TextInputStream.getStreamTokenizer()
     *----------------------------------*/
    
    public StreamTokenizer getStreamTokenizer()
    {
        return input;
    }

    //==========================
    // exception
    // eofException
    //==========================
    public IOException  exception(String s)
    {
	return new IOException(toMesgString(s));
    }

    public EOFException eofException(String s)
    {
	return new EOFException(toMesgString(s));
    }

    public String toMesgString(String s)
    {
	String str = "";
	// The message has three lines: the tokenizer's own description, which includes its line
	// number, then path, then s.
	str = str  + input + "\n";
	str = str + path +"\n";
	str = str + s;
	return	str;
    }
}
