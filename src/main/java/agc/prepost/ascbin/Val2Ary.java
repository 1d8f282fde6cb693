/*
 * Converts text files of "index value" lines into Ary binary files, with the values stored in
 * vn.v. main reads the output name and the heading skip count into statics, then derives an output
 * name for each input file and calls convert. A failing file is reported and the loop goes on to
 * the next one. convert rejects any data line that does not have exactly two tokens, and it
 * requires the indexes to run consecutively from 1 after the skipped heading lines.
 */
package agc.prepost.ascbin;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.LineNumberInputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.geo.Ary;
import std.io.Filename;

public class Val2Ary {
	static PrintStream in = System.out;
	static PrintStream out = System.out;
	static String outfile;
	static int skipLines = 0;
	static String[] ds = {
		"Read text data of values with indexes",
		"of format <Index> <Float-Values>",
		"and write it on a UDS-ARY type binary file as v.",
		"Data sample:",
		"1        0.29818",
		"2        0.09796",
		"3       -0.47177",
		" ...."
	};

	public void convert(File src, File dst) throws IOException {
		LineNumberInputStream lin = 
			new LineNumberInputStream(
				new BufferedInputStream(new FileInputStream(src)));
		DataInputStream data = new DataInputStream(lin);
		String aline = null;
		Vector vals = new Vector();
		while ((aline = data.readLine()) != null) {
			// After readLine, getLineNumber equals the 1-based number of the line just read.
			int lineNum = lin.getLineNumber();
			// Prints a dot every 1000 lines as a progress mark.
			if (lineNum % 1000 == 0) Msg.info(".");
			if (skipLines > 0) {
				// Heading lines up to skipLines are dropped before any token or index check.
				if (lineNum <= skipLines) continue;
			}
			StringTokenizer t = new StringTokenizer(aline);
			if (t.countTokens() != 2) {
				System.err.println(aline);
				throw new IOException(src.getName() +
					"(Line " + lineNum + "): Number of items is not 2!");
			}
			int idx = Str.atoi(t.nextToken());
			if (idx != lineNum - skipLines) {
				System.err.println(aline);
				throw new IOException(src.getName() +
					"(Line " + lineNum + "): Index number must be " + 
					(lineNum - skipLines) + " instead of "
					+ idx  + " !");
			}
			float val = Str.atof(t.nextToken());
			vals.addElement(new Float(val));
		}
		Msg.infoln();
		data.close();

		Ary ary = new Ary();
		// There is one slot per accepted line, so v[i] holds the value whose index was i+1.
		ary.nnd = vals.size();
		Msg.infoln(ary.nnd + " items of Velos and (T,P,V)");
		ary.vn.v = new float[ary.nnd];
		for (int i = 0; i < ary.nnd; i++) {
			ary.vn.v[i] = ((Float)vals.elementAt(i)).floatValue();
		}
		ary.save(dst);
	}

	public static void main(String[] argv) {
		Cmdline clin = new Cmdline("val2ary", argv, ds);
		outfile = clin.gout(outfile);
		skipLines = clin.gi("-skip", skipLines,
			"Number of heading lines to skip");
		String[] files = clin.getArgs("Input file(asc)..", 1, 99);
		clin.check();
		Val2Ary gc = new Val2Ary();
		for (int i = 0; i < files.length; i++) {
			String srcfile = files[i];
			// The output name is computed from the source name, the ".asc" and ".ary" suffixes,
			// outfile, and this file's position among files.length inputs.
			String dstfile = Filename.getOutputName(
				srcfile, ".asc", ".ary", outfile, i, files.length);
			try {
				gc.convert(new File(srcfile),
					new File(dstfile));
			}
			catch (IOException e) {
				// Errors are reported per file, so the remaining inputs still get converted.
				Msg.err(e);
			}
		}
	}
}
