/*
 * Converts a triangle mesh file into a quad mesh file by pairing consecutive triangles. The node
 * array and vn are shared with the quad mesh rather than rebuilt. appMain supplies the file names
 * that convert receives, based on the two suffixes.
 */
package agc.prepost.command;

import java.io.IOException;

import std.basic.Cmdline;
import std.geo.ConverterApp;
import std.geo.Mq2;
import std.geo.Mt2;

public class Mt2ToMq2 extends ConverterApp {
	static String origSuffix = ".mt2";
	static String newSuffix = ".mq2";

	public static void main(String[] args) {
		new Mt2ToMq2().appMain("Mt2ToMq2", args, origSuffix, newSuffix);
	}

	public void procOptions(Cmdline cmd) {
	}

	public void convert(String origFile, String newFile) throws IOException {
		Mt2 mt2 = new Mt2(origFile);
		Mq2 mq2 = new Mq2();
		mq2.nnd = mt2.nnd;
		mq2.nd = mt2.nd;
		mq2.vn = mt2.vn;
		// Integer division, so with an odd triangle count the last triangle is dropped.
		mq2.nelm = mt2.nelm / 2;
		mq2.elm = new int[mq2.nelm][4];
		for (int i = 0; i < mq2.nelm; i++) {
			mq2.elm[i][0] = mt2.elm[i * 2][0];
			mq2.elm[i][1] = mt2.elm[i * 2][1];
			mq2.elm[i][2] = mt2.elm[i * 2][2];
			// Quad i takes the first three nodes of triangle 2i and the first node of triangle
			// 2i+1. Triangles (1,2,3) and (4,3,2) give quad (1,2,3,4).
			mq2.elm[i][3] = mt2.elm[i * 2 + 1][0];
		}
		mq2.save(newFile);
	}
}
