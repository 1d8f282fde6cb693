/*
 * Reads an Ary and, for each node, turns the packed integer color vn.col into a Vcolor, applies
 * brightness and offset, then a saturation blend toward the channel mean, storing the result in
 * vn.vcol. The file is saved over the input unless an output is given.
 */
package agc.cg.material;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Vcolor;
import std.geo.Ary;
import std.geo.Geogroup;

/**
 * Ary を受け取り，頂点毎の色(vn.col)から頂点毎の色(vn.vcol)をセットする。<br>
 * 明るさ・オフセット・鮮やかさを調整できる。
 **/
public class NdCol2NdVcol {
	static String[] ds={"This program sets Ary.vn.vcol from Ary.vn.col"};

    public static void main(String args[]) throws IOException {
		Cmdline cm=new Cmdline("NdCol2NdVcol",args);
		float br=cm.gf("-bright",1.0f,"Brightness factor");
		float off=cm.gf("-offset",0.0f,"Offset value");
		float vivid=cm.gf("-vivid",1.0f,"Vivid vlaue");
		String outfile=cm.gout(null);
		String arg1=cm.gs("Ary");
		cm.setDescription(ds);
		cm.check();
		if(outfile==null) outfile=arg1;
		Ary ary1=Geogroup.loadAry(arg1);
		ary1.vn.vcol=new Vcolor[ary1.nnd];
		for (int i=0; i<ary1.nnd; i++) {
			int rgb=ary1.vn.col[i];
			Vcolor vco=new Vcolor(rgb);
			// Brightness and offset act first, so the gray used for the saturation blend is taken
			// from the adjusted channels.
			vco.r=vco.r*br + off;
			vco.g=vco.g*br + off;
			vco.b=vco.b*br + off;
			// Example: r=0.8, g=0.4, b=0 gives gray 0.4; with vivid=2 the channels become 1.2, 0.4
			// and -0.4, with no clamping here.
			float gray=(vco.r+vco.g+vco.b)/3.0f;
			// vivid < 1 で灰色に近づき、vivid > 1 で彩度が上がる
			vco.r=vco.r * vivid + gray * (1-vivid);
			vco.g=vco.g * vivid + gray * (1-vivid);
			vco.b=vco.b * vivid + gray * (1-vivid);
			ary1.vn.vcol[i]=vco;
		}
		ary1.save(outfile);
	}
}
