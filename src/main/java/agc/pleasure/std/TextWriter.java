/*
 * Writes lines of text either to a URL connection's output stream or, when the string is not a
 * URL, to a local file. open must succeed before add, and close flushes and releases both writer
 * and stream.
 */
package agc.pleasure.std;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class TextWriter{
	OutputStream out;
	PrintWriter wrt;

	public TextWriter( String url ){
		openFile( url );
	}

	public TextWriter( ){
	}

	public void openFile( String url ){
		try {
			open( url );
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes only the last name component, so the file is opened relative to the current
	 * directory.
	 */
	public void openFile( File file ){
		openFile( file.getName() );
	}

	// Writes through a URL connection, or to a local file if the string is not a URL
	void open( String url ) throws IOException{
		try{
			URL netFile = new URL( url );
			URLConnection tmpUC = netFile.openConnection();
			tmpUC.setDoOutput( true );
			out = tmpUC.getOutputStream();
			wrt = new PrintWriter( out );
		}catch( MalformedURLException ex ){
			// A plain name such as "test" has no scheme, so it lands here and becomes a local
			// file.
			out = new FileOutputStream( url );
			wrt = new PrintWriter( out );
		}
	}

	public void add( String str ){
		// The writer has no autoflush, so output is only sure to reach the stream at close.
		wrt.println( str );
	}

	public void close(){
		try {
			wrt.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		TextWriter thi = new TextWriter();
		thi.openFile( "test" );

		// The embedded newline writes two lines in one call.
		thi.add( "1line\n2line" );
		thi.add( "3line" );
		thi.add( "4line" );
		thi.close();
	}

}
