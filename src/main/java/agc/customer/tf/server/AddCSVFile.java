/*
 * Appends the first line of a given file, ended with CR LF, to the end of a fixed write.csv. It
 * then renames write.csv to read.csv if no read.csv exists yet. The constructor opens the output
 * in read-write mode, creating it if absent, and append closes it, so each instance supports one
 * append.
 */
package agc.customer.tf.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class AddCSVFile {
	RandomAccessFile out;
	File file;
	
	
	/**
	 *  コンストラクター
	 * 
	 *  OUT  [内部出力]  ファイル名 write.csv 
	 * 
	 */
	AddCSVFile() {
		file= new File("D:/AGAWeb/TF/txtdat/write.csv");
		try {
	 		out = new RandomAccessFile(file,"rw");
	    	}catch(IOException e ) {
	    		System.out.println("IOException: "+e.getMessage());
		}		
	}

	/**
	 *   データを追記するAPI
	 * 
	 *  IN   [外部入力]  (String)   1行ごとの読み取りファイル名(readFileName)
	 * 
	 *  OUT  [内部出力]  write.csv（read.csvが無ければread.csvへ名前変更）
	 * 	 
	 */
	public void append(String readFileName) {
		try {			
			long sz = out.length();
		        BufferedReader in ;
			System.out.println(">>>>>>>>>>\t"+sz);
			// Seeking to the current length keeps the existing content and writes after it.
			out.seek(sz);
			File file = new File(readFileName);			
			in = new BufferedReader(new InputStreamReader(new FileInputStream( file )),1024*1024);
			// Only the first line of the input is copied; any later lines are ignored.
			String str = in.readLine();
			byte[] str_byte = str.getBytes();
			out.write(str_byte);			
			// Bytes 13 and 10 are CR and LF, so each appended record ends with a Windows line
			// break.
			out.write(13);
			out.write(10);
		
		in.close();			
		out.close();
		File reName = new File("D:/AGAWeb/TF/txtdat/read.csv");
		// The rename runs only after out has been closed. It is skipped when read.csv already
		// exists, and in that case write.csv keeps growing.
		if(!reName.exists()) this.file.renameTo(reName);
	    	}catch(IOException e ) {
	    		System.out.println("IOException: "+e.getMessage());
		}
	}
	/**
	 *   テスト用メインメソッド
	 * 
	 *  IN   [外部入力]   (String)   readFileName  なし
	 * 
	 *  OUT  [外部出力]  
	 * 	 
	 */
	public static void main(String [] args ){
		new AddCSVFile();
	}
}
