/*
 * Holds one TCP connection to a server and offers line-based sends and binary reads over it.
 * openConnection() must succeed before the other calls do anything; it creates the socket with a
 * ten-second read timeout and wraps its streams. Text goes out as Shift_JIS through an
 * auto-flushing PrintWriter, and replies come in through a buffered DataInputStream. Connection
 * errors are printed and shown in a dialog, and close() shuts the raw streams and the socket.
 */
package branodex.pleasure.dboperator;

import branodex.common.StaticMethod;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

public class NetCommunicater {
	protected Socket socket;
	protected InputStream isNet;
	protected OutputStream osNet;
	protected PrintWriter pwNet;
	protected DataInputStream dsNet;
	
	protected StaticMethod SM;
	
	public NetCommunicater(){
		
	}
	public boolean openConnection(String hostName, int port){
		try{

			socket = new Socket(hostName, port);

			// Reads that wait longer than 10,000 ms throw SocketTimeoutException, which the read
			// methods catch as an IOException.
			socket.setSoTimeout(10000);
			
			osNet = socket.getOutputStream();
			isNet = socket.getInputStream();
			dsNet = new DataInputStream(new BufferedInputStream(isNet));
			pwNet = new PrintWriter(
				new BufferedWriter(new OutputStreamWriter(osNet,"SJIS")), true);

		}catch(UnknownHostException e){
			e.printStackTrace();
			System.out.println("error: "+e);
			JOptionPane.showMessageDialog(
				null, "ホスト名が不明です。", "Error",JOptionPane.ERROR_MESSAGE);
			return false;
		}catch(SecurityException e){
			e.printStackTrace();
			System.out.println("error: "+e);
			JOptionPane.showMessageDialog(
				null, "サーバとの接続に失敗しました。", "Error",JOptionPane.ERROR_MESSAGE);
			return false;
		}catch(IOException e){
			e.printStackTrace();
			System.out.println("error: "+e);
			JOptionPane.showMessageDialog(
				null, "サーバとの接続に失敗しました。", "Error",JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	public void writeString(String s){
		if (pwNet == null) return;
		pwNet.print(s);
		pwNet.flush();
	}

	public void println(String s){
		if (pwNet == null) return;
		pwNet.println(s);
		pwNet.flush();
	}
	/**
	 * Reads a string in DataInput's modified UTF-8 format, a two-byte length followed by the
	 * bytes. It returns null before any connection or on an error, including a timeout.
	 */
	public String readString(){
		if (dsNet == null) return null;
		String s=null;
		try{
			s = dsNet.readUTF();
		}catch(IOException e){
			e.printStackTrace();
			System.out.println("error: "+e);
		}
		return s;
	}
	/**
	 * Returns false before any connection, on an error, or when the server sends false, so callers
	 * cannot tell these cases apart.
	 */
	public boolean readBoolean(){
		if(dsNet == null) return false;
		boolean b;
		try{
			b = dsNet.readBoolean();
		}catch(IOException e){
			e.printStackTrace();
			System.out.println("error: "+e);
			return false;
		}
		return b;
	}

	/**
	 * Gives the raw socket input, not the buffered dsNet wrapper.
	 */
	public InputStream getInputStream(){
		return isNet;
	}

	/**
	 * Closes the input, output and socket in that order; an exception from one skips the closes
	 * after it.
	 */
	public void close(){
		try{
			isNet.close();
			osNet.close();
			socket.close();
		}catch(IOException e){
			e.printStackTrace();
			System.out.println("error: "+e);
		}
	}
}
