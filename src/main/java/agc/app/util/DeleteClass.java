/*
 * Deletes the source and class files of the fully qualified class names given as arguments. For
 * each name it lists the .java and .class paths under two hard-coded base directories, asks for
 * confirmation on stderr and reads the answer from stdin. Any answer other than yes ends the
 * program, so the remaining arguments are not processed.
 */
package agc.app.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * Erase a java source and its class file.
 * @noinspection UseOfSystemOutOrSystemErr
 * @noinspection StringConcatenation
 */
public class DeleteClass {
	/**
	 * One shared reader serves every prompt, so input buffered by one readLine is still there for
	 * the next prompt.
	 */
	static LineNumberReader stdin = new LineNumberReader(
		new InputStreamReader(System.in)
	);

	/**
	 * program to delete classes given by their full class names
	 */
	static public void main(String[] args) {
		// base diretory is specific for each developer
		String[] baseDir = { "/home/myjava", "/home.devuser/shd/myjava" };
		String srcBase = "src";
		String classBase = "classes";
		for(final String arg : args) {
			System.err.println("Deleteing "+arg);
			// For example, "agc.app.util.Foo" becomes "agc/app/util/Foo", which gives
			// /home/myjava/src/agc/app/util/Foo.java.
			String body = arg.replace('.', '/');
			System.err.println("Following files are being deleted.");
			for (String bd : baseDir) {
				test(bd + "/" + srcBase + "/" + body + ".java");
				test(bd + "/" + classBase + "/" + body + ".class");
			}
			System.err.print("Are you sure to delete? ");
			System.err.flush();

			// Exiting here leaves alone any files already deleted for earlier arguments.
			if(!yesEntered()) {
				System.exit(0);
			}
			for (String bd : baseDir) {
				delete(bd + "/" + srcBase + "/" + body + ".java");
				delete(bd + "/" + classBase + "/" + body + ".class");
			}
		}
	}

	static boolean yesEntered() {
		try {
			String s;
			// Blank lines are skipped and the prompt keeps waiting; end of input counts as no.
			do {
				s = stdin.readLine();
				if(s == null) {
					return false;
				}
			} while(s.length() == 0);
			// The match ignores case but does not trim, so "y " with a trailing space counts as
			// no.
			if(s.equalsIgnoreCase("Y") || s.equalsIgnoreCase("YES")) {
				return true;
			} else {
				return false;
			}
		} catch(IOException e) {
			System.err.println(e);
			System.exit(2);
			// Required by the compiler, because it does not treat System.exit as ending the
			// method.
			return false;
		}
	}

	/** print out the file path */
	static void test(String path) {
		System.err.println("  " + path);
	}

	static void delete(String path) {
		File file = new File(path);
		// A missing file is only reported, but a failed delete stops the whole program with status
		// 2.
		if(!file.exists()) {
			System.err.println(path+" \tdoes not exist!");
		} else if(!file.delete()) {
			System.err.println(path+" \tcannot be deleted!");
			System.exit(2);
		} else {
			System.err.println(path+" \t<<<deleted.>>>");
		}
	}
}
