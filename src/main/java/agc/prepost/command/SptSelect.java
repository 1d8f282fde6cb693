/*
 * Copies a chosen subset of the elements of an Spt file into a new Spt file. procOptions reads the
 * -sel ranges and parses them into sellist, which isSelected scans, so convert must run after
 * procOptions. convert walks the input elements in order, keeps the node positions and per-node
 * values of each selected element, and builds a compact Spt whose nodes are renumbered
 * contiguously.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Str;
import std.basic.Vector3;
import std.geo.ConverterApp;
import std.geo.Spt;

/**
 * Selects elements of an Spt file.
 */
public class SptSelect extends ConverterApp {
	/** Main method. */
	public static void main(String[] args) {
		new SptSelect().appMain("SptSelect", args);
	}
	/** Selection spec. */
	String selspec = "0:9999999";
	/** Selection element range list. */
	int[][] sellist;

	/** Process options. */
	public void procOptions(Cmdline cmd) {
		// -sel selection spec
		selspec = cmd.gs("-sel", selspec, "Select spec");
		parseSelspec();
	}

	/** Parse selection spec. */
	void parseSelspec() {
		// Each comma-separated token is an inclusive "from:to" element index range; "0:3,10:12"
		// yields {0,3} and {10,12}, selecting elements 0-3 and 10-12.
		String[] tk = Str.toArray(selspec, ",");
		Vector vSellist = new Vector();
		for (int i = 0; i < tk.length; i++) {
			String[] tk2 = Str.toArray(tk[i], ":", 2);
			vSellist.addElement(new int[]{Str.parseInt(tk2[0]), Str.parseInt(tk2[1])});
		}
		sellist = new int[vSellist.size()][];
		vSellist.copyInto(sellist);
	}

	/** Is this element selected or not? */
	boolean isSelected(int index) {
		for (int i = 0; i < sellist.length; i++) {
			// Both bounds are inclusive, and ranges may overlap or come in any order because the
			// first match returns.
			if (index >= sellist[i][0] && index <= sellist[i][1]) {
				return true;
			}
		}
		return false;
	}

	/** Do convert. */
	public void convert(String inUds, String outUds) throws IOException {
        Spt isp = new Spt(new File(inUds));
        Vector vElm = new Vector();
        Vector vNd = new Vector();
        Vector vV = new Vector();

        // st is the index of the first node of element i, since each element owns elm[i]
        // consecutive nodes.
        int st = 0;
        for (int i = 0; i < isp.nelm; i++) {
            if (isSelected(i)) {
                for (int j = 0; j < isp.elm[i]; j++) {
                    vNd.addElement(isp.nd[st + j]);
                    vV.addElement(new Float(isp.vn.v[st + j]));
                }
                vElm.addElement(new Integer(isp.elm[i]));
            }
            // st advances for unselected elements too, so later elements still find their nodes;
            // with elm {2,3,1} and only element 1 selected, nodes 2-4 are copied and the output
            // has elm {3}.
            st += isp.elm[i];
        }

        int nnd = vNd.size();
        int nelm = vElm.size();
        Vector3[] nd = new Vector3[nnd];
        float[] v = new float[nnd];
        int[] elm = new int[nelm];
        vNd.copyInto(nd);
        for (int i = 0; i < nnd; i++) v[i] = ((Float)vV.elementAt(i)).floatValue();
        for (int i = 0; i < nelm; i++) elm[i] = ((Integer)vElm.elementAt(i)).intValue();

        Spt ousp = new Spt();
        ousp.nd = nd;
        ousp.nnd = nd.length;
        ousp.vn.v = v;
        ousp.elm = elm;
        ousp.nelm = elm.length;
        ousp.save(new File(outUds));
	}
}
