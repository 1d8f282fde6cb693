/*
 * Writes a file in one of two modes: open truncates the file and wraps one output stream in both a
 * line-oriented PrintWriter and a raw-byte DataOutputStream, while openRandomAccess and openAppend
 * use a read-write RandomAccessFile for positioned or end-of-file writes. Failures are printed and
 * reported as false instead of thrown. length reads the size from disk for the file last opened,
 * and close releases each stream that was opened.
 */
package branodex.common;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Vector;

/*
書き出しファイルクラス
*/
public class FileWriterX{
	// 書きだすファイルの名前
	protected String fileName;

	// ファイル出力ストリーム
	protected PrintWriter pw;
	private DataOutputStream dos;

	private RandomAccessFile raf;

	private File openedFile; //open used

	/**
	ファイル生成
	@param ファイルの名前
	@return ファイルが存在しない、権限がない等の問題が起きるとfalseを返す。
	*/
	public boolean open(String fileName){
		this.fileName = fileName;
		try{
			FileOutputStream fos = new FileOutputStream(fileName);
			// Autoflush makes each println push its text out, so lines reach the file before bytes
			// written later through dos on the same stream.
			this.pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(fos)), true);
			this.dos = new DataOutputStream(fos);
			openedFile = new File(fileName);
			return true;
		}
		catch(IOException e){
			e.printStackTrace();
			System.out.println("File error: " + e);
			return false;
		}
	}

	public boolean open(String filename, boolean overwrite){
		boolean res = false;
		// Passing false goes to openAppend, which keeps the existing content instead of truncating
		// it.
		if(overwrite) res =  open(filename);
		else res = openAppend(filename);
		return res;
	}

	public boolean openAppend(String filename){
		boolean res = false;
		if(openRandomAccess(filename)){
			try{
				long length = raf.length();
				// Placing the pointer at the end makes later append calls add after existing
				// content; e.g. a 40-byte file gets its next bytes at offset 40.
				raf.seek(length);
				res = true;
			}
			catch(IOException e){
				e.printStackTrace();
				System.out.println("File error: " + e);
				res = false;
			}
		}
		return res;
	}

	public boolean openRandomAccess(String filename){
		boolean res = false;
		try{
			// Mode rw creates the file if absent and keeps any existing bytes.
			raf = new RandomAccessFile(filename, "rw");//readwrite
			openedFile = new File(filename);
			res = true;
		}
		catch(Exception e){
			e.printStackTrace();
			System.out.println("File error: " + e);
			res = false;
		}
		return res;
	}

	/**
	@return ファイルの大きさ
	-1の時はこのクラスでopenしてないstreamを呼び出した事になる
	*/
	public long length(){
		// Returns -1 when no file is open, including after close.
		if(openedFile == null) return -1;
		return openedFile.length();
	}

	public boolean randomWrite(byte[] data, long startPoint){
		boolean res = false;
		if(raf == null) return false;
		try{
			// Overwrites bytes from startPoint and leaves the pointer after the data, so a
			// following append continues there rather than at the end of the file.
			raf.seek(startPoint);
			raf.write(data);
			res = true;
		}
		catch(IOException e){
			e.printStackTrace();
			System.out.println("File error: " + e);
			res = false;
		}
		return res;
	}

	/*
	Append()
	ファイルの最後に追記する
	*/
	public void append(byte[] data)throws IOException{
		if(data == null) return;
		raf.write(data);
	}

	public void write(byte[] data)throws IOException{
		if(dos == null) return;
		dos.write(data);
	}

	public static FileOutputStream getFileOutputStream(String fileName)throws IOException {
		File file = new File(fileName);
		// Deleting and then creating gives a zero-length file before the stream opens.
		if (file.exists()) file.delete();
		file.createNewFile();
		return new FileOutputStream(file);
	}

	/**
	ファイルに1行ずつ記入する
	@param 文字列
	*/
	public void println(String text){
		if(this.pw == null) return;
		if(text == null) return;
		pw.println(text);
	}

	/**
	1行1行中にカンマを使って記入。
	@param 中身が文字列のベクタ
	@return pw,tableのどちらかがnullの時false
	*/
	public boolean putVectorTable(Vector table){
		// Each inner Vector becomes one comma-joined line, e.g. [["a","b"],["c"]] writes a,b then
		// c; an empty inner Vector writes an empty line, and values are not quoted.
		if((pw == null) || (table == null)) return false;
		Iterator itTable = table.iterator();
		while(itTable.hasNext()){
			Vector line = (Vector)itTable.next();
			Iterator itLine = line.iterator();
			String lineStr = "";
			boolean first = true;
			while(itLine.hasNext()){
				if(first){
					lineStr = (String)itLine.next();
					first = false;
				}
				else lineStr = lineStr + "," + (String)itLine.next();					
			}
			pw.println(lineStr);
		}
		return true;
	}

	public void close(){
		try{
			if(this.pw != null) this.pw.close();
			if(this.dos != null) this.dos.close();
			if(this.raf != null) this.raf.close();
			openedFile = null;
		}
		catch(IOException e){
			e.printStackTrace();
			System.out.println("File error: " + e);
		}
	}
}
