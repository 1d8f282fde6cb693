/*
 * Loads a base mesh, appends every further file to it and saves the merged result. Each further
 * file is read with the same geometry class as the base, and merge is called on that class. Nodes
 * closer than eps are then fused unless nodeMergeFlag is off.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.CommandLineAppli;
import std.geo.Edg;
import std.geo.Geogroup;
import std.geo.Mh3;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Pol;

/**
 * Merge subsequent MUS files to base file.
 * Supports Edg, Mt2, Mq2, Mh3, Pol files.
 */
public class Musmrg extends CommandLineAppli {
	float meshSize = 0.2F;
	/**
	 * Distance below which nodes of the merged mesh are fused.
	 */
	float eps = 1e-5F;
	boolean nodeMergeFlag = true;

	public static void main(String args[]) {
		new Musmrg(args);
	}

	public Musmrg(String args[]) {
		// This default is set before argproc, so an output option on the command line can replace
		// it.
		outFile = "tmp.mt2";

		String args2[] = argproc(args, 1, -1);
		try {
			Mus mus = Geogroup.loadMus(new File(args2[0]));

			for (int i = 1; i < args2.length; i++) {
				// The base file's type decides how every later file is parsed, so all the inputs
				// must be the same format.
				if (mus instanceof Edg) {
					((Edg)mus).merge(new Edg(new File(args2[i])));
				} else if (mus instanceof Mt2) {
					((Mt2)mus).merge(new Mt2(new File(args2[i])));
				} else if (mus instanceof Mq2) {
					((Mq2)mus).merge(new Mq2(new File(args2[i])));
				} else if (mus instanceof Mh3) {
					((Mh3)mus).merge(new Mh3(new File(args2[i])));
				} else if (mus instanceof Pol) {
					((Pol)mus).merge(new Pol(new File(args2[i])));
				} else {
					// Any other type aborts before saving, and exit code 2 follows through the
					// catch.
					throw new IOException("Unsupported geom type " + mus);
				}
			}
			if (nodeMergeFlag) {
				// Merging close nodes joins the seams between the merged parts.
				mus.mergeCloseNodes(eps);
			}
			mus.save(new File(outFile));
		} catch (IOException e) {
			msg(e);
			exit(2);
		}
	}

	public String commandLine() {
		return "usage: java Musmrg [options] <baseMus> <subMus>...";
	}
}
