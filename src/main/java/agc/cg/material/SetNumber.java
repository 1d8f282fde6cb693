/*
 * Loads a Mus, replaces its per-element ve.seg with a new array holding the given number for every
 * element, and saves over the input unless an output is given.
 */
package agc.cg.material;

import java.io.IOException;

import std.basic.Cmdline;
import std.geo.Geogroup;
import std.geo.Mus;

/**
 * Mus の ve.seg の全てを指定された値に書き換える。
 **/
public class SetNumber {

    public static void main(String args[]) throws IOException {
		Cmdline cmd=new Cmdline("SetNumber",args);
		String outfile=cmd.gout(null);
		String mtfile=cmd.gs("Mus");
		int number=cmd.gi("Number");
		cmd.check();
		if(outfile==null) outfile=mtfile;
		Mus mt=Geogroup.loadMus(mtfile);

		// A fresh array is allocated, so any previous segment numbers are discarded even when
		// ve.seg was null.
		mt.ve.seg=new int[mt.nelm];
		for (int i=0; i<mt.nelm; i++) mt.ve.seg[i]=number;
		mt.save(outfile);
	}
}
