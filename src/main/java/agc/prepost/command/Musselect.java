/*
 * Writes a new mesh containing only the listed elements of a mesh file. main reads the options,
 * the file and at least one element number, then loads the file and hands it to doProc. doProc
 * saves the subset to outfile, which defaults to "musselect.out".
 */
package agc.prepost.command;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.geo.Geogroup;
import std.geo.Mus;

public class Musselect {

	/****** EDIT FROM HERE ******/
	static String outfile = "musselect.out";
	static String[] description = {
		"",
	};
	static String version = "1.0(97/6)";
	
	public static void main(String[] args) { 
		Cmdline cmd = new Cmdline("Musselect", args, description, version);
		procOptions(cmd);

		String mus = cmd.gs("<Mus File>");
		// Between one and 99 element numbers follow the file name.
		String s[] = cmd.getArgs("Elem num", 1, 99);

		cmd.check();

		Musselect me = new Musselect();
		try {
			me.doProc(Geogroup.loadMus(mus), Str.parseInts(s));
		} catch (IOException ex) {
			Msg.err(ex);
		}
	}

	static void procOptions(Cmdline cmd) {
		// The output option replaces the default file name.
		outfile = cmd.gout(outfile);
	}

	/***** END EDIT *****/

	public void doProc(Mus mus, int list[]) throws IOException {
		// The list is given as parsed from the command line.
		mus.subset(list).save(outfile);
	}
}
