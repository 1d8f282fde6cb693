/*
 * Reads an Ary and gives every node a color equal to the -color default (white unless set) scaled
 * by vn.v*bright+offset, storing it in vn.vcol and saving over the input unless an output is
 * given.
 */
package agc.cg.material;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Vcolor;
import std.geo.Ary;
import std.geo.Geogroup;

/**
 * Ary を受け取り，頂点毎の強度(vn.v)から頂点毎の色(vn.vcol)をセットする。
 **/
public class NdV2NdVcol {
	static String[] ds={"This program sets Ary.vn.vcol from Ary.vn.v[]"};

    public static void main(String args[]) throws IOException {
		Cmdline cm=new Cmdline("NdV2NdVcol",args);
		float br=cm.gf("-bright",1.0f,"Brightness factor");
		float off=cm.gf("-offset",0.0f,"Offset value");
		Vcolor vcol=cm.gvcol("-color",new Vcolor(1f,1f,1f),"Default color");
		String outfile=cm.gout(null);
		String arg1=cm.gs("Ary");
		cm.setDescription(ds);
		cm.check();
		if(outfile==null) outfile=arg1;
		Ary ary1=Geogroup.loadAry(arg1);
		ary1.vn.vcol=new Vcolor[ary1.nnd];
		for (int i=0; i<ary1.nnd; i++) {
			// A new Vcolor per node keeps the scaling of one node from changing the shared default
			// or another node.
			Vcolor vco=new Vcolor(vcol);
			// Example: v=0.25 with -bright 2 and offset 0 gives level 0.5, so the default white
			// becomes half-intensity gray.
			float level=ary1.vn.v[i]*br+off;
			vco.r*=level;
			vco.g*=level;
			vco.b*=level;
			ary1.vn.vcol[i]=vco;
		}
		ary1.save(outfile);
	}
}
