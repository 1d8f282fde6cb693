/*
 * Command-line tool that maps each node value of an Ary mesh through a colorbar (range from
 * -minmax, palette from -set) to a packed RGB node color, optionally modulated by the node's
 * existing color, and saves the mesh, overwriting the input when no output is named.
 */
package agc.cg.material;

import java.io.IOException;

import std.awt.ColorbarData;
import std.basic.Cmdline;
import std.basic.Minmax;
import std.basic.Vcolor;
import std.geo.Ary;
import std.geo.Geogroup;

public class Value2Col {
  static String[] ds={
	"This program sets Ary.vn.col from Ary.vn.v"
  };


  public static void main(String[] args) throws IOException {
	Cmdline c=new Cmdline("Value2Col",args);
	float bright=c.gf("-bright",0,"Brightness factor");
	float offset=c.gf("-offset",0,"Offset value");
	float vivid=c.gf("-vivid",1,"Vivid vlaue");
	Vcolor tone=c.gvcol("-tone",new Vcolor(1,1,1),"Color tone");
	Minmax minmax=c.gminmax("-minmax",new Minmax(0,1),"Min/Max value");
	String set=c.gs("-set","Rainbow","Color set(Rainbow, Gray, DarkRainbow");
	int colors=c.gi("-colors",128,"Number of color cells");
	String outf=c.gout(null);
	String inf  = c.gs("Ary");
	c.setDescription(ds);
	c.check();

	ColorbarData cb=new ColorbarData(null,null,minmax,colors);
	if (set!=null) { cb.setColorset(set); }
	if (outf==null) outf=inf;
	Ary s0=Geogroup.loadAry(inf);
	int i;
	s0.vn.col=new int[s0.nnd];
	for(i=0;i<s0.nnd;i++) {
	  float value=s0.vn.v[i];
	  Vcolor vcol=new Vcolor(cb.getRGB(value));
	  // Only with a positive -bright: the node's existing color is scaled and offset, pulled
	  // toward its channel mean by vivid (with r=1,g=0,b=0 and vivid 0.5, r becomes 0.67), tinted,
	  // then multiplied into the colorbar color; s0.vn.vcol[i] itself is modified.
	  if (bright>0) {
		Vcolor org=s0.vn.vcol[i];
		org.r=org.r*bright+offset;
		org.g=org.g*bright+offset;
		org.b=org.b*bright+offset;
		float hue=(org.r+org.g+org.b)/3;
		org.r=org.r*vivid+hue*(1-vivid);
		org.g=org.g*vivid+hue*(1-vivid);
		org.b=org.b*vivid+hue*(1-vivid);
		org.r*=tone.r;
		org.g*=tone.g;
		org.b*=tone.b;
		vcol.r*=org.r;
		vcol.g*=org.g;
		vcol.b*=org.b;
	  }
	  s0.vn.col[i]=vcol.getRGB();
	}
	s0.save(outf);
  }
}
