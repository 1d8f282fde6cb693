/*
 * Reads an Mq2 mesh, builds an Mt2 that shares its node coordinates and node and element values,
 * and keeps the first three vertex indices of each element as a triangle before saving.
 */
package agc.cg.material;

import java.io.IOException;

import std.basic.Cmdline;
import std.geo.Mq2;
import std.geo.Mt2;

/**
 * Mq2 形式を Mt2 に変換。各要素の先頭3頂点を三角形として使う。
 **/
public class OzekiMq2ToMt2 {

    public static void main(String args[]) throws IOException {
		Cmdline cm=new Cmdline("OzekiMq2ToMt2",args);
		String outfile=cm.gout(null);
		String mqfile=cm.gs("Mq2");
		cm.check();
		if(outfile==null) outfile=mqfile;

		Mq2 mq=new Mq2(mqfile);
		Mt2 mt=new Mt2();
		mt.nd=mq.nd;
		mt.nnd=mq.nnd;
		// The node and element value sets are shared by reference, not copied.
		mt.vn=mq.vn;
		mt.nelm=mq.nelm;
		// Any vertex after the third in an element is dropped, so each element turns into a single
		// triangle.
		mt.elm=new int[mq.nelm][3];
		mt.ve=mq.ve;
		for (int i=0; i<mq.nelm; i++) {
			mt.elm[i][0]=mq.elm[i][0];
			mt.elm[i][1]=mq.elm[i][1];
			mt.elm[i][2]=mq.elm[i][2];
		}
		mt.save(outfile);
	}
}
