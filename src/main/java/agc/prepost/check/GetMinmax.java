/*
 * Prints the minimum and maximum of selected value arrays for one or more geofiles. procOptions
 * sets static flags from the command line, and -all switches every array flag on. doProc loads
 * either node data (an Ary, with coordinates when it is a Pnd) or element data (an Ndelm), then
 * passes each selected array of its Values to doMinmax. doMinmax dispatches on the array's runtime
 * type: int, float and byte arrays go to Minmax, Vector3 arrays go to GeomDimension, and results
 * go to standard output.
 */
package agc.prepost.check;

import agc.geofile.Geofile;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.GeomDimension;
import std.basic.Minmax;
import std.basic.Msg;
import std.basic.Vector3;
import std.geo.Ary;
import std.geo.Ndelm;
import std.geo.Pnd;
import std.geo.Values;
import std.io.Filename;

/**
 *  Get minimum and maximum value from a geofile
 *<p>
 *  Output is in text which indicates the minmum and maximum value.
 *<p>
 *  $Version: 1.0(97/12)
 */
public class GetMinmax {
	static String outfile;
	static String[] ds = {
		""
	};
	static String ver = "1.0(97/12)";

	public GetMinmax() {
	}

	/**
	 * A null array returns early with no output, so a flag for an array the file lacks prints
	 * nothing. An array of any type other than the four handled throws a RuntimeException.
	 */
	void doMinmax(String vname, Object values) {
		if (values == null) return;
		Minmax mm = null;
		GeomDimension gd = null;
		if (values instanceof int[]) {
			mm = new Minmax((int[])values);
		} else if (values instanceof float[]) {
			mm = new Minmax((float[])values);
		} else if (values instanceof byte[]) {
			mm = new Minmax((byte[])values);
		} else if (values instanceof Vector3[]) {
			gd = new GeomDimension((Vector3[])values);
		} else {
			throw new RuntimeException("Program Bug! Unsupported data type!");
		}
		if (mm != null) {
			System.out.println("Min/Max value of " + vname + " is " +
					mm.toString()); 
		} else if (gd != null) {
			System.out.println("Min/Max value of " + vname + " is " +
					gd.toString()); 
		}
	}

	public void doProc(String geofile, String outfile) throws IOException {
		Values vn;
		Vector3[] nd = null;

		// With -elem, the file is read as an Ndelm and its element values ve are used. nd stays
		// null in that case, so no coordinate range is printed.
		if (!elemFlag) {
			Ary ary = Geofile.loadAry(geofile);
			vn = ary.vn;
			// Only a Pnd carries node coordinates; a plain Ary leaves nd null.
			if (ary instanceof Pnd) {
				nd = ((Pnd)ary).nd;
			}
		} else {
			Ndelm nde = Geofile.loadNdelm(geofile);
			vn = nde.ve;
		}
		// The coordinate range is attempted regardless of the flags, and a null nd is skipped by
		// doMinmax.
		doMinmax("nd", nd);
		if (bflag) doMinmax("bflag", vn.bflag);
		if (col) doMinmax("col", vn.col);
		if (flag) doMinmax("flag", vn.flag);
		if (idx) doMinmax("idx", vn.idx);
		if (nrm) doMinmax("nrm", vn.nrm);
		if (seg) doMinmax("seg", vn.seg);
		if (tpv) doMinmax("tpv", vn.tpv);
		if (v) doMinmax("v", vn.v);
		if (vcol) doMinmax("vcol", vn.vcol);
		if (velo) doMinmax("velo", vn.velo);
	}
	public static void main(String[] args) {
		Cmdline cl = new Cmdline("java GetMinmax", args, ds, ver);
		procOptions(cl);
		String[] files = cl.getArgs("filename..", 1, 99);
		cl.check();

		GetMinmax gm = new GetMinmax();
		for (int i = 0; i < files.length; i++) {
			Msg.infoln(files[i] + " ");
			String ofile = Filename.getOutputName(files[i], null, null, 
						outfile, i, files.length);
			try {
				gm.doProc(files[i], ofile);
			}
			catch (IOException e) {
				Msg.err(e);
			}
		}
	}
	/**
	 * These flags are static and are filled by procOptions. procOptions must run before doProc,
	 * which reads them.
	 */
	static boolean elemFlag;
	static boolean allFlag;
	static boolean bflag;
	static boolean col;
	static boolean flag;
	static boolean idx;
	static boolean nrm;
	static boolean seg;
	static boolean tpv;
	static boolean v;
	static boolean vcol;
	static boolean velo;
	static void procOptions(Cmdline cl) {
		outfile = cl.gout(outfile);
		elemFlag = cl.gb("-elem", "handle element values");
		allFlag = cl.gb("-all", "compute for all values");
		bflag = cl.gb("-bflag", "compute min/max for vn.bflag");
		col = cl.gb("-col", "compute min/max for vn.col");
		flag = cl.gb("-flag", "compute min/max for vn.flag");
		idx = cl.gb("-idx", "compute min/max for vn.idx");
		nrm = cl.gb("-nrm", "compute min/max for vn.nrm");
		seg = cl.gb("-seg", "compute min/max for vn.seg");
		tpv = cl.gb("-tpv", "compute min/max for vn.tpv");
		v = cl.gb("-v", "compute min/max for vn.v");
		vcol = cl.gb("-vcol", "compute min/max for vn.vcol");
		velo = cl.gb("-velo", "compute min/max for vn.velo");
		// -all overrides the individual flags, so all ten value arrays are reported.
		if (allFlag) {
			bflag = col = flag = idx = nrm = seg = tpv =
			v = vcol = velo = true;
		}
	}
}
