/*
 * Prints the path of each .java file found directly in a package's directory under a base source
 * directory, one path per line, followed by a blank line. The base directory defaults to a fixed
 * path and can be changed with -dir. Any failed check prints a message and ends the program with
 * status 2.
 */
package agc.app.util;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import std.basic.Cmdline;
import std.basic.Msg;

/**
 * list up java sources of a package
 *   java agc.app.util.ListJavaSource package.name > htmllist.txt
 * @noinspection UseOfSystemOutOrSystemErr,StringConcatenation
 */

public class ListJavaSource {
  /** output stream */
  static PrintStream out = System.out;

  /** base directory */
  static String dir = "/usr/myjava/src";

  /**
   * option
   */
  static void procOptions(Cmdline cmdline) {
    // Runs before the package name is read, so the -dir value is in place when doProc builds the
    // paths.
    dir = cmdline.gs("-dir", dir, "Base directory of source files.");
  }

  static String[] ds = {"",};
  static String ver = "1.0(97/6)";

  public static void main(String[] args) {
    Cmdline cmdline = new Cmdline("ListJavaSource", args, ds, ver);
    procOptions(cmdline);
    String pkgName = cmdline.gs("package-name");
    cmdline.check();
    ListJavaSource self = new ListJavaSource();
    try {
      self.doProc(pkgName);
    } catch(IOException e) {
      Msg.err(e);
    }
  }

	/** execute the process */
	public void doProc(String pkgName) throws IOException {
		// Each failing check calls error, which exits, so the later checks run only if the earlier
		// ones passed.
		File baseDir = new File(dir);
		if(!baseDir.exists()) {
			error(baseDir+": no such directory!");
		}
		if(!baseDir.isDirectory()) {
			error(baseDir+": is not a directory!");
		}
		// For example, "agc.app.util" becomes agc/app/util inside the base directory.
		String subPath = pkgName.replace('.', File.separatorChar);
		File pkgDir = new File(baseDir, subPath);
		if(!pkgDir.exists()) {
			error(pkgDir+": no such directory!");
		}
		if(!pkgDir.isDirectory()) {
			error(pkgDir+": is not a directory!");
		}
		// The listing is not recursive, and File.list gives the names in no guaranteed order.
		String[] list = pkgDir.list();
		int cnt = 0;
		for(int i=0; i<list.length; i++) {
			String file = list[i];
			if(file.endsWith(".java")) {
				File pathName = new File(pkgDir, file);
				out.println(pathName.getPath());
				cnt++;
			}
		}
		// Nothing was printed in this case, so the program exits before writing the closing blank
		// line.
		if(cnt == 0) {
			error(pkgDir+": no java file exists!");
			
		}
		out.println();
	}

	/** print the message and exit */
	void error(String msg) {
      Msg.errln(msg);
      System.exit(2);
    }
}
