/*
 * Copies each named URL or local file, or standard input when none is named, byte by byte to
 * standard output, optionally numbering lines. Option letters set static flags, and of these only
 * the n flag changes the copying. The line counter and the start-of-line flag are static too and
 * persist across inputs. The static type of the stream decides which cat overload runs.
 */
package agc.app.unix;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/**
 * A naive <strong>cat</strong> utility implementation.
 * Syntax:  java cat [-options] [-file] [URL] ...
 * Note that <strong>-file</strong> has no effects :-).
 */
public class cat {
    private static int lcnt=0;
    private static boolean bflag = false;
    private static boolean nflag = false;
    private static boolean sflag = false;
    private static boolean uflag = false;
    private static boolean vflag = false;
    private static boolean eflag = false;
    private static boolean tflag = false;
    private static boolean linetopflag = true;

    /**
     * Serves local files; it does not reset lcnt, so numbering continues from the previous input,
     * and it does not flush. linetopflag is never reset, so after an input without a final newline
     * the next input's first byte gets no number.
     */
    private static void cat(FileInputStream f) throws IOException {
        int c;
        while ((c = f.read()) != -1) {
	    if (nflag && linetopflag) {
		linenumber(++lcnt);
		linetopflag = false;
	    }
            System.out.write(c);
	    if (nflag && c=='\n') {
		linetopflag = true;
	    }
        }
    }

    /**
     * Serves URL streams and standard input; it restarts numbering at 1 for each input and flushes
     * once the stream ends.
     */
    private static void cat(InputStream f) throws IOException {
	lcnt = 0;
        int c;
        while ((c = f.read()) != -1) {
	    if (nflag && linetopflag) {
		linenumber(++lcnt);
		linetopflag = false;
	    }
            System.out.write(c);
	    if (nflag && c=='\n') {
		linetopflag = true;
	    }
        }
	System.out.flush();
    }

    /**
     * Copies the generic proxyHost and proxyPort properties into the FTP-specific ones when
     * proxySet is the string true, so ftp: URLs use the same proxy; parseInt throws
     * NumberFormatException on a non-numeric port.
     */
    static void initFtp() {
      //
      //Set the ftpproxy if one is specified in the properties.
      //
      Hashtable p = System.getProperties();
      String isSet = (String)p.get("proxySet");
      if ((isSet != null) && isSet.equals("true")) {
	System.setProperty("ftp.proxyHost", (String)p.get("proxyHost"));
	System.setProperty("ftp.proxyPort",
	 ""+Integer.parseInt((String)p.get("proxyPort")));
      } 
    }

    /**
     * Right-aligns the number in six columns and adds two spaces, e.g. 42 prints as four spaces,
     * 42, two spaces; numbers of six or more digits get no padding.
     */
    private static void linenumber(int idx) {
	String s = ""+idx;
	int n = 0;
	if (s.length() < 6) {
	    n = 6 - s.length();
	}
	for(int i=0; i<n; i++) {
	    System.out.print(" ");
	}
	System.out.print(s);
	System.out.print("  ");
    }

  public static void main(String[] args) throws IOException {
      int i = 0;
      boolean more = true;
      int j;
      // Each leading argument starting with - is a group of option letters. A - after the first
      // character, as in --, ends option parsing after that argument, and a lone - is consumed as
      // an empty group.
      while (i < args.length && (args[i].startsWith("-"))) {
	  String s = args[i++];
	  for(j=1; j<s.length(); j++) {
	      switch(s.charAt(j)) {
	      case '-':
		  more = false; 
		  break;
	      case 'b':
		  bflag = true;
		  break;
	      case 'n':
		  nflag = true;
		  break;
	      case 's':
		  sflag = true;
		  break;
	      case 'u':
		  uflag = true;
		  break;
	      case 't':
		  tflag = true;
		  break;
	      case 'v':
		  vflag = true;
		  break;
	      case 'e':
		  eflag = true;
		  break;
	      default: break;
	      }
	  }
	  if (!more) {
	      break;
	  }
      }

    if (args.length != i) {
      initFtp();
      for(;i<args.length; i++) {
	  // Each argument is tried as a URL first, and only a MalformedURLException makes it a local
	  // file path. A SocketException is reported and the loop moves on, while other IOExceptions
	  // end the program.
	  try {
	      //
	      // It may be a foreign URL
	      //
	      URL u = new URL(args[i]);
	      URLConnection c = u.openConnection();
	      InputStream fis = c.getInputStream();
	      cat(new BufferedInputStream(fis, 1024));
	  } catch (SocketException se) {
	      System.err.println(""+se.getMessage()+":"+args[i]);
	  } catch (MalformedURLException e) {
	      // Maybe a file ...
	      try {
		  FileInputStream f=new FileInputStream(args[i]);
		  cat(f);
		  f.close();
	      } catch (FileNotFoundException e2) {
		  System.err.println("File not found:"+args[i]);
	      }
	  }
      }
    } else {
      cat(System.in);
    }
  }
}
