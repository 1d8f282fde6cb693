/*
 * Writes the node values (vn) of an Ary file into a new Ary that keeps only the node count and
 * those values. main sets the output name, defaulting to the input basename plus ".ary", before
 * doProc reads it from the static field.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.Ary;
import std.geo.Geogroup;
import std.io.Filename;

/**
 * This is a converter of vn values to independent Ary file.
 */
public class VnToAry {
	static String outfile;

	static void procOptions (Cmdline cmd) {
		outfile = cmd.gout(outfile);
	}

	static String ds[] = {
		"",
	};
	static String ver = "1.0(98/3)";

	public static void main( String argv[ ] ) {
		Cmdline cmd = new Cmdline("java command.VnToAry", argv, ds, ver);
		procOptions(cmd);
		String spFile = cmd.gs("filename");
		cmd.check();

		VnToAry um3toas = new VnToAry();
		try {
			if ( outfile == null ) {
				outfile = Filename.getBasename(spFile)+".ary";
			}
			um3toas.doProc(spFile);
		} catch (IOException e) {
			Msg.err(e);
		}
	}

	public void doProc(String inUds) throws IOException {
		// Only nnd and vn are carried over from the loaded data into the new Ary.
		Ary uds = (Ary)(Geogroup.loadAry(new File(inUds)));
		Ary ouds = new Ary();

		// Set nnd and vn.
		ouds.nnd = uds.nnd;
		ouds.vn = uds.vn;

		// Save
		ouds.save(new File(outfile));
	}
}
