/*
 * Loads an Mt2 geometry and one or more Ary value files, sets each node's vn.v to the sum of that
 * node's values across all the Ary files, and saves over the geometry file unless an output is
 * given.
 */
package agc.cg.material;

import java.io.IOException;

import std.basic.Cmdline;
import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Mt2;

/**
 * 幾何情報と、各頂点毎の値を指定し、それを合計して vn.v に設定したものを出力
 **/
class SondaAddVal {

    public static void main(String args[]) throws IOException {
		Cmdline cmd=new Cmdline("SondaAddVal",args);
		String outfile=cmd.gout(null);
		cmd.gs("-segcol",null,"Segment color file");
		String mtfile=cmd.gs("Mt2");
		// Collects the remaining arguments, up to 99, as value files.
		String[] aryfile=cmd.getArgs("Values",99);
		cmd.check();

		Mt2 mt=new Mt2(mtfile);
		Ary[] ary=new Ary[aryfile.length];
		for (int i=0; i<ary.length; i++) {
			ary[i]=Geogroup.loadAry(aryfile[i]);
		}

		// Any existing node values on the geometry are replaced by the sums.
		mt.vn.v=new float[mt.nnd];
		for (int n=0; n<mt.nnd; n++) {
			float v=0;
			for (int a=0; a<ary.length; a++) {
				// Each value file must hold at least mt.nnd node values, since the loop indexes
				// all of them by the geometry's node number.
				v += ary[a].vn.v[n];
			}
			mt.vn.v[n]=v;
		}
		if(outfile==null) outfile=mtfile;
		mt.save(outfile);
	}
}
