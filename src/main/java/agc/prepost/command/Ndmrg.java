/*
 * Fuses mesh nodes closer than eps, drops nodes that no element references any longer, and saves
 * the mesh. Without an output file the input is overwritten. The -eps option replaces the
 * tolerance.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.CommandLineAppli;
import std.geo.Geogroup;
import std.geo.Mus;

public class Ndmrg extends CommandLineAppli {
	float eps = 0.0001F;

	public static void main(String args[]) {
		new Ndmrg(args);
	}

	public Ndmrg(String args[]) {
		String args2[] = argproc(args, 1, 1);
		try {
			Mus mus = Geogroup.loadMus(new File(args2[0]));
			mus.mergeCloseNodes(eps);
			if (outFile == null) {
				outFile = args2[0];
			}
			// Merging leaves the replaced nodes unused, and this pass removes them before saving.
			mus.deleteUnlinkedNodes();
			mus.save(new File(outFile));
		} catch (IOException e) {
			msg(e);
			exit(2);
		}
	}

	public boolean procArg(String opt, String arg) {
		// Parsed as a float, for example "-eps 0.01".
		if (opt.equals("-eps")) {
			eps = atof(arg);
			return true;
		} else {
			return super.procArg(opt, arg);
		}
	}
}
