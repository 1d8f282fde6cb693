/*
 * Counts lines, words and bytes of each named URL or file, or of standard input, and prints the
 * chosen counts right-aligned in eight columns. parse sets the flag fields and returns the index
 * of the first name. Each wc overload resets and fills the static counters, which main then prints
 * and adds to the totals. A total row is printed only when more than one name is given.
 */
package agc.app.unix;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

class wc {

	private static boolean lflag = false;
	private static boolean cflag = false;
	private static boolean wflag = false;
	private static int lcnt;
	private static int wcnt;
	private static int ccnt;

	private static int ltotal, wtotal, ctotal;

	public static void main(String args[]) throws IOException {
		// totals
		ctotal = 0; wtotal = 0; ltotal = 0;

		int i = parse(args);
		boolean multi = false;
		if (args.length != i) {
			multi = args.length-i > 1;
			for( ; i < args.length; i++) {
				try {
		  			URL u = new URL(args[i]);
		  			URLConnection c = u.openConnection();
		  			InputStream fis = c.getInputStream();
					wc(fis);
					print(lcnt, wcnt, ccnt, args[i]);
					ltotal += lcnt; wtotal += wcnt; ctotal += ccnt;
      			} catch (MalformedURLException e) {
		  			// Maybe a file ...
		  			try {
		      			FileInputStream f=new FileInputStream(args[i]);
						wc(f);
						f.close();
						print(lcnt, wcnt, ccnt, args[i]);
						ltotal += lcnt; wtotal += wcnt; ctotal += ccnt;
					} catch (FileNotFoundException e2) {
		      			// A missing file ends the run here, so later names are skipped and no
		      			// total row appears.
		      			System.out.println("File not found:"+args[i]);
						return;
      				}
				}
			}
			if (multi) print(ltotal, wtotal, ctotal, "total");
		} else {
			wc(System.in);
			print(lcnt, wcnt, ccnt);
		}
	}

	private static int parse(String args[]) {
		int i = 0;
		boolean more = true;
		int j;
  		// Leading arguments starting with - are option groups; a - after the first character, as
  		// in --, stops option parsing after that argument.
  		for( ; i < args.length && (args[i].startsWith("-")); ) {
      		String s = args[i++];
      		for(j=1; j<s.length(); j++) {
	  			switch(s.charAt(j)) {
	  				case '-':	more = false; 
				  				break;
	  				case 'l':	lflag = true;
				  				break;
	  				case 'c':	cflag = true;
				  				break;
	  				case 'w':	wflag = true;
				  				break;
	  				default: 	break;
	  			}
      		}
			if (!more) break;
  		}
		// With none of l, w or c given, all three counts are shown; output order is always lines,
		// words, bytes, whatever order the letters came in.
		if (!cflag && !wflag && !lflag) {
			lflag = true; wflag = true; cflag = true;
		}
		return i;
	}

	private static void print(int lcnt, int wcnt, int ccnt) {
		if (lflag) print8(lcnt);
		if (wflag) print8(wcnt);
	    if (cflag) print8(ccnt); 
	}

	private static void print(int lcnt, int wcnt, int ccnt, String n) {
		if (lflag) print8(lcnt);
		if (wflag) print8(wcnt);
	    if (cflag) print8(ccnt); 
		System.out.println(" "+n);
	}

	private static void print8(int n) {
		String s = ""+n;
		int l = 0;
		if (s.length() < 8) {
	    	l = 8 - s.length();
		}
		for(int i=0; i<l; i++) {
	    	System.out.print(" ");
		}
		System.out.print(s);
	}

	/**
	 * Every byte adds to ccnt, separators included. Only space, tab and newline separate words, so
	 * a carriage return counts as part of a word. A word is counted when a separator follows word
	 * bytes, and once more at end of input: ab cd followed by a newline gives 1 line, 2 words, 6
	 * bytes.
	 */
	private static void wc(FileInputStream f) throws IOException {
		int c;
		boolean inword = false;
		ccnt = 0; wcnt = 0; lcnt = 0;
		while ((c = f.read()) != -1) {
			switch (c) {
			case ' ':
			case '\t':
				;
				break;
			case '\n': 
				lcnt++;
				;
				break;
			default:
				ccnt++;
				inword=true;
				continue;	
			}
			if (inword) {
				inword=false;
				wcnt++;
			}
			ccnt++;
    	}
		// A word running up to end of input still counts.
		if (inword) {
			wcnt++;
		}
	}
	/**
	 * Uses the same counting rules as the FileInputStream overload; it serves URL streams and
	 * standard input.
	 */
	private static void wc(InputStream f) throws IOException {
		int c;
		boolean inword = false;
		ccnt = 0; wcnt = 0; lcnt = 0;
		while ((c = f.read()) != -1) {
			switch (c) {
			case ' ':
			case '\t':
				;
				break;
			case '\n': 
				lcnt++;
				;
				break;
			default:
				ccnt++;
				inword=true;
				continue;	
			}
			if (inword) {
				inword=false;
				wcnt++;
			}
			ccnt++;
	    }
		// A word running up to end of input still counts.
		if (inword) {
			wcnt++;
		}
	}
}
