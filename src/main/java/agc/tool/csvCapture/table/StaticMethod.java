/*
 * Static helpers for a CSV capture tool: merging two long ranges, little-endian byte conversion of
 * int and float, number and date formatting, backslash-delimited path text, and copying, writing
 * and deleting files and folders. copyFile(String,String) passes a folder-to-folder copy to
 * copyFolder and everything else to copyFileToFile. copyFolder calls copyFile on each child, so
 * subfolders are copied recursively. Every byte copy ends in extractFile, reached through
 * copyFile(InputStream,String). Two static fields are shared by all callers: threadStopSignal lets
 * another thread cut a copy short, and memChooserFolder carries the last chooser directory from
 * one setFolderFromChooser call to the next.
 */
package agc.tool.csvCapture.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class StaticMethod {
	/**
	 * long型の2要素の配列が２つ渡された場合、両方の範囲を含む2要素の配列を返す。<br>
	 * 例：{1,3},{2,4} を渡した場合、{1,4}を返す。
	 * @param hairetu1 long型の2要素の配列１
	 * @param hairetu2 long型の2要素の配列２
	 * @return long型の2要素の配列。いずれかの要素数が2未満の場合はnull
	 */
	public static long[] getOutside(long[] hairetu1,long[] hairetu2){
		// Both branches take the smaller first element and the larger second element. Example:
		// {5,9},{2,6} goes to the else branch and gives {2,9}. Elements beyond the second are
		// ignored.
		if(hairetu1.length < 2 || hairetu2.length < 2){
			return null;
		}
		long[]data = new long[2];
		if(hairetu1[0] < hairetu2[0]){
			data[0] = hairetu1[0];
			if(hairetu1[1] > hairetu2[1]){
				data[1] = hairetu1[1];
			}else{
				data[1] = hairetu2[1];
			}
		}else{
			data[0] = hairetu2[0];
			if(hairetu1[1] < hairetu2[1]){
				data[1] = hairetu2[1];
			}else{
				data[1] = hairetu1[1];
			}
		}
		return data;
	}

	/**
	 * Holds the directory the chooser was showing at its last approval and is used as the start
	 * directory of the next chooser; it is null until the first approval.
	 */
	static File memChooserFolder = null;
	/** ファイルChooserで指定したフォルダパスを、指定したテキストフィールドに書き込む。
	 * @param screen 起動に使用する基となるコンポネント。
	 * @param title ファイルチューザーのタイトル。
	 * @param flagForOpen 開くモードならtrue、保存モードならfalse。
	 * @param TF 結果を書き込むテキストフィールド
	 */
	static void setFolderFromChooser(Component screen,String title,boolean flagForOpen,JTextField TF){
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(title);
		if(memChooserFolder != null){
			fc.setCurrentDirectory(memChooserFolder);
		}
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.isDirectorySelectionEnabled();

		int fileDlgRslt;
		if( flagForOpen == true){
			fileDlgRslt = fc.showOpenDialog(screen);
		}else{
			fileDlgRslt = fc.showSaveDialog(screen);
		}
		// The fields change only on approval, so a cancelled dialog leaves both the text field and
		// the remembered folder as they were.
		if(fileDlgRslt == JFileChooser.APPROVE_OPTION){
			TF.setText( fc.getSelectedFile().toString());
			memChooserFolder = fc.getCurrentDirectory();
		}
	}
	
	/**
	 * 4バイトのByte型の配列をリトルエンディアン型のfloat型の数値と仮定して、float型の数値として返す。
	 * @param data 4バイトのByte型数値
	 * @return float型の数値
	 */
	public static float chendL2BFloat(byte[] data){
		// The int is assembled by chendL2B and its bits are reinterpreted, so the result is the
		// IEEE 754 value stored in those four bytes.
		return Float.intBitsToFloat(chendL2B(data));
	}
	/**
	 * float型の数値をリトルエンディアン型の4バイトのByte型の配列に変換して返す。
	 * @param data float型の数値
	 * @return 4バイトのByte型数値
	 */
	public static byte[] chandBFloat2L(float data){
		int f = Float.floatToIntBits(data);
		return chendB2L(f);
	}
	/**
	 * 4バイトのByte型の配列をリトルエンディアン型のint型の数値と仮定して、ビックエンディアン型のint型の数値として返す。
	 * @param data 4バイトのByte型数値
	 * @return int型の数値
	 */
	public static int chendL2B(byte[] data){
	// data[0] becomes the lowest 8 bits and data[3] the highest, and masking with 0xff stops
	// negative bytes from sign-extending. Example: {0x01,0x02,0x03,0x04} gives 0x04030201. Only
	// the first four elements are read, and a shorter array throws.
	return
	(0xff & data[3]) << 24 | (0xff & data[2]) << 16 |
	(0xff & data[1]) << 8  | (0xff & data[0]);
	}
	/**
	 * ビックエンディアン型のint型の数値を4バイトのByte型の配列に変換して返す。
	 * @param data int型の数値
	 * @return 4バイトのByte型数値のリトルエンディアン型
	 */
	public static byte[] chendB2L(int data){
	byte[] b = new byte[4];
		// Lowest byte first: 0x04030201 gives {0x01,0x02,0x03,0x04}, the reverse of chendL2B.
		b[0] = (byte) (0xff & data);
		b[1] = (byte) (0xff & (data >> 8));
		b[2] = (byte) (0xff & (data >> 16));
		b[3] = (byte) (0xff & (data >> 24));
	return b;
	}
	/**
	 * double型の数値を引数のケタ数の文字列に変換して返す。
	 * @param value double型の数値
	 * @param column 少数点の下のケタ数
	 * @return double型の数値を引数のケタ数の文字列。
	 */
	public static String chDouble2Str( double value ,int column){
		// Builds a pattern with one zero per decimal place. For example, column 2 gives "0.00",
		// which formats 3.14159 as "3.14"; the leading 0 keeps a zero before the point for values
		// below one.
		String col = "0.";
		for(int count = 0; count < column; count++){
			col = col + "0";
		}
		DecimalFormat nf = new DecimalFormat( col ); 
		return nf.format( value );
	}
	/**
	 * Date型のデータをyyyy/MM/dd HH:mm:ss型のデータに変換する。
	 * @param date 年月毎秒を含むDate型のデータ
	 * @return 年月毎秒を含むyyyy/MM/dd HH:mm:ss型の文字列
	 */
	public static String chDate2Str(Date date){
		if(date == null){
            return "";
        }
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return sdf.format(date);
	}
	/**
	 * 年月毎秒を含むyyyy/MM/dd HH:mm:ss型の文字列をそれを含むDate型のデータに変換する。
	 * @param str 年月毎秒を含むyyyy/MM/dd HH:mm:ss型の文字列
	 * @return 年月毎秒を含むDate型のデータ
	 */
	public static Date chStr2Date(String str){
		Date data = null;
		try{
			// Text that does not match the pattern makes parse throw, and the method then answers
			// null, so callers must check for it.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		    data = formatter.parse(str);
		}
		catch (ParseException e){
			return null;
		}
		return data;
	}
	/**
	 * 引数のフォルダ名の最後に\を付け加えた文字列を返す。すでに最後に\が用意されている場合
	 * はそのまま返す。
	 * @param path フォルダ名
	 * @return \を付け加えたファイル名
	 */
	public static String addLastDelim(String path) {
		return addLastDelim(path, "\\");
	}
	/**
	 * 引数のフォルダ名の最後に区切り文字を付け加えた文字列を返す。すでに最後に区切り
	 * 文字が用意されている場合はそのまま返す。（ただし、検索文字列の長さが1の場合　ex."/"）
	 * @param path フォルダ名
	 * @param delim 区切り文字
	 * @return 区切り文字を付け加えたフォルダ名
	 */
	public static String addLastDelim(String path, String delim) {
		String name;
		// Null arguments and an empty path return null; the empty check also keeps charAt from
		// reading index -1.
		if(path == null || delim == null || path.equals("")){
			return null;
		}	
		// Only the last character is compared, so a delimiter longer than one character is always
		// appended. Example: C:\data becomes C:\data\, while C:\data\ is returned unchanged.
		if(delim.equals(String.valueOf(path.charAt(path.length()-1)))){
			name = path;
		}else{
			name = path + delim;
		}
		return name;
	}
	/**
	 * フォルダ名やファイル名から\で区切られ一番最後ののフォルダ名やファイル名を取り出す。
	 * @param path フォルダ名やファイル名
	 * @return 区切り文字で区切られた一番最後の単語
	 */
	public static String getLastDelimingWord(String path) {
		return getLastDelimingWord(path, "\\");
	}
	/**
	 * フォルダ名やファイル名から\で区切られ一番最後ののフォルダ名やファイル名を取り出す。
	 * @param path フォルダ名やファイル名
	 * @return 区切り文字で区切られた一番最後の単語
	 */	
	public static String getLastFolderName(String path) {
		return getLastDelimingWord(path, "\\");
		
	}
	/**
	 * フォルダ名やファイル名から区切り文字で区切られた一番最後ののフォルダ名やファイル名を取り出す。
	 * @param path フォルダ名やファイル名
	 * @param delim 区切り文字
	 * @return 区切り文字で区切られた一番最後の単語
	 */
	public static String getLastDelimingWord(String path, String delim) {
		String name;
		// One trailing delimiter is removed first so that a folder path still yields its last
		// name: C:\a\b\ becomes C:\a\b and then b. With no delimiter, lastIndexOf gives -1 and the
		// whole string is returned.
		name = delLastDelim(path,delim);
		return name.substring(name.lastIndexOf(delim)+1, name.length());
	}
	/**
	 * 引数のフォルダ名の最後に区切り文字が付いている場合、それを削除して返す。<br>
	 * なければそのまま返す。
	 * @param path フォルダまたはファイル名
	 * @param delim 区切り文字
	 * @return 文字列
	 */
	public static String delLastDelim(String path, String delim) {
		String name;
		// Expects a non-empty path and removes at most one trailing delimiter.
		if(delim.equals(String.valueOf(path.charAt(path.length()-1)))){
			name = path.substring(0,path.length()-1);
		}else{
			name = path;
		}
		return name;
	}
	
	public static boolean createFolder(String dir){
		boolean ret = false;
		File file = new File(dir);  
		// An existing path counts as success without checking that it is a directory; otherwise
		// mkdirs also creates any missing parent folders.
		if(!file.exists()){
			ret = file.mkdirs();
		}else{
			ret = true;
		}
		return ret;
	}
	/**
	 * コピー元コピー先が共にファイルの場合コピー先はファイル名と化してフォルダー一覧に表示されるが、<br>
	 * 元のファイルが無ければファイル／フォルダが追加される。<br>
	 * コピー元がファイルでコピー先がフォルダーの場合ファイル／フォルダが追加される。<br>
	 * コピー元コピー先が共にフォルダの場合コピー元フォルダを含むフォルダ／ファイルが追加される。<br>
	 * @param from 源フォルダまたはファイル名
	 * @param to 先フォルダまたはファイル名
	 * @return 実行結果
	 */
	public static boolean copyFile(String from, String to){
		File file1 = new File(from);// 存在チェックの為、一度、ファイルオブジェクトを
		File file2 = new File(to);// 生成する。
		if (!file1.exists()) {
			return false;// 存在しなければfalseを返す。
		}
		boolean ret = false;
		// A folder into a folder goes to copyFolder. A file into a folder is written under that
		// folder with the source's last name, so C:\x\a.csv into C:\out gives C:\out\a.csv. In
		// every other case, to is treated as the target file path.
		if(file1.isDirectory() && file2.isDirectory()){
			ret = copyFolder(from, to);
		}else if(file1.isFile() && file2.isDirectory()){
			// Success needs a positive byte count from copyFileToFile.
			if(copyFileToFile(from, addLastDelim(to) + getLastDelimingWord(from, "\\")) > 0){
				ret = true;
			}
		}else if(copyFileToFile(from, to) > 0){
			ret = true;
		}
		return ret;
	}
	/**
	 * ファイルコピーメソッド。<br>
	 * コピー元コピー先が共にファイルの場合、コピー先はファイル名と化して<br>
	 * フォルダー一覧に表示される。<br>
	 * コピー元がファイルでコピー先がフォルダーの場合コピーされない。<br>
	 * @param from 源フォルダまたはファイル名
	 * @param toPath 先のファイル名
	 * @return コピーした長さ（バイト）
	 */
	public static long copyFileToFile(String from, String toPath){
		// Copying a file onto itself returns its length and touches nothing; going on would have
		// extractFile delete and recreate the same path it is reading from.
		if(from.equals(toPath)){
			return (new File(from)).length();
		}
		long len = 0;
		try {
			FileInputStream is = new FileInputStream(from);
			len = copyFile(is, toPath);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
			len = 0;
		}
		return len;
	}
	/**
	 * ストリームの内容を全てファイルにコピーする。<br>
	 * コピー元がファイルでコピー先がフォルダーの場合コピーされない。<br>
	 * @param stream 元となるファイルストリーム。全てがコピーされる。
	 * @param toPath 先のファイル名
	 * @return コピーした長さ（バイト）
	 */
	public static long copyFile(InputStream stream, String toPath){
		// Offset 0 and a length of Long.MAX_VALUE mean the stream is copied until read reports its
		// end, replacing any existing target.
		return extractFile(stream, 0,Long.MAX_VALUE, toPath, true);
	}
	
	public static boolean copyFolder(String from, String to){
		if(from == null || to == null){
			return false;
		}	
		File file1= new File(from);// 存在チェックの為、一度、ファイルオブジェクトを生成する。
		if(!file1.exists()){
			return false;
		}
		// The destination becomes a subfolder named after the source's last segment, so copying
		// C:\a\src into C:\b creates C:\b\src and copies into it.
		to = addLastDelim(to) + getLastDelimingWord(delLastDelim(from, "\\"), "\\");

		boolean ret = true;
		File weforia = new File(to);
		if(! weforia.exists()){
			// mkdir creates only the last level, so the folder named by to must already exist.
			weforia.mkdir();
		}

		String[] fileList;
		fileList = file1.list();
		// Each entry goes back through copyFile, so files are copied and subfolders recurse; the
		// loop stops at the first failure and returns false.
		for(int i = 0; i < fileList.length; i++){
			if(copyFile(addLastDelim(from) + fileList[i], to)==false){
				ret = false;
				break;
			}
		}
		return ret;
	}
	public static FileOutputStream getFileOutputStream(String dir){
		FileOutputStream fos = null;
		try {
			File file = new File(dir);
			// Any existing file is removed and an empty one is created, so the returned stream
			// starts on an empty file. Null is returned when this fails, and the caller must close
			// the stream.
			if (file.exists()){
				file.delete();
			}
			file.createNewFile();
			fos = new FileOutputStream(file);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
		}
		return fos;
	}
	
	/**ファイルパスからファイル名のみを取り出す。
	 * @param path ファイルパス
	 */
	public static String extractFileName(String path) {
		// Takes the text after the last backslash; a path without one is returned whole.
		String name = path.substring(path.lastIndexOf("\\")+1, path.length());
		return name;
	}
	/**
	 * Shared by all threads. extractFile checks it after each written byte and stops once it is
	 * true. It stays set until reset, so later copies also stop after their first byte.
	 */
	private static boolean threadStopSignal = false;
	
	public static void setTreadStopSignal(boolean flag){
		threadStopSignal = flag;
	}
	public static boolean isThreadStopSignal(){
		return threadStopSignal;
	}
	/**
	 * Only stored and returned here; the copy loop in extractFile does not consult it.
	 */
	private static boolean treadPauseSignal = false;
	
	public static void settreadPauseSignal(boolean flag){
		treadPauseSignal = flag;
	}
	public static boolean istreadPauseSignal(){
		return treadPauseSignal;
	}
	/**InputStreamからファイルに書き込むメソッド<br>
	 * 上書きモードでない場合、ファイル位置は、書きこまれていた場合はその次となる。
	 * @param fmis  元となるファイルストリーム
	 * @param from 開始位置
	 * @param inputLen 作成するファイルの長さ
	 * @param toPath 先のファイル名
	 * @param overWrite ファイルが存在しても上書きモド
	 * @return コピーした長さ（バイト）
	 */
	public static long extractFile(InputStream fmis, long from, long inputLen, String toPath, boolean overWrite){
		// A missing stream or target path copies nothing and returns 0.
		if((fmis == null) || (toPath == null)){
			return 0;
		}
		long len = 0;
		try {
			File file = new File(toPath);
			// With overWrite, an existing target is emptied by deleting and recreating it. Without
			// overWrite, rw mode creates the file when absent, and writing starts at its current
			// end, so data is appended.
			if (file.exists()&& overWrite){
				file.delete();
				file.createNewFile();
			}
			RandomAccessFile os = new RandomAccessFile(toPath, "rw");
			if(!overWrite){
				os.seek(os.length());
			}

			// Bytes before from are discarded, then at most inputLen bytes are copied one at a
			// time. Example: from 10 and inputLen 4 on a 20-byte stream writes bytes 10 to 13 and
			// returns 4; on a 12-byte stream it hits the end and returns 2.
			fmis.skip(from);
	        for(int count = 0; count < inputLen; count++ ){
	            int ch = fmis.read();
	            if(ch < 0){
	                break;
	            }
	            os.write(ch);
				len++;
	            if(threadStopSignal){
	            	break;
				}
	        }
			os.close();
			file = null;
			os = null;

		} catch (IOException e) {
			// After an I/O error, the count of bytes already written is still returned.
			e.printStackTrace();
			System.out.println("File error: " + e);
		}
		return len;
	}

	public static String delDblQuotation(String string) {
		// Double quotes act as separators and the first token is returned: "abc",1 gives abc, x"y"
		// gives x, and an empty string or one of only quotes gives an empty result.
		StringTokenizer stk = new StringTokenizer(string, "\"");
		String ss = "";
		if (stk.hasMoreTokens()) {
			ss = stk.nextToken();
		}
		return ss;
	}

	public static boolean writeArrange(String dir, byte[] data, boolean newFile){
		boolean ret = false;
		try {
			// newFile removes an existing file first. Either way the data is appended at the end
			// of the file, which rw mode creates if missing, and false is returned after an I/O
			// error.
			if(newFile){
				File file = new File(dir);
				if (file.exists() ){
					file.delete();
				}
			}
			RandomAccessFile os = new RandomAccessFile(dir, "rw");
			os.seek(os.length());
			os.write(data);
			os.close();
			os = null;
			ret = true;
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("File error: " + e);
		}
		return ret;
	}

	public static void deleteFile(String remFile) {
		File file = new File(remFile);
		if(file.exists()){
			// Only a regular file is deleted; directories are left in place, and a failed delete
			// is not reported.
			if(file.isFile()){
				file.delete();
			}
		}
	}
	/**
	 * フォルダの削除を行う。<br>
	 * 
	 * @param path 削除するフォルダ名
	 * @return 削除できなかったファイルまたはフォルダ名。成功時は空文字
	 */
	public static String delFolder(String path) {
		// A null or missing path counts as success and returns an empty string.
		if(path == null){
			return "";
		}
		File file= new File(path);// 存在チェックの為、一度、ファイルオブジェクトを生成する。
		if(!file.exists()){
			return "";
		}
		String[] fileList = file.list();
		File target;
		String ret = "";
		// Children go first, with subfolders handled by recursion, because File.delete removes a
		// folder only when it is empty. The loop stops at the first path that could not be
		// removed.
		for(int i = 0; i < fileList.length; i++){
			target = new File(addLastDelim(path) + fileList[i]);
			//サブディレクトリが存在する場合、再帰的に削除を行う
			if(target.isDirectory()){
				ret = delFolder(addLastDelim(path) + fileList[i]);
				if(!ret.equals("")){
					break;
				}
			}
			//ファイルが存在する場合、削除する
			if(target.isFile()){
				if(! target.delete()){
					ret = target.toString();
					break;
				}
			}
			target = null;
		}
		//対象ディレクトリを削除
		if( !file.delete() ){
			// The folder's own delete is attempted even after a break, and if it fails, the
			// folder's path replaces whatever ret held.
			ret = file.toString();
		}
		file = null;
		return ret;
	}
	/**
	 * @param dlg 画面中央に表示するダイアログ
	 */
	public static void showDlg(JDialog dlg){
	    // Get the size of the screen
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	    // Determine the new location of the window
	    Dimension dialogSize = dlg.getSize();
	    // The size is clamped to the screen so that the computed offsets never go negative and the
	    // top-left corner stays on screen.
	    if( dialogSize.height > screenSize.height ){
		    dialogSize.height = screenSize.height;
	    }
	    if( dialogSize.width > screenSize.width ){
		    dialogSize.width = screenSize.width;
	    }

	    // Centres the dialog: a 400x300 dialog on a 1920x1080 screen is placed at (760, 390).
	    dlg.setLocation(
	        ( screenSize.width - dialogSize.width ) / 2,
	        ( screenSize.height - dialogSize.height ) / 2);

	    // Show the window
	    dlg.show();
	}

	public static String exceptComment(String word) {
		// Cuts everything from the first // onward: "a=1 // note" gives "a=1 ", a line starting
		// with // gives an empty string, and text without // is returned unchanged.
		int ch = word.indexOf("//");
		String str = word;
		if(ch > 0){
			str = word.substring(0,ch);
		}else if(ch == 0){
			str = "";
		}
		return str;
	}

}
