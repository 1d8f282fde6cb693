/*
 * Removes surface elements whose area is not above a threshold and saves the rest, for each Surf
 * file given. main reads the options, then calls doProc once per file; an IOException on any file
 * ends the whole run.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.Geogroup;
import std.geo.Surf;
import std.io.Filename;

public class Surfdelzero {
	static String outfile;
	static float minimumArea = 0.000000001f;
	static boolean nodel_nowrite = true;

	static void procOptions (Cmdline cmd) {
		outfile = cmd.gout(outfile);
		minimumArea = cmd.gf("-minarea", minimumArea, "Minimum area allowed to keep");
	}

	static String ds[] = {
		"Delete zero area elements from surf mesh",
		"",
	};
	static String ver = "1.0(97/6)";

	public static void main( String argv[ ] ) {
		Cmdline cmd = new Cmdline("Surfdelzero", argv, ds, ver);
		procOptions(cmd);
		String[] files = cmd.getArgs("Surf file", 999);
		cmd.check();

		Surfdelzero s = new Surfdelzero();
		try {
			for (int i = 0; i < files.length; i++) {
				String ofname;
				// Without an output option the input file is overwritten; with one, the first file
				// gets that name and file i gets i inserted between its basename and suffix.
				if (outfile == null) {
					ofname = files[i];
				} else if(i > 0) {
					ofname = Filename.getBasename(outfile) + i + Filename.getSuffix(outfile);
				} else {
					ofname = outfile;
				}
				s.doProc(files[i], ofname);
			}
		} catch (IOException e) {
			Msg.err(e);
		}
	}


	public void doProc(String in, String out) throws IOException {
		Surf surf0 = (Surf)(Geogroup.loadSurf(new File(in)));

		// Calc area and check
		float[] area = new float[surf0.nelm];
		surf0.setArea(area);
		int r = 0;
		for ( int i = 0; i < surf0.nelm; i++ )
			if ( area[i] > minimumArea )
				++r;
		// As nodel_nowrite is true, a file with nothing to delete is not written at all.
		if ( r == surf0.nelm ) {
			Msg.infoln("No elements deleted!");
			if ( nodel_nowrite )
				return;
		}
		int[] newel = new int[r];
		int cnt = 0;
		// Kept element indices are stored in ascending order for valuedSubset.
		for ( int i = 0; i < surf0.nelm; i++ )
			if ( area[i] > minimumArea )
				newel[cnt++] = i;
		Msg.infoln(""+(surf0.nelm-cnt)+" elements deleted!");
		Surf res = (Surf)surf0.valuedSubset( newel );
		res.save( out );
	}
}
