/*
 * Lists the named paths in sorted columns, or the current directory when none is named. ls splits
 * the arguments into plain files, directories and missing names, then prints the plain files first
 * as one group, followed by each directory's entries. lsFiles lays out a group using the index
 * order that qsort returns. The F option, held in a static flag, marks directories with a trailing
 * slash.
 */
package agc.app.unix;

import java.io.File;
import java.util.Vector;

/**
 * An naive application which simulate the <strong>ls</strong> utility command.
 * Note that this doesn't provide any flags support but <strong>-F</strong>.
 */
public class ls {
    static int columns = 80;
    static boolean F_flag = false;

    static void flush() {
	System.out.flush();
    }

    static int		getMaxlen(String[] fnames) {
	int	maxlen = 0;
	for(int i = 0; i < fnames.length; i++) {
	    if (maxlen < fnames[i].length()) {
		maxlen = fnames[i].length();
	    }
	}
	return maxlen;
    }
    
    static void		ls(String[] fnames) {
	Vector files = new Vector();
        Vector dirs = new Vector();

	for(int i = 0; i < fnames.length; i++) {
	    File f = new File(fnames[i]);
	    if (f.isDirectory()) {
		dirs.addElement(fnames[i]);
	    } else if (f.exists()) {
		files.addElement(fnames[i]);
	    } else {
	      System.err.println(fnames[i]+" does not exist!");
	    }
	}

	if (files.size() > 0) {
	    String[]	fls = new String[files.size()];
	    for (int j = 0; j < fls.length; j++) {
	      fls[j] = (String)files.elementAt(j);
	    }
	    lsFiles("", fls);
	}

	for(int i = 0; i < dirs.size(); i++) {	  
	    String d = (String)dirs.elementAt(i);
	    String[] fnames2 = (new File(d)).list();
	    // list() gives null when the directory can't be read.
	    if (fnames2 == null) {
		fnames2 = new String[0];
	    }

	    // A heading goes before each directory only when more than one directory was named; plain
	    // files do not count toward this.
	    if (dirs.size() != 1) {
		println(d);
	    }
	    lsFiles(d, fnames2);
	}
    }
    
    /**
     * Every cell is the longest name plus three wide, and as many cells as fit in 80 columns go on
     * a row, never fewer than one: a longest name of 12 gives width 15 and 5 cells per row. A
     * newline follows every cols-th entry, and one more always ends the group.
     */
    static void		lsFiles(String dir, String[] fnames) {
        int     idx[] = qsort(fnames);
	int	maxlen = getMaxlen(fnames);
	int	w = maxlen + 3;
	int	cols = columns / w;
	if (cols < 1) {
	    cols = 1;
	}

	for( int i = 0; i < idx.length; i++) {
	    String f = fnames[idx[i]];

	    // Width is computed before the slash is added, so the slash takes one of the three padding
	    // spaces.
	    if (F_flag) {
		if ((new File(dir, fnames[idx[i]])).isDirectory()) {
		    f = f + "/";
		}
	    }

	    print(f);
	    for(int j = f.length(); j < w; j++) {
		print(" ");
	    }
	    if ((i % cols) == (cols - 1)) {
	      print("\n");
	    }
	}	
	print("\n");
    }

    /**
     * Main entry.
     */
    public static void main(String[] argv)
    {
	/**
	 * Skip all -FLAGS...
	 */

	int i = 0;
	// Every leading argument starting with - is consumed and only the letter F has an effect; --
	// does not end option parsing here.
	for( ; i < argv.length && (argv[i].startsWith("-")); ) {
	    String s = argv[i++];
	    for(int j = 1; j < s.length(); j++) {
		switch(s.charAt(j)) {
		case 'F':
		    F_flag = true;
		    break;
		    
		default: break;
		}
	    }
	}

	if (argv.length != i) {
	  String[] fnames = new String[argv.length - i];

	  for(int j = 0; j < fnames.length; j++) {
	    fnames[j] = argv[j+i];
	  }
		
	  ls(fnames);
	} else {
	  String[] fnames2 = new String[1];
	  fnames2[0] = ".";
	  ls(fnames2);
	}
	flush();
    }

    static void     print(String s) {
      System.out.print(s);
    }
    static void     println(String s)
    {
      System.out.println(s);
    }
    
    /** qsort
     * Sorts strings in s[] according to alphabetical order.
     * @return an sorted index id array
     */
    static int[]   qsort(String[] s)
    {
        // An exchange sort in O(n squared) that permutes an index array and leaves s unchanged.
        // compareTo orders by UTF-16 code units, so uppercase names come before lowercase ones. An
        // empty input gives an empty array.
        int     idx[] = new int[s.length];

        for(int i = 0; i < s.length; i++)
            idx[i] = i;

        for(int i = 0; i < s.length - 1; i++)
            for(int j = i + 1; j < s.length; j++)
                if (s[idx[i]].compareTo(s[idx[j]]) > 0) {
                    int     n;
                    n = idx[i]; idx[i] = idx[j]; idx[j] = n;
                }

        return idx;
    }
}
