/*
 * Copies a remote file to a local file by writing first into a temporary file in the working
 * directory and then renaming it to the destination. openConnection asks the server whether the
 * file exists and, if so, requests it; load streams the reply bytes into the temporary file's
 * stream. rename asks the user through a dialog before replacing an existing destination, unless
 * forceOverwrite(true) was called. Every failure sets index to -1.
 */
package agc.pleasure.std;

import agc.pleasure.server.ClientConnection;

import com.lanlaren.pub.appl.I18N;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JOptionPane;

/*
	例)
	Copy copy = new Copy( remote file name, new file name );
	copy.forceOverwrite( true )とすると無条件で上書きします。

	コピーが完了すると反応がないから分かりにくいです。
*/
public class Copy extends ClientConnection{
	File dest, temp;
	FileOutputStream out;
	/**
	 * Stays 1 on success; any failure sets it to -1 and nothing sets it back.
	 */
	public int index = 1;
	static final boolean debug = false;
	boolean overwrite = false;

	public Copy( String remoteFileName, String copyFileName ){
		try{
			dest = new File( copyFileName );
			TimeZone ti = TimeZone.getDefault();
			Calendar cal = new GregorianCalendar(ti);
			Date d = cal.getTime();
			// The name is the two-digit year, month, day, a dash, then hours, minutes and seconds,
			// so two copies started in the same second share one temporary file.
			DateFormat form = new SimpleDateFormat( "yyMMdd-HHmmss" );
			StringBuffer buf = new StringBuffer();
			buf.append( form.format( d ));
			buf.append( ".tmp" );
			temp = new File( buf.toString());

			// Must be open before setFile, because load writes into this field.
			out = new FileOutputStream( temp );
			setFile( remoteFileName );

			// Closed before rename so the temporary file is complete when it is moved.
			out.close();

			rename();
			// Exists here only if the rename did not happen.
			if(temp.exists()){
				temp.delete();
			}
		}catch( Exception ex ){
			index = -1;
			ex.printStackTrace();
		}
	}

	public Copy(){
	}

	public void copy( String remoteFileName, String copyFileName ){
		try{
			dest = new File( copyFileName );
			TimeZone ti = TimeZone.getDefault();
			Calendar cal = new GregorianCalendar(ti);
			Date d = cal.getTime();
			DateFormat form = new SimpleDateFormat( "yyMMdd-HHmmss" );
			StringBuffer buf = new StringBuffer();
			buf.append( form.format( d ));
			buf.append( ".tmp" );
			temp = new File( buf.toString());

			out = new FileOutputStream( temp );
			setFile( remoteFileName );

			out.close();

			rename();
			if(temp.exists()){
				temp.delete();
			}
		}catch( Exception ex ){
			index = -1;
			ex.printStackTrace();
		}
	}

	public void forceOverwrite( boolean overwrite ){
		this.overwrite = overwrite;
	}

	/**
	 * Copies byte by byte to end of stream and closes the input but not the output. On a read or
	 * write error it shows a dialog and marks failure.
	 */
	public void load( InputStream inSt ){
		InputStream in = new DataInputStream( new BufferedInputStream( inSt ));
		try {
			int i;
			while(( i = in.read()) != -1 ){
				out.write( i );
			}
			in.close();
		} catch (IOException e) {
			showMessageDialog( I18N.get("Failed to copy file:") + dest.getName(), I18N.get("I/O ERROR"));
			index = -1;
			e.printStackTrace();
		}
	}

	/**
	 * Sends the line "exists,<name>" and reads one boolean reply. Only on true does it send
	 * "getFile,<name>" followed by the line "end". The local writer named out hides the file
	 * stream field that load writes to.
	 */
	public void openConnection( String host, int port, String remoteFileName ) throws UnknownHostException, IOException{
		StringBuffer buf = new StringBuffer();
		buf.append("exists,");
		buf.append(remoteFileName);
		String tmp = buf.toString();
		Socket socket = new Socket( host, port );
		DataInputStream in = new DataInputStream( new BufferedInputStream( socket.getInputStream() ));
		PrintWriter out = new PrintWriter( socket.getOutputStream(), true );
		out.println( tmp );
		out.flush();
		if( in.readBoolean()){
			buf = new StringBuffer();
			buf.append("getFile,");
			buf.append(remoteFileName);
			buf.append("\nend");
			out.println( buf.toString());
			out.flush();
			load( in );
		}
		in.close();
		out.close();
		socket.close();
	}

	public void rename(){
		if(!dest.exists()){
			if(!temp.renameTo( dest )){
				index = -1;
			}
		}else{
			int i = -1;
			if(!overwrite){
				i = JOptionPane.showConfirmDialog(
				new Frame(), 
				dest.toString() + I18N.get("is already exists. Overwrite it ?"), 
				I18N.get("Copy File"),
				JOptionPane.YES_NO_OPTION );
			}else{
				i = JOptionPane.YES_OPTION;
			}
			if( i == JOptionPane.YES_OPTION ){
				// File.renameTo does not reliably replace an existing file on every platform, so
				// the old one is removed first.
				dest.delete();
				if(!temp.renameTo( dest )){
					index = -1;
				}
			}else{
				// Declining the overwrite counts as a failure, and the caller then deletes the
				// temporary file.
				index = -1;
			}
		}
	}

	public static void main(String[] args) {
		if( args.length != 2 ){
			System.err.println("Arguments: [fromeFilename] [toFileName]");
		}else if( args.length == 2 ){
			new Copy( args[0], args[1] );
		}
	}
}
