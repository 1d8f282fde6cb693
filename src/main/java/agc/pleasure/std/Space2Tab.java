/*
 * Rewrites a file's indentation from runs of spaces to tabs and writes the result to a new file
 * with ".tab" appended to the path.
 */
package agc.pleasure.std;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;

public class Space2Tab{
	LineNumberReader in;
	PrintWriter out;
	int num = 0;
	File pattern;
	/**
	 * Each space2tab call prepends span more spaces, so a second call on one instance uses a
	 * longer prefix.
	 */
	String sp = "";
	static final boolean debug = false;

	public Space2Tab( String fileName ){
		pattern = new File( fileName );
	}

	/**
	 * With span 4, "      x" becomes "\t  x" and then "\tx". Returns true only if at least one
	 * line was written; an empty file still creates an empty ".tab" file.
	 */
	public boolean space2tab( int span ){
		boolean result = false;
		num = span;
		String tmp;
		for(int i = 0;i < span;i++ ){
			sp = " " + sp;
		}
		try {
			in = new LineNumberReader( new InputStreamReader( new FileInputStream( pattern )));
			out = new PrintWriter( new BufferedWriter( new FileWriter( pattern.getPath() + ".tab" )));
			String def = in.readLine();
			while( def != null ){
				tmp = changeIndent( def, sp, "\t" );
				tmp = replace( tmp, "\t ", "\t" );
				out.println( tmp );
				def = in.readLine();
				result = true;
			}
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Recursively replaces each leading copy of before with after, so "        y" with four spaces
	 * gives "\t\ty". before must be non-empty.
	 */
	public String changeIndent( String src, String before, String after ){
		String tmp;
		int i = before.length();
		if( src.startsWith( before )){
			tmp = src.substring( i );
			tmp = changeIndent( tmp, before, after );
			src = after + tmp;
		}
		return src;
	}

	/**
	 * Searches again from the start after each substitution, so "\t  " collapses fully to "\t".
	 * before must be non-empty.
	 */
	public String replace( String src, String before, String after ){
		int i = before.length();
		int j = src.indexOf( before );
		while( j != -1 ){
			src = src.substring(0,j) + after + src.substring(j+i);
			j = src.indexOf( before );
		}
		return src;
	}

	public static void main(String[] args) {
		if( args.length == 2 ){
			Space2Tab thi = new Space2Tab( args[0] );
			int i = Integer.valueOf( args[1] ).intValue();
			System.out.println( thi.space2tab( i ));
		}
	}

}
