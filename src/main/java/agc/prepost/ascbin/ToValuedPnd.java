/*
 * Reads a text file in which each line holds four floats, X Y Z and a value, and saves it as a Pnd
 * file. The first three numbers of each line become a node and the fourth becomes that node's
 * entry in vn.v. main settles the output name before calling doProc, because doProc reads the
 * static outfile.
 */
package agc.prepost.ascbin;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.LineNumberInputStream;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vector3;
import std.geo.Pnd;
import std.io.Filename;

/**
 *  Convert point and value data into UDS PND(nd & v) format
 *<p>
 *  $Version: 1.0(97/6)
 */
public class ToValuedPnd {
	static String outfile;
	static String[] ds = {
		"Convert point and value data into UDS PND(nd & v) format",
		"Data format:",
		"   <X> <Y> <Z> <Value>",
		""
	};
	static String ver = "1.0(97/6)";

	public void doProc(String fileName) throws IOException {
		LineNumberInputStream in = 
			new LineNumberInputStream(
					new FileInputStream(fileName));
		DataInputStream data = new DataInputStream(in);
		Vector vecs = new Vector();
		String line = "<First line>";
		try {
			while ((line = data.readLine()) != null) {
				// Each line must parse into four floats. A NumberFormatException raised here is
				// caught below and rethrown as an IOException.
				float[] f = Str.parseFloats(4, line);
				vecs.addElement(f);
			}
			data.close();
			Pnd p = new Pnd();
			// The node count is the number of lines read, so an empty file gives zero nodes and
			// empty arrays.
			p.nnd = vecs.size();
			p.nd = new Vector3[p.nnd];
			p.vn.v = new float[p.nnd];
			for (int i = 0; i < p.nnd; i++) {
				float[] fval = (float[])vecs.elementAt(i);
				p.nd[i] = new Vector3(fval[0], fval[1], fval[2]);
				p.vn.v[i] = fval[3];
			}
			p.save(new File(outfile));
		}
		catch (NumberFormatException e) {
			// getLineNumber counts the lines already consumed by readLine, so the message points
			// at the line that failed to parse.
			throw new IOException(fileName + "(line " +
					in.getLineNumber() + ") " + e.getMessage());
		}
	}

	public static void main(String[] args) {
		Cmdline clin = new Cmdline("Filename", args, ds, ver);
		procOptions(clin);
		String fname = clin.gs("ascii file");
		clin.check();
		ToValuedPnd gc = new ToValuedPnd();
		try {
			// outfile must hold a name before doProc runs, since doProc saves to it. When no
			// output option was given, the name is built from the input's basename plus ".pnd".
			if (outfile == null) {
				outfile = Filename.getBasename(fname) + ".pnd";
			}
			gc.doProc(fname);
		}
		catch (IOException e) {
			Msg.err(e);
		}
	}

	public static void procOptions(Cmdline cmdln) {
		outfile = cmdln.gout(outfile);
	}
}
