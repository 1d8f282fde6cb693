/*
 * Base for elements with a fixed vertex count: elm holds getNVert node indices per element, and
 * cnct holds getNSide entries per element, which findConnectedSide searches. Subclasses override
 * both counts; the base returns 0, which makes printElements print nothing.
 */
package com.lanlaren.pub.geom.ags;

import java.io.PrintWriter;

public abstract class AMus extends ANdelm {
	public int[] elm;
	public int[] cnct;

	public int getNVert() {
		return 0;
	}
	public int getNSide() {
		return 0;
	}

	public void printElements(PrintWriter out) {
		int nVert = getNVert();
		if (nVert <= 0)
			return;
		for (int i = 0; i < nelm; i++) {
			out.println("" + i + " " + toString(elm, nVert, i));
		}

	}

	/**
	 * For nVert=3 and i=1 this joins data[3], data[4] and data[5] with single spaces.
	 */
	public static String toString(int[] data, int nVert, int i) {
		String text = "";
		for (int j = 0; j < nVert; j++) {
			int k = data[nVert * i + j];
			if (j != 0)
				text += " ";
			text += k;
		}
		return text;
	}

	public void print(PrintWriter out) {
		super.print(out);
		printNodes(out);
		printElements(out);
	}

	/**
	 * Scans the side entries of element idx; returns the first matching side index, or -1.
	 */
	public int findConnectedSide(int idx, int targetCnct) {
		int n = getNSide();
		int offset = idx * n;
		for (int i = 0; i < n; i++) {
			if (cnct[offset + i] == targetCnct)
				return i;
		}
		return -1;
	}

}
