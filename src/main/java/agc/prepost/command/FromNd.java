/*
 * Prints every node of a node group file as one "index x y z" line. The output goes to standard
 * output, or to the output file when one was set through the inherited option handling. The file
 * is loaded first, so a read error exits with code 2 before any output is opened.
 */
package agc.prepost.command;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import std.basic.CommandLineAppli;
import std.geo.Geogroup;
import std.geo.Pnd;

public class FromNd extends CommandLineAppli {
	PrintStream out = System.out;

	public static void main(String[] args) {
		new FromNd(args);
	}

	public FromNd(String[] args) {
		String[] args2 = argproc(args, 1, 1);
		String mussFile = args2[0];

		try {
			Pnd pnd = Geogroup.loadPnd(new File(mussFile));

			if (outFile != null) {
				// The stream is buffered, so the flush after print is what writes the data to the
				// file.
				out = new PrintStream(new BufferedOutputStream(new FileOutputStream(new File(outFile))));
			}
			print(out, pnd);
			out.flush();
		} catch (IOException e) {
			msg(e);
			exit(2);
		}
	}

	public String commandLine() {
		return "java FromNd [options] <Pnd group>";
	}

	public void print(PrintStream out, Pnd pnd) {
		for (int i = 0; i < pnd.nnd; i++) {
			// Each line holds the zero-based node index followed by the raw coordinates, for
			// example "3 0.5 1.0 0.0".
			out.println(i + " " + pnd.nd[i].x + " " + pnd.nd[i].y + " " + pnd.nd[i].z);
		}
	}
}
