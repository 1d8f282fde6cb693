/*
 * Compares the pattern file, given at construction or through setFile, line by line with another
 * text file. At the first difference it prints both lines with their line numbers to standard
 * output.
 */
package agc.pleasure.std;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class FileDesigner{
	LineNumberReader defaultIn;
	LineNumberReader anotherIn;
	File pattern;
	static final boolean debug = false;

	public FileDesigner(File file){
		pattern = file;
	}

	public FileDesigner(String fileName){
		pattern = new File( fileName );
	}

	public FileDesigner(){
	}

	public void setFile( File f ){
		pattern = f;
	}

	public void setFile( String fileName ){
		pattern = new File( fileName );
	}

	/**
	 * True only if every line matches and the other file has no extra lines. An empty pattern file
	 * never enters the loop, so it yields false.
	 */
	public boolean equals( File f ){
		boolean result = false;
		try {
			defaultIn = new LineNumberReader( new InputStreamReader( new FileInputStream( pattern )));
			anotherIn = new LineNumberReader( new InputStreamReader( new FileInputStream( f )));
			String def = defaultIn.readLine();
			String another = anotherIn.readLine();
			while(def != null ){
				if(def.equals(another)){
					def = defaultIn.readLine();
					another = anotherIn.readLine();
					result = true;
				}else{
					System.out.println( "!!!!!!!!!! no match !!!!!!!!!!");
					System.out.println( pattern.getName() + ":" + defaultIn.getLineNumber() + "," + def );
					// getLineNumber counts the lines read so far, so a mismatch on the third line
					// prints 3.
					System.out.println( f.getName() + ":" + anotherIn.getLineNumber() + "," + another );
					result = false;
					break;
				}
			}
			// The pattern is exhausted, so a non-null line here means the other file is longer.
			if(result&&another!=null){
				System.out.println( "!!!!!!!!!! no match !!!!!!!!!!");
				System.out.println( f.getName() + " has more line!" );
				System.out.println( another );
				result = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
		try {
			defaultIn.close();
			anotherIn.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	public boolean equals( String fileName ){
		return( equals( new File( fileName )));
	}

	public static void main(String[] args) {
		if( args.length == 2 ){
			FileDesigner thi = new FileDesigner( args[0] );
			System.out.println( thi.equals( args[1] ));
		}
	}

}
