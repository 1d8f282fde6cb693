package agc.app.unix;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;

/**
 * A naive getsize utility which prints the size of a file.
 *
 * Syntax  java getsize [-flags...] [-file] filename...
 * <strong>-file</strong> is optional and has no effect.
 */
public class getsize {
    public static void main(String[] argv) throws IOException
    {
	int	i = 0;

	boolean more = true;
	// Only "--" has meaning; it ends option scanning. Other letters are skipped.
	for( ; i < argv.length && (argv[i].startsWith("-")); ) {
	    String s = argv[i++];
	    for(int j = 1; j < s.length(); j++) {
		switch(s.charAt(j)) {
		case '-':
		    more = false;
		    break;
		    
		default: break;
		}
	    }
	    if (!more) {
		break;
	    }
	}

	for( ; i < argv.length; i++) {
	    // Stays -1 after a socket error. getContentLength also gives -1 when the length is
	    // unknown.
	    long size = -1;
	    try {
		URL u = new URL(argv[i]);
		URLConnection c = u.openConnection();
		size = c.getContentLength();
	    } catch(SocketException e) {
		System.err.println(e.getMessage()+":"+argv[i]);
	    } catch(MalformedURLException e) {
		// File.length gives 0 for a missing file, so that is what gets printed.
		File f = new File(argv[i]);
		size = f.length();
	    }
	    System.out.println(argv[i] + ": " + size + " bytes");
	}
    }
}
