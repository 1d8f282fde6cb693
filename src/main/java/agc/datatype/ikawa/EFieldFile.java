/*
 * Reads the real part of one MAFIA E-field component from a text file into a flat float vector, in
 * the order the values appear. The String and URL loaders open the source, record its path and
 * pass it to the Fopen loader. That loader scans for the EFieldRe section header and hands each
 * following line to parseLine until a line starting with '*'.
 */
package agc.datatype.ikawa;

import java.io.EOFException;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.URL;

import std.basic.D;
import std.basic.FloatVector;
import std.basic.Msg;
import std.basic.Str;
import std.geo.Mus;
import std.io.Fopen;

/**
* MAFIA E-field output file object.
*/
public
class EFieldFile {
	protected
	String pathname;

	/**
	 * Cleared at the start of every load, so loading again replaces the values rather than
	 * appending to them.
	 */
	protected
	FloatVector values = new FloatVector();

	/** ctor */
	public
	EFieldFile() {
	}

	/** ctor */
	public
	EFieldFile( String a_filename )
		throws IOException
	{
		loadFile( a_filename );
	}
	//----------------------------------------------------------------------
	/** getter <br> access to values in index order.*/
	public
	FloatVector
	getValueVector() {
		return values;
	}

	//----------------------------------------------------------------------
	/** @param a_filename 読み込むファイル名 */
	public
	void
	loadFile( String a_filename )
		throws IOException
	{
		Fopen fopen = new Fopen( a_filename, "r" );
		this.pathname = fopen.getPath();
		loadFile( fopen );
		fopen.close();
	}
	/** @param a_url 読み込むURL */
	public
	void
	loadFile( URL a_url )
		throws IOException
	{
		Fopen fopen = new Fopen( a_url, "r" );
		this.pathname = fopen.getPath();
		loadFile( fopen );
		fopen.close();
	}
	//----------------------------------------------------------------------
	/** @param a_fopen 読み込むファイル */
	protected
	void
	loadFile( Fopen a_fopen )
		throws IOException
	{
		try {
			values.removeAllElements();
			LineNumberReader reader = a_fopen.getLineNumberReader();
			String line;
			int state = 0;
			int lineCount = 0;
			reading:
			while( ( line = reader.readLine() ) != null ) {
				switch( state ) {
				case 0:
					// read until
					// ----- SYMBOL = EFieldRe -----
					if( line.trim().toLowerCase().startsWith( "----- symbol = efieldre" ) ) {
						// The line right after the header is read and discarded without being
						// parsed; reaching EOF at that point is an error.
						line = reader.readLine();
						if( line == null ) {
							throw new EOFException( "Unexpected EOF!" );
						}
						state = 1;
					}
					break;
				case 1:
					// '*' で始まる行までを値として読む
					if( line.trim().startsWith( "*" ) ) {
						break reading;
					}
					parseLine( line );
					break;
				}
				lineCount ++;
				// lineCount counts every line handled by the switch, including those skipped
				// during the header search, so progress is reported every 5000 lines, not every
				// 5000 values.
				if( ( lineCount % 5000 ) == 0 ) {
					Msg.sayln( "  ..reading " + values.size() );
				}
			}
			D.b( "Number of values is " + values.size() );
		} catch( IOException ioe ) {
			throw a_fopen.handleException( ioe );
		} catch( NumberFormatException nfe ) {
			nfe.printStackTrace();
			throw a_fopen.handleException( nfe );
		}
	}
	//----------------------------------------------------------------------
	public
	static
	void
	main( String[] args )
		throws IOException
	{
		new EFieldFile().loadFile( args[ 0 ] );
	}
	//----------------------------------------------------------------------
	protected
	void
	parseLine( String a_line ) {
		// Tokens are split on spaces, tabs and commas, so a line "1.0, -2e3" adds 1.0 and -2000.0.
		// A token that is not a number throws NumberFormatException, which loadFile passes to
		// handleException and whose result it throws.
		String[] tokens = Str.toArray( a_line, " \t," );
		for( int ii = 0 ; ii < tokens.length ; ii ++ ) {
			float value = Float.valueOf( tokens[ ii ] ).floatValue();
			values.addElement( value );
		}
	}
	//----------------------------------------------------------------------
	public
	void
	saveFile( String a_filename )
		throws IOException
	{
		throw new RuntimeException( "Unimplemented method:" );
	}
	//----------------------------------------------------------------------
	public
	void
	setGeo( Mus a_mus ) {
		throw new RuntimeException( "Unimplemented method:" );
	}
}
