/*
 * Reads just the first line of a source, given as a URL or a plain file path, into content.
 * load(String) tries the text as a URL and falls back to a file when it is not one. Both routes
 * pass the stream to load(InputStream), which stores the line and closes the readers. Failures are
 * only printed, so after a failed load content keeps its earlier value.
 */
package agc.tool.autoOut;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

//******************************************************************************************

public class ReadStringDateFile {

	public String content;

		/**
		 * The connection and reader objects live in fields and are replaced on each load call.
		 */
		URL urlobj;
		URLConnection con;
		InputStream in;
		FileInputStream fin;
		InputStreamReader reader;
		LineNumberReader lineReader;
		//******************************************************
		///////////////// constructor /////////////////
	 //******************************************************
	 	public ReadStringDateFile(){
			// Starts as an empty string, which stays in place until a load succeeds.
			content = "";
		} 
	 //******************************************************
	 ///////////////// loadfile /////////////////////////
		//******************************************************
		public void load(String fname) {
			
		try{
	  		// A MalformedURLException marks the text as a file path and sends it to the file
	  		// branch.
	  		urlobj = new URL(fname);
	  		con = urlobj.openConnection();
			con.setDoInput(true);
	   		in = con.getInputStream();
	  		load(in);
	  		in.close();
			
		}catch(  MalformedURLException e){
	 		try{
	  			//ファイル名で取り出して、読み込む方法
	  			fin = new FileInputStream(fname);
	  			load(fin);
	  			fin.close();
	 		}catch(FileNotFoundException ee){//どちらからも読み込めない
	  			System.err.println(e);
	  			System.out.println("File not found in ReadDateFile.");
		 	}catch(IOException eee){
	  			System.out.println("Read error");
		 	}
		}catch(IOException ex){
	  		System.err.println(ex);
	  		System.out.println("Read error");
		}
	}
	//------------------------------------------------------------
	public void load(InputStream stream){
	 	try{
	  		reader = new InputStreamReader(stream);
	  		lineReader = new LineNumberReader(reader);

	  		// Only the first line is kept; an empty source makes readLine return null, so content
	  		// becomes null rather than empty.
	  		content = lineReader.readLine();

			reader.close();
			lineReader.close();

		}catch(IOException e){
		  System.out.println("System.inf can not read");
		}
	}
	//・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・・
	 //////////////////////////////////////////////
	 ///////////////  main ////////////////////////
	 //////////////////////////////////////////////
	 public static void main(String[] argv){
	 }
}
