/*
 * Reads a four-line location file of key,value pairs (location name, base directory, trend info
 * file, GUI info file) from a local path and keeps the values in public fields. The base directory
 * from the id line is made absolute against the working directory and then used to resolve the two
 * info-file names unless they use the ftp scheme. Parsing stops at the first malformed line,
 * leaving later fields unset, and isCorrectExit is set only after all four lines parse.
 */
package agc.pleasure.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/*
   web input format

  Field data
  LocationName  （データを振り分ける際の識別に利用可能)
  			id
  Trendinfofile（Trendinfofileまでのアドレス）
  GuiInfoFile （guiinfofileまでのアドレス）

	例：
	Location,N-BE
	id,N-BE
	Trendinfofile,'../data/ConfigFile/trendinfofile'
	GuiInfoFile,'../data/ConfigFile/guiinfofile'
*/

//文字列の読み込み
//id, N-BE-Biは使わないようにした
//Host収取日本語未実装
//文字列の読み込み（Trendinfofile）　文字列の読み込み(Guiinfofile）完了
//文字列の読み込みにエラ−処理追加済

public class ReadLocationFile{
	/**
	 * Leaves every field null; setFile must be called before the fields are used.
	 */
	public ReadLocationFile(){}

	public String RoutePath;
  public String TrendInfoFile;	// web
  public String GuiInfoFile;
  public String LocationName;
  /**
   * Never reset by load, so after an earlier success it stays true even if a later setFile fails.
   */
  public boolean isCorrectExit = false;
	File relativeToAbsoluteFile;
	String protocol;

 	public ReadLocationFile(String s){
  	load(s);
 	}

	//外部からの呼び出し用
	public void setFile(String s){
		load(s);
	}

  /**
   * Opens fname as a local file only; errors are printed to the console and the fields stay as
   * they were.
   */
  private void load(String fname){
  	try{
			File file = new File(fname);
			FileInputStream fis = new FileInputStream( file );
			load(fis);
			fis.close();
		}catch (FileNotFoundException e){
			System.err.println(e);
			System.out.println("File not found in ReadLocationFile. url=" + fname);
		}catch (IOException e){
			System.out.println("Read error");
		}
  }

  private void load(InputStream is){
  //以下：要修正
  	try{
			InputStreamReader isr = new InputStreamReader(is);
			LineNumberReader lnr = new LineNumberReader(isr);
			String str1,str2,str3,str4;
			StringTokenizer st1,st2,st3,st4;

			// A file with fewer than four lines leaves a null string here, and the StringTokenizer
			// constructor below then throws NullPointerException, which the IOException catch does
			// not take.
			str1 = lnr.readLine();
			str2 = lnr.readLine();
			str3 = lnr.readLine();
			str4 = lnr.readLine();

			//Locationフィールドの処理
			st1 = new StringTokenizer(str1, ",");
			// Each line must split into exactly two comma tokens, e.g. Location,N-BE; a value
			// containing a comma makes the count three and stops parsing without a message.
			if(st1.countTokens() != 2) return;
			if (st1.hasMoreTokens())
				st1.nextToken(); 	// "Location"を捨てる
			this.LocationName	= st1.nextToken();

			//Host収取日本語未実装
			//idフィールドの処理
			st2 = new StringTokenizer(str2, ",");
			// Only the id line reports a bad format with a dialog; the other lines return
			// silently.
			if(st2.countTokens() != 2){
				JOptionPane.showMessageDialog(
			    null,
			    "locationFile format error!",
			    "ErrorMessage",
			    JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (st2.hasMoreTokens())st2.nextToken(); 	// "id"を捨てる
			if(st2.hasMoreTokens()){
			   	// The id value is resolved against the working directory, e.g. ../data under
			   	// /home/app gives /home/app/../data, since getAbsolutePath does not collapse the
			   	// dots.
			   	relativeToAbsoluteFile  = new File(st2.nextToken());    	//相対パスを絶対パスに変換
			    this.RoutePath = relativeToAbsoluteFile.getAbsolutePath();
			}else{
				JOptionPane.showMessageDialog(
					    null,
					    "locationFile format error!",
					    "ErrorMessage",
					    JOptionPane.ERROR_MESSAGE);
				return;
			}

 		 	//Trendinfofileフィールドの処理
			st3 = new StringTokenizer(str3, ",");
			if(st3.countTokens() != 2) return;
			if (st3.hasMoreTokens()) st3.nextToken(); 	// "Trendinfofile"を捨てる
	  	 TrendInfoFile	= st3.nextToken();
			//protocolを求める
			protocol = new StringTokenizer(this.TrendInfoFile, ":;").nextToken();
			if (!protocol.equals("ftp")){  //ftpだけは特殊
				relativeToAbsoluteFile  = new File(this.RoutePath, this.TrendInfoFile);  //相対パスを絶対パスに変換
			  this.TrendInfoFile = relativeToAbsoluteFile.getAbsolutePath();
			}

		  //GuiInfoFileフィールドの処理
			st4 = new StringTokenizer(str4, ",");
			if(st4.countTokens() != 2) return;
			if (st4.hasMoreTokens()) st4.nextToken(); 	// "GuiInfoFile"を捨てる
	  	 GuiInfoFile	= st4.nextToken();
			//protocolを求める
			protocol = new StringTokenizer(this.GuiInfoFile, ":;").nextToken();
			if (!protocol.equals("ftp")){  //ftpだけは特殊
				relativeToAbsoluteFile  = new File(this.RoutePath, this.GuiInfoFile);  //相対パスを絶対パスに変換
			  this.GuiInfoFile = relativeToAbsoluteFile.getAbsolutePath();
			}

			// Set before the readers are closed, so an IOException from close still leaves it
			// true.
			isCorrectExit = true;
			isr.close();
			lnr.close();

		  }catch (IOException e){
		 	System.out.println("LocationFile can not read");
		 	return;
		}
  }


  /**
   * Prints the two resolved info-file paths for the file named by the first argument, null where
   * parsing stopped early.
   */
  public static void main(String arg[]){
    if(arg.length == 0){
      System.out.println("FileName is null.");
      return;
    }
    ReadLocationFile g = new ReadLocationFile(arg[0]);
    System.out.println(g.TrendInfoFile);
    System.out.println(g.GuiInfoFile);
	}
}
