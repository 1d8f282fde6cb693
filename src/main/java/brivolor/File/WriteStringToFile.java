/*
 * Writes text to a file path or URL in two ways. send writes one string through a fresh stream and
 * closes it. OpenFile instead keeps a stream in the static fields addout and addp; add prints a
 * line to that stream and close ends it. Since those fields are static, every instance shares one
 * open output.
 */
package brivolor.File;

import java.awt.Frame;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.JOptionPane;

public class WriteStringToFile{

	public WriteStringToFile(String filename,String argname) {
		send(filename,argname);
	}

	public WriteStringToFile(){
	}

	public void setProperty(String filename,String argname) {
		send(filename,argname);
	}

	/**
	 * Only a MalformedURLException switches to a FileOutputStream, which truncates any existing
	 * file; errors at that point are dropped silently.
	 */
	void send(String filename,String argname) {
		try {
			URL url = new URL(filename);
			URLConnection connection = url.openConnection();
			connection.setDoOutput(true);
			OutputStream ostream = connection.getOutputStream();
			send(ostream,argname);
			ostream.close();
		} catch (MalformedURLException e) {
			try{
				FileOutputStream fostream = new FileOutputStream(filename);
				send(fostream,argname);
				fostream.close();
			}catch (IOException e3){
			}
		} catch (IOException e) {
			e.printStackTrace();
  		}
	}

	static void send(OutputStream ostream,String argname) {
		PrintStream ps = new PrintStream(ostream);
		ps.println(argname);
  	}

	static OutputStream addout;
	static PrintStream addp;

	public void OpenFile(String filename) {
		open(filename);
	}

	private Vector bufferVector = new Vector();
	/**
	 * With append true, opening happens only if the old file was read in full. With append false,
	 * isCorrectExit keeps its earlier value, which starts out false.
	 */
	public void OpenFile(String filename,boolean append) {
		if (append){
			bufferVector.removeAllElements();
			load(filename);
		}
		// Opening truncates the file, so it comes after the old lines are saved in bufferVector;
		// those lines are then written back in order before any new add.
		if (isCorrectExit) open(filename);
		for (int i=0;i<bufferVector.size();i++)
			add((String)bufferVector.elementAt(i));
	}

	/**
	 * When true, load failures beep and show a dialog owned by the hidden Frame dummy.
	 */
	boolean isErrorMessageDraw = true;
	boolean isCorrectExit = false;
	/**
	 * isCorrectExit becomes true only when the stream load reads through to the end.
	 */
	private void load(String aFileName){
		isCorrectExit = false;
		try {
			FileInputStream istream = new FileInputStream(aFileName);
			load(istream);
			istream.close();
		} catch (FileNotFoundException e2) {
			if (isErrorMessageDraw){
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(dummy,aFileName + " : "+  "File not found");
			}
		} catch (IOException e2) {
			if (isErrorMessageDraw){
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(dummy,"IOException is occured in ReadGuiFile\n");
			}
		}
	}

	Frame  dummy = new Frame();
	private void load(InputStream istream) {
		int count = 0;
		String line="";
		try{
			InputStreamReader isreader = new InputStreamReader(istream);
			LineNumberReader  lineno = new LineNumberReader(isreader);
			count = 0;
	   		line = "";
	   		while ((line = lineno.readLine()) != null){
				bufferVector.addElement(line);
				count++;
	   		}
			System.out.println(""+bufferVector.size()+"行のデータが存在します。");
			isreader.close();
			lineno.close();
			isCorrectExit = true;
		} catch (IOException e){
			if (isErrorMessageDraw){
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(dummy,"IOException is occured in ReadGuiFile\n");
			}
		}
	}

	void open(String filename) {
		try {
			URL url = new URL(filename);
			URLConnection connection = url.openConnection();
			connection.setDoOutput(true);
			addout = connection.getOutputStream();
			addp = new PrintStream(addout);
  		} catch (MalformedURLException e) {
			try{
				addout = new FileOutputStream(filename);
				addp = new PrintStream(addout);
			}catch (IOException e3){
			}
		} catch (IOException e) {
			e.printStackTrace();
  		}
	}

	/**
	 * Writes to whichever stream the latest OpenFile opened, whatever instance calls it; some open
	 * must come first, or addp is null.
	 */
	public static void add(String argname) {
		addp.println(argname);
  	}

	public void close(){
		try{
			addout.close();
		} catch (MalformedURLException e){
			try{
				addout.close();
			} catch (IOException e2){}
		} catch (IOException e){}
	}

	public static void main(String args[]){
		WriteStringToFile wtf = new WriteStringToFile();
		wtf.OpenFile("test");
		add("1line\n2line");
		add("3line");
		add("4line");
		wtf.close();
	}
}
