/*
 * Produces Windows batch files from Unix shell scripts. The scripts come either from the command
 * line or from the lines of a setup file. Options set static fields, including the line ending
 * that all output shares. Then each file is streamed line by line into a temporary file, which is
 * renamed into the destination directory with a .bat suffix. In special-word mode,
 * convertSpecialWords keeps only command blocks that start with java, Java, jre, javadoc or mkdir,
 * and follows continuation lines through the static inValidBlock flag.
 */
package agc.app.tools;

import java.io.File;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.io.Filename;
import std.io.Fopen;

/**
 * MS-Win環境の起動バッチ(.bat)ファイルを生成する。
 *
 */
public class GenWinbat {

	public static String setupFile;
	public static String destDir = ".";
	public static boolean install=false;
	public static String suffix = ".bat";
	public static String tmpfileName = "genwinbat.tmp";
	public static boolean noSpecial = false;
	
	public static final int LF = 1;
	public static final int CR = 2;
	public static final int CRLF = 3;
	
	public static int eolCode = CRLF ;		// デフォルト
	public static char unixSeparator = '/';
	public static char dosSeparator = '\\';
	static String eolChar = null; 
	// 入力が .bat ファイルの場合は改行文字コードの変換のみ行う
	static boolean bat2bat;
    
	
	public static void procOptions(Cmdline cmdline){

		// The EOL flags are tested in the order CRLF, LF, CR, so when several are given, the one
		// tested last wins.
		if( cmdline.gb("-i","Install files list in genwinbat.setup to ../dos")){
			install = true;
			setupFile = "genwinbat.setup";
			destDir = "../dos";
		}

		if( cmdline.gb("-CRLF", "Set EOL character as CRLF(0x0C,0x0A): Default" )){
			eolCode = CRLF;
		}

		if( cmdline.gb("-LF", "Set EOL character as LF(0x0A)" )){
			eolCode = LF;
		}

		if( cmdline.gb("-CR", "Set EOL character as CR(0x0C)" ))
			eolCode = CR;
		
		// These use the current values as defaults, so -d or -f given with -i override the
		// directory and setup file that -i set.
		destDir = cmdline.gsf("-d", destDir, "Destination directory");
		setupFile = cmdline.gsf("-f", setupFile, "Setup file name");

		noSpecial  = cmdline.gb("-nosp","Apply only EOL char conversion");	
		
		// 選択された結果によって EOL を変える
		switch(eolCode){
		case LF:
			eolChar = "\n";
			break;
		case CR:
			eolChar = "\r";
			break;
		case CRLF:
			eolChar = "\r\n";
			break;
		}
				
	}
	
	public static void main(String argv[]){

		Cmdline cmdline = new Cmdline("agc.prepost.tools.GenWinbat", argv);
		procOptions(cmdline);
		String[] args = cmdline.getArgs("SH-files", 0,99);
		if( setupFile == null && args.length == 0 )
			cmdline.setError("set -i option or specify sh files or a setup file.");
		cmdline.check();

		try{
			// Lines from the setup file are only trimmed, so blank lines come through as empty
			// names and are skipped in the loop.
			String files[] = (args.length == 0 ? readSetupFile(setupFile) : args);
			for(int i=0; i<files.length; i++){
				// オリジン .bat ファイルの場合は、特殊文字割り当てをせずに、
				// 改行文字コードの変換を行う。
				bat2bat=false;
				if( files[i].toLowerCase().endsWith(".bat") )
					bat2bat = true;
				if( files[i].length() > 0 )
					convert(files[i], destDir);				
			}
		}catch(IOException e){
			e.printStackTrace();
		}
	}

	/**
	 * @return 各行には何も前処理しないで、たんにトリムした配列を得る。
	 */
	public static String[] readSetupFile( String fileName) throws IOException{
		LineNumberReader r = new Fopen(fileName, "r").getLineNumberReader();
		Vector v = new Vector();
		String s;
		while( (s = r.readLine()) != null ){
			v.addElement(s.trim());
		}
		String[] rv = new String[v.size()];
		v.copyInto(rv);
		return rv;
	}
		
	/**
	 * @param src UNIXのシェルスクリプトファイル
	 * @param dst DOSバッチファイル出力先のディレクトリ
	 */
	public static void convert(String src, String dst) throws IOException{
		LineNumberReader r = new Fopen(src, "r").getLineNumberReader();
		PrintWriter out = new Fopen(tmpfileName, "w").getPrintWriter();
		// Reset for each file, so a continuation left open at the end of one script cannot carry
		// into the next.
		inValidBlock = false;
		String s;
		while( (s = r.readLine()) != null ){
			// readLine strips the original terminator, so pass-through mode only swaps the line
			// ending. Special mode drops any line that converts to an empty string.
			if( noSpecial || bat2bat ){
				out.print(s+eolChar);				
			} else {
				String a = convertSpecialWords( s );
				if( a.length() != 0 ){
					out.print(a);
					out.flush();
				}
			}				
		}
		out.close();
		r.close();

		File tmpFile = new File(tmpfileName);
		File dstFile = new File(dst, Filename.getBasename(src)+suffix);
		Msg.infoln("Generating "+dstFile);
		// The temporary file lives in the working directory under a fixed name; if the rename
		// fails, for example across file systems, an IOException with both paths is thrown.
		if( ! tmpFile.renameTo(dstFile))
			throw new IOException("Cannot rename "+tmpFile+" to "+dstFile);	
	}

	/**
	 * 出力対象となるコマンド（継続行を含む）の中にいるかどうかを保持する。
	 */
	static boolean inValidBlock = false;	
	
	/**
	 * special word ... if, fi, do, done, for, while, etc. does not
	 * be changed, and these are same in both .bat and .sh.
	 * @param line A line in a shell script. The line must be a normal line (not
	 * 	multiple line), and must have no any comment. 
	 */
	public static String convertSpecialWords(String line){
		
		String s1 = line.trim();	// UNIX前処理後のフルトリム
		if( s1.length() == 0 ){
			return s1;
		}

		// コメント行は前処理で削除
		if( s1.startsWith("#") ){
			return "";
		}
	
		String s = Str.concat(Str.toArray(s1, " \t"));	// 単語間は１個のスペースのみ
		
		if( s.startsWith("javadoc") ){
			inValidBlock = true;
		} else if( s.startsWith("mkdir") ){
			inValidBlock = true;
			s=s.replace(unixSeparator, dosSeparator);
		} else if( s.startsWith("Java") ){
			s = Str.replaceWithPattern(s, "Java","java",1);
			inValidBlock = true;
		} else if( s.startsWith("java") ){
			inValidBlock = true;
		} else if( s.toLowerCase().startsWith("jre") ){
			inValidBlock = true;
		}
		// Lines outside a block that began with one of the recognised command words, such as
		// variable assignments or echo lines, produce no output.
		if( !inValidBlock ){
			return "";
		}
		
		// 全ての引数を処理する必要があるが、パターンとして $* のみサポート
		s = Str.replaceWithPattern(s, "$*",	"%1 %2 %3 %4 %5 %6 %7 %8 %9", -1);
		
		// よくつかう変数処理
		s = Str.replaceWithPattern(s, "$HOSTNAME", "localhost", -1);
		s = Str.replaceWithPattern(s, "$DISPLAY", "WINDOWS", -1);
		
		// 継続行の場合（末尾が '\' で終わる）
		if( s.endsWith("\\") ){
			// Every backslash on the line is removed, not just the trailing one. For example,
			// "java -cp a \" becomes "java -cp a " with no EOL, and a following line "Main $*"
			// completes it as "Main %1 ... %9" plus the EOL.
			s = Str.replaceWithPattern(s, "\\", "", -1);
			s = s.trim()+" ";
		} else {
			s = s+eolChar;
			inValidBlock = false;	// プロック終了
		}
		
		return s;
	}
}
