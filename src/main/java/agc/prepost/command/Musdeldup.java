/*
 * Loads one mesh file, removes its duplicated elements and saves the result. Without an output
 * option the input file is overwritten. A read or write error exits with code 2.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.CommandLineAppli;
import std.geo.Geogroup;
import std.geo.Mus;

/**
 * Remove duplicated elements.
 */
public class Musdeldup extends CommandLineAppli {
	/**
	 * Passed to the duplicate check, so that reversed copies of an element are also treated as
	 * duplicates.
	 */
	boolean reverseAlso = true;

	public static void main(String args[]) {
		new Musdeldup(args);
	}

	public Musdeldup(String args[]) {
		String args2[] = argproc(args, 1, 1);
		try {
			Mus mus = Geogroup.loadMus(new File(args2[0]));
			// The output defaults to the input path, so the input is overwritten.
			if (outFile == null) {
				outFile = args2[0];
			}
			mus.removeDupplicatedElems(reverseAlso);
			mus.save(new File(outFile));
		} catch (IOException e) {
			msg(e);
			exit(2);
		}
	}

	public String commandLine() {
		return "java Musdeldup [options] <Mus>";
	}
}
