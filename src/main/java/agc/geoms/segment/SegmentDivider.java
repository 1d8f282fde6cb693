/*
 * Extracts the elements lying at each face of a mesh's bounding box into separate mesh files. It
 * reads -ndiv, -margin and an input mesh file name, then labels elements with MinmaxSegnumAttacher
 * over the mesh's dimension. It writes six subsets, named xmin, ymin, zmin, xmax, ymax and zmax,
 * each followed by the suffix of the input file. getSubset collects the elements in the wanted
 * boundary layer, copies them with their values and deletes nodes that are no longer used.
 */
package agc.geoms.segment;

import agc.geofile.Geofile;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.GeomDimension;
import std.basic.Msg;
import std.basic.Vector3;
import std.geo.Mus;
import std.io.Filename;

public class SegmentDivider {

	public static void main(String[] argv) {
		Cmdline cmdline = new Cmdline("agc.geoms.segment.SegmentDivider", argv);
		int ndiv = cmdline.gi("-ndiv", 1, "Division of inner segments");
		Vector3 margin = cmdline.gv3("-margin", new Vector3(), "Margin of min/max");
		String input = cmdline.gs("MUS");
		cmdline.check();

		SegmentDivider seg = new SegmentDivider();
		try {
			seg.apply(input, ndiv, margin);
		} catch (IOException e) {
			Msg.err(e);
		}
	}

	//## VARIABLE
	int[] sel;

	public SegmentDivider() {
	}

	public void apply(String input, int ndiv, Vector3 margin) throws IOException {
		Mus mesh = Geofile.loadMus(input);
		GeomDimension dim = mesh.getDimension();
		String suffix = Filename.getSuffix(input);
		// The margin widens the boundary layers because the dimension is narrowed by it before the
		// divisions are recomputed.
		MinmaxSegnumAttacher attach = new MinmaxSegnumAttacher(dim, ndiv, margin);
		attach.apply(mesh);
		saveSelectedSubsets(mesh, attach, suffix);
	}

	//## SAVE SELECTED
	public void saveSelectedSubsets(Mus mesh, MinmaxSegnumAttacher attach, String suffix)
		throws IOException {
		getSubset(mesh, attach, MinmaxSegnumAttacher.X, MinmaxSegnumAttacher.MIN).save("xmin" + suffix);
		getSubset(mesh, attach, MinmaxSegnumAttacher.Y, MinmaxSegnumAttacher.MIN).save("ymin" + suffix);
		getSubset(mesh, attach, MinmaxSegnumAttacher.Z, MinmaxSegnumAttacher.MIN).save("zmin" + suffix);
		getSubset(mesh, attach, MinmaxSegnumAttacher.X, MinmaxSegnumAttacher.MAX).save("xmax" + suffix);
		getSubset(mesh, attach, MinmaxSegnumAttacher.Y, MinmaxSegnumAttacher.MAX).save("ymax" + suffix);
		getSubset(mesh, attach, MinmaxSegnumAttacher.Z, MinmaxSegnumAttacher.MAX).save("zmax" + suffix);
	}

	Mus getSubset(Mus mesh, MinmaxSegnumAttacher attach, int xyz, int maxmin) {
		if (sel == null)
			sel = new int[mesh.nelm];

		int count = 0;
		for (int i = 0; i < mesh.nelm; i++) {
			// Membership is decided by unpacking the cell number that apply stored in ve.seg for
			// each element.
			if (attach.isMemberOf(xyz, maxmin, mesh.ve.seg[i]))
				sel[count++] = i;
		}
		Mus subset = mesh.valuedSubset(sel, count);
		subset.deleteUnlinkedNodes();
		return subset;
	}
}
