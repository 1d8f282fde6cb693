/*
 * Loads a geometry through Geofile.loadMus, keeps only its node count and per-node values vn.v in
 * a new Ary, and saves that to the output file, out.ary by default.
 */
package agc.cg.material;

import agc.geofile.Geofile;

import java.io.IOException;

import std.basic.Cmdline;
import std.geo.Ary;

/**
 * Mus から Ary へ変換。色情報等はすてられる。
 *
 * @see Geofile#loadMus(String)
 **/
public class MusToAry {
	static String outfile="out.ary";

    public static void main(String args[]) {
		Cmdline cmdline=new Cmdline("MusToAry",args);
		outfile=cmdline.gout(outfile);
		String geomFile=cmdline.gs("geom-file");
		cmdline.check();

		try {
			Ary mus=Geofile.loadMus(geomFile);
			Ary ary=new Ary();
			// Only nnd and the vn.v array reference are carried over; elements, colors and element
			// values are left behind.
			ary.nnd=mus.nnd;
			ary.vn.v=mus.vn.v;
			ary.save(outfile);
		}
		catch (IOException e) {
			System.err.println(e);
			System.exit(1);
		}
		System.exit(0);
	}
}
