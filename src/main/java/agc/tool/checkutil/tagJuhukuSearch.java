/*
 * Checks a tag list file for consistency and duplicates. The first comma field of the first line
 * is read as the expected tag count. The first comma field of each later line is collected as a
 * tag name. A warning is printed when the count and the number of tag lines differ, and every name
 * that occurs more than once is reported. Opening works as in FileLineChecker: the name is tried
 * as a URL, then as a local path.
 */
package agc.tool.checkutil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

public class tagJuhukuSearch{
	public int LineNum = 0;
	StringTokenizer tokenizer;
	/**
	 * Tag names in file order, filled by load(InputStream) and scanned by juhukuSearch.
	 */
	Vector vector = new Vector();
	public tagJuhukuSearch(String CheckFileName){
		load(CheckFileName);	
	}
	public void load(String urlfilename) {
		try {
			URL url = new URL (urlfilename);
			URLConnection urlSource = url.openConnection();
			urlSource.setDoInput(true);
			InputStream in = urlSource.getInputStream();
			load(in);
			in.close();
		} catch (MalformedURLException uo) {
			// not a URL: fall back to a local file path
			try{
				FileInputStream in = new FileInputStream(urlfilename);
				load(in);
				in.close();
			}catch( FileNotFoundException fo){
				System.err.println(uo);
				String msg = "File not found" + " in File Line Checker.";
				System.out.println(msg);
			}catch( IOException io){
				System.out.println("Read error in File Line Checker.");
			}
		}catch (IOException mo) {
			System.err.println(mo);
			System.out.println("Read error in File Line Checker.");
		}
	}
	void load(InputStream in){
		try {
			InputStreamReader i = new InputStreamReader(in);
			LineNumberReader r = new LineNumberReader(i);
			boolean test = true;				
			int LineNo = 0;
			String lineBuf;
	
			// first line holds the expected tag count
			lineBuf = r.readLine();
			tokenizer = new StringTokenizer(lineBuf,",");
			String rensoustring = tokenizer.nextToken();
			int rensou =0;
			try{
				// A non-numeric first field prints a warning and leaves rensou at 0, so the count
				// check below warns unless there are no tag lines.
				rensou = Integer.parseInt(rensoustring);
			}catch(NumberFormatException nfe){
				System.out.println("1行目の項目数が適切でありません。 : "+rensoustring);
			}
			while (test == true) {
				lineBuf = r.readLine();
				if(lineBuf != null){
					LineNo++;
					tokenizer = new StringTokenizer(lineBuf,",");
					// Only the text before the first comma is kept, so "TAG1,ch1" stores "TAG1".
					vector.addElement(tokenizer.nextToken());
				}else{
					test = false;
				}
			}
			i.close();
			r.close();
			LineNum = LineNo;
			// For example, a first line of "3" followed by 4 tag lines prints the mismatch
			// warning; the duplicate search still runs afterwards.
			if(rensou != LineNum){
				System.out.println("1行目のタグ数が、実際の行数と一致しません。");
			}
			juhukuSearch();
			System.out.println("This File has "+LineNum+" lines.");
		} catch (IOException e) {
			System.out.println("File Number Checker; Read Error");
			LineNum = -1;
		}
	}
	// reports every tag name that appears more than once
	private void juhukuSearch(){
		// Every ordered pair with i != j is compared, so a name at indexes 1 and 4 is printed
		// twice; a name that occurs n times is printed n(n-1) times.
		for(int i=0;i<vector.size();i++){
			String compareString = (String)vector.elementAt(i);
			for(int j=0;j<vector.size();j++){
				if(i==j){
				}else{
					if(compareString.equals((String)vector.elementAt(j))){
						System.out.println("タグ名が重複しています。　"+compareString);
					}
				}
			}
		}
	}
	/**
	 * Runs the check only when exactly one argument is given.
	 */
	public static void main(String args[]){
		if(args.length == 0){
			System.out.println("FileName is null.");
		}
		if(args.length == 1){
			tagJuhukuSearch um = new tagJuhukuSearch(args[0]);
		}
	}
}
