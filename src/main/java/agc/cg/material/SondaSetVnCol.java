/*
 * Command-line tool that loads an Mt2 mesh, requires its element segment layer, colors every node
 * from an element that uses it, and saves the mesh, overwriting the input when no output is named.
 */
package agc.cg.material;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.Mt2;

class SondaSetVnCol {

  public static void main(String[] args) throws IOException {
	Cmdline c=new Cmdline("SondaSetVnCol",args);
	String outf=c.gout(null);
	String inf  = c.gs("Mt2");
	c.check();
	Mt2 s0=new Mt2(inf);
	if (s0.ve.seg==null) {
	  Msg.err(inf+" does not have element layer(seg)!");
	  System.exit(2);
	}

	s0.vn.col=new int[s0.nnd];
	for(int i=0;i<s0.nelm;i++){
	  //white, with the element segment stored in the top byte
	  int rgb=0xFFFFFF|(0xFF<<24)&(s0.ve.seg[i]<<24);
	  for(int j=0;j<s0.elm[i].length;j++) {
		// A node shared by elements of different segments keeps the value from the
		// highest-numbered such element, since later elements overwrite earlier ones.
		s0.vn.col[s0.elm[i][j]]=rgb;
	  }
	}

	if (outf==null) outf=inf;
	s0.save(outf);
  }
}
