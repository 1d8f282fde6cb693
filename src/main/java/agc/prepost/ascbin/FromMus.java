/*
 * Loads each mesh file named on the command line and writes it as plain text: the node count, one
 * "x y z" line per node, the element count, then one line of node indices per element. Indices are
 * shifted by indexBase. -wavefront switches the default base to 1 and appends a 0 element type to
 * each element line. The output name is the -o value or the input name, plus the suffix.
 */
package agc.prepost.ascbin;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.Geogroup;
import std.geo.Mus;

//java agc.prepost.ascbin.FromMus
public class FromMus {
	// OPTION OPERANDS
	static String outfile;
	// OPTIONS
	static String suffix = ".asc";
	static int indexBase = 0;
	static boolean waveFrontExtention = false;
	// Online Help
	static String ds[] = {
		""
	};
	static String ver = "1.0(97/6)";

	public void doProc(String fileN, String outFileN) throws IOException {
		Mus mesh = Geogroup.loadMus(new File(fileN));
		// Open a file
		PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(new File(outFileN))));
		// PRINT NODES
		printNodes(out, mesh);
		
		// PRINT ELEMENTS
		printElems(out, mesh);
		out.close();
	}

	public static void main(String[] args) {
		// ONLINE HELP and PARSE COMMAND LINE
		Cmdline cmd = new Cmdline("FromMus", args, ds, ver);
		procOptions(cmd);
		String[] muss = cmd.getArgs("Mus", 999);
		cmd.check();
		// DO
		FromMus inst = new FromMus();
		// A single try wraps the loop, so the first IOException is reported and any remaining
		// files are not processed.
		try {
			for (int i = 0; i < muss.length; i++) {
				String out = (outfile != null) ? outfile : muss[i];
				out += suffix;
				inst.doProc(muss[i], out);
			}
		} catch (IOException e) {
			Msg.err(e);
		}
	}

	public void printElems(PrintWriter out, Mus mesh) {
		out.println(mesh.nelm + "");
		for (int i = 0; i < mesh.nelm; i++) {
			// Each element row's own length is used, so meshes whose elements have different
			// vertex counts are still written.
			for (int j = 0; j < mesh.elm[i].length; j++) {
				if (j != 0)
					out.print(" " + (mesh.elm[i][j] + indexBase));
				else
					out.print((mesh.elm[i][j] + indexBase));
			}
			if (waveFrontExtention) {
				// put element type
				out.print(" " + (0));
			}
			out.println();
		}
	}
	public void printNodes(PrintWriter out, Mus mesh) {
		out.println(mesh.nnd + "");
		for (int i = 0; i < mesh.nnd; i++) {
			out.println(
				mesh.nd[i].x
					+ " "
					+ mesh.nd[i].y
					+ " "
					+ mesh.nd[i].z
					+ "");
		}
	}

	// Option procedures
	static void procOptions(Cmdline cmd) {
		outfile = cmd.gout(outfile);
		suffix = cmd.gs("-suffix", suffix, "suffix of the output file");
		waveFrontExtention = cmd.gb("-wavefront", "Switch on WAVE-FRONT extention");
		// -wavefront is read before -base, so it only changes the default; an explicit -base still
		// wins.
		if (waveFrontExtention)
			indexBase = 1;
		indexBase = cmd.gi("-base", indexBase, "Index number base");
	}

}
