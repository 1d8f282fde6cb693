/*
 * Splits a mesh into segments by cutting element adjacency and then labelling whatever stays
 * connected. For a surface, cnct is rebuilt if it is invalid. It is then passed with any existing
 * segment numbers to segnumDivider, and cut by angle if the flags allow. CnctSegnumAttacher
 * numbers the connected groups into ve.seg, and nodes may optionally be split per segment. The
 * cuts change cnct in place and must come before labelling, because labelling follows only the
 * remaining links.
 */
package agc.geoms.segment;

import std.basic.Msg;
import std.geo.Mus;
import std.geo.Surf;
import std.geo.Values;

public class SegDivider {

	//## INSTANCE
	boolean segnumDivideFlag = true;
	boolean angleDivideFlag = true;

	boolean duppli_flag = false;

	AngleCnctDivider angleDivider = new AngleCnctDivider();
	SegnumCnctDivider segnumDivider = new SegnumCnctDivider();
	CnctSegnumAttacher cnctSegnumAttacher = new CnctSegnumAttacher();

	//## CONSTRUCTOR
	public SegDivider() {
	}

	//## SETTER
	public void setSegnumDivision(boolean f) {
		segnumDivideFlag = f;
	}
	public void setAngleDivision(boolean f) {
		angleDivideFlag = f;
	}
	public void setNodeDupplication(boolean f) {
		duppli_flag = f;
	}
	public void setLimitAngle(float ang) {
		angleDivider.setLimitAngle(ang);
	}

	//## APPLY
	public int apply(Surf sf) {
		if (!sf.isCnctValid())
			sf.setCnct();

		//## Elem Cnct division by segnum
		if (segnumDivideFlag) {
			// This step is skipped when no segment numbers exist yet; any old numbers are
			// overwritten by the labelling below.
			if (sf.ve.seg != null) {
				Msg.sayln("  Dividing cnct by segnum..");
				segnumDivider.apply(sf.nelm, sf.cnct, sf.ve.seg);
			}
		}

		//## Elem Cnct division by angle
		if (angleDivideFlag) {
			Msg.sayln("  Dividing cnct by angle..");
			if (sf.ve.nrm == null)
				sf.setElemNormal();

			angleDivider.apply(sf.nelm, sf.cnct, sf.ve.nrm);
		}

		//## Attach segnum to elements
		if (sf.ve.seg == null)
			sf.ve.seg = new int[sf.nelm];
		int nseg = cnctSegnumAttacher.apply(sf.nelm, sf.cnct, sf.ve.seg);
		Msg.sayln("  Divided into " + nseg + " segments.");

		//## Node dupplication
		if (duppli_flag) {
			int ndupli = NodeDupplicator.apply(sf, sf.ve.seg);
			Msg.sayln("  " + ndupli + " Nodes dupplicated.");

			//## Node value is regenerated later
			sf.vn = new Values();
		}
		return nseg;
	}

	/**
	 * No cutting is done here: the segments are simply the connected groups of the existing cnct.
	 */
	public int apply(Mus mesh) {
		if (!mesh.isCnctValid())
			mesh.setCnct();

		if (mesh.ve.seg == null)
			mesh.ve.seg = new int[mesh.nelm];

		int nseg = cnctSegnumAttacher.apply(mesh.nelm, mesh.cnct, mesh.ve.seg);
		Msg.sayln("  Divided into " + nseg + " segments.");

		//## Node dupplication
		if (duppli_flag) {
			int ndupli = NodeDupplicator.apply(mesh, mesh.ve.seg);
			Msg.sayln("  " + ndupli + " Nodes dupplicated.");

			//## Node value is regenerated later
			mesh.vn = new Values();
		}

		return nseg;
	}

	//## STATIC
	public static int segmentationForSurf(Surf sf, float deg) {
		SegDivider seg = new SegDivider();
		seg.setLimitAngle(deg);
		return seg.apply(sf);
	}
	public static int segmentationForSurf(
		Surf sf,
		float deg,
		boolean node_duppli) {
		SegDivider seg = new SegDivider();
		seg.setLimitAngle(deg);
		seg.setNodeDupplication(node_duppli);
		return seg.apply(sf);
	}
	public static int segmentation(Mus mesh, boolean node_duppli) {
		SegDivider seg = new SegDivider();
		seg.setNodeDupplication(node_duppli);
		return seg.apply(mesh);
	}
}
