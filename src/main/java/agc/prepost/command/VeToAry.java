/*
 * Writes the per-element values (ve) of an Ndelm file as the node values of a new Ary, one node
 * per input element. main sets the output name, defaulting to the input basename plus ".ary",
 * before doProc reads it from the static field.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Ndelm;
import std.io.Filename;

/**
 * This is a converter of attached ve values to independent Ary file.
 */
public class VeToAry {
	static String outfile;

	static void procOptions (Cmdline cmd) {
		outfile = cmd.gout(outfile);
	}

	static String ds[] = {
		"",
	};
	static String ver = "1.0(98/3)";

	public static void main( String argv[ ] ) {
		Cmdline cmd = new Cmdline("java commands.VeToAry", argv, ds, ver);
		procOptions(cmd);
		String spFile = cmd.gs("filename");
		cmd.check();

		VeToAry um3toas = new VeToAry();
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
		Ndelm uds = (Ndelm)(Geogroup.loadNdelm(new File(inUds)));
		Ary ouds = new Ary();

		// Set nnd and vn.
		ouds.nnd = uds.nelm;
		// With nnd equal to the input element count, each element's values become one node's
		// values.
		ouds.vn = uds.ve;

		// Save
		ouds.save(new File(outfile));
	}
}
