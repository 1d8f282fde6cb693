/*
 * Holds a list of file names, saving them one per line and joining them with spaces for display.
 */
package agc.anim.pav;

import java.io.IOException;
import java.io.PrintWriter;

import std.io.Fopen;

public class PAVCast {
  public String files[];

	public PAVCast(String files[]) {
		this.files = files;
	}
	
  /**
   *  save this object
   */
	public void save(String name) throws IOException {
		PrintWriter pw =  new Fopen(name, "w").getPrintWriter();
		for(int i=0;i<files.length;i++) {
			pw.println(files[i]);
		}
		pw.close();
	}
	
	public String toString() {
		// An empty array gives ""; otherwise names are joined by single spaces, e.g. {"a","b"}
		// becomes "a b".
		String ret = files.length==0 ? "" : files[0];
		for(int i=1;i<files.length;i++)
			ret = ret + ' ' + files[i];
		return ret;
	}
}
