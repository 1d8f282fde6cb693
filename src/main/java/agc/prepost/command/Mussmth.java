/*
 * Smooths a mesh file for a number of passes and saves it, overwriting the input unless an output
 * file was set. The smoothing runs before the output path is resolved. The -times option sets the
 * pass count, and all other options go to the base class.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.CommandLineAppli;
import std.geo.Geogroup;
import std.geo.Mus;

public class Mussmth extends CommandLineAppli {
	/**
	 * Default number of passes, replaced by -times.
	 */
	int smoothCount = 10;
	/**
	 * Weight passed to the smoothing call. No command-line option changes it.
	 */
	float centerWeight = 0.2F;

	public static void main(String args[]) {
		new Mussmth(args);
	}

	public Mussmth(String args[]) {
		String args2[] = argproc(args, 1, 1);
		try {
			Mus mus = Geogroup.loadMus(new File(args2[0]));
			mus.smoothing(smoothCount, centerWeight);
			if (outFile == null) {
				outFile = args2[0];
			}
			mus.save(new File(outFile));
		} catch (IOException e) {
			msg(e);
			exit(2);
		}
	}

	public String commandLine() {
		return "usage: java Mussmth [options] <baseMus>";
	}

	public String[] optionLines() {
		return new String[] {
				"-times <count>: number of iteration for smoothing"
		};
	}

	/**
	 * Only -times is handled here. Returning true marks the option as consumed, and everything
	 * else goes to the inherited parser.
	 */
	public boolean procArg(String opt, String arg) {
		if (opt.equals("-times")) {
			smoothCount = atoi(arg);
			return true;
		} else {
			return super.procArg(opt, arg);
		}
	}
}
