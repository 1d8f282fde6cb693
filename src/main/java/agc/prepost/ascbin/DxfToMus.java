/*
 * Reads a DXF file into a mesh through its geometry factory, optionally scales every node, and
 * either keeps that mesh or re-meshes a surface into triangles with StandardTriGenerator. It then
 * optionally shifts each element's segment number and packs segment numbers into per-node colours.
 * Finally it saves the mesh with a suffix picked from the result's runtime type. procOptions must
 * run before convert, because it derives the mesh-size mode from -sz.
 */
package agc.prepost.ascbin;

import agc.datatype.dxf.DXFFile;
import agc.datatype.dxf.GeoFactory;
import agc.geoms.meshgen.StandardTriGenerator;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.MinmaxBox;
import std.basic.Msg;
import std.geo.ConverterApp;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.Surf;

// java agc.prepost.ascbin.DxfToMus

/**
  DXF to MUS/MT2.
 */
public class DxfToMus extends ConverterApp {
	// OPTIONS
	boolean mt2OutMode = false;
	int totalNelm = 2000;
	boolean numlay = false;
	float meshSize;
	boolean autoMeshSize = true;
	boolean meshGenMode = false;
	float scaleFactor = 1f;
	boolean verbose = true;
	int layerAdd;
	boolean setVnCol = false;

	public static void main(String[] argv) throws IOException {
		new DxfToMus().appMain("DxfToMus", argv, ".dxf", "", "DXF file");
	}

	@Override
	public void procOptions(Cmdline cmd) {
		mt2OutMode = cmd.gb("-mt2", "Always output mt2(by auto-mesh)");
		totalNelm = cmd.gi("-maxmesh", totalNelm, "Num elem limit for mesh generation");
		numlay = cmd.gb("-numlay", "Parse layer as integer to set ve.seg");
		meshSize = cmd.gf("-sz", meshSize, "Specify mesh size");
		scaleFactor = cmd.gf("-scale", scaleFactor, "Set scaling factor");
		layerAdd = cmd.gi("-layerplus", layerAdd, "Number to add to layer num");
		setVnCol = cmd.gb("-setVnCol", "Sonda spec: vn.col[i] = ve.seg[i]<<24");

		// meshSize starts at 0, so leaving out -sz selects automatic sizing, and any positive -sz
		// turns on meshGenMode with that fixed size.
		autoMeshSize = meshSize <= 0;
		meshGenMode = meshSize > 0;
	}

	@Override
	public void convert(String inf, String outf) throws IOException {
		DXFFile dxf = new DXFFile(inf);
		GeoFactory gfac = dxf.getGeoFactory();
		gfac.setNumericalLayerMode(numlay);
		Msg.infoln("Generating MUS..");
		Mus mus = gfac.generateMus();
		Mus mus2 = null;
		// Factors within a tiny band around 1 count as 1, so the nodes are left untouched.
		if ((scaleFactor < .9999999) || (scaleFactor > 1.000001)) {
			for (int i = 0; i < mus.nnd; i++) {
				mus.nd[i].scale(scaleFactor);
			}
		}
		// && binds tighter than ||, so without -mt2 the loaded mesh is always kept; with -mt2 it
		// is kept only when it is already an Mt2 and no -sz was given.
		if (!mt2OutMode || !meshGenMode && mus instanceof Mt2) {
			// Use the loaded mesh as is
			mus2 = mus;
		}
		else {
			// Generate a triangular mesh from the surface polygons
			if (mus instanceof Surf) {
				Surf nus = (Surf) mus;
				MinmaxBox mm = mus.getDimension();
				// Integer division spreads the element budget over the polygons, for example 2000
				// / 50 = 40, while 2000 / 1000 = 2 is raised to the floor of 5.
				int maxElms = totalNelm / mus.nelm;
				if (maxElms < 5)
					maxElms = 5;
				StandardTriGenerator gen = new StandardTriGenerator();
				gen.setErrorCheckLevel(0);
				gen.setVerbose(verbose);
				if (autoMeshSize) {
					// With a largest extent of 100 and totalNelm 2000, the size is 100 / 44.72 ≈
					// 2.24, and each polygon gets between maxElms and three times maxElms
					// elements.
					gen.setMeshSize((float) (mm.getMaxSize() / Math.sqrt(totalNelm)));
					gen.setMaxElemsPerPolygon(maxElms * 3);
					gen.setMinElemsPerPolygon(maxElms);
				}
				else
					gen.setMeshSize(meshSize);
				Msg.infoln("Generating triangular mesh for " + nus.nelm + " pols.");
				gen.generate(nus);
				mus2 = (Surf) gen.getMus();
			}
			else {
				// Only Surf meshes can be triangulated, so the process ends with exit status 2.
				Msg.errln(inf + ": has polygons other than surf!");
				System.exit(2);
			}
		}

		if (layerAdd != 0)
			for (int i = 0; i < mus2.nelm; i++) {
				mus2.ve.seg[i] += layerAdd;
			}
		if (setVnCol) {
			mus2.vn.col = new int[mus2.nnd];
			for (int i = 0; i < mus2.nelm; i++) {
                // The segment number goes into the top 8 bits and the low 24 bits are all set, so
                // segment 3 gives 0x03ffffff; a node shared by several elements keeps the colour
                // of the last element that lists it.
                int l = 0x00ffffff | (mus2.ve.seg[i] << 24); 
				for (int il = 0; il < mus2.elm[i].length; il++) {
					mus2.vn.col[mus2.elm[i][il]] = l;
				}
			}
		}

		// Save
		if (mus2 instanceof Mt2) {
			// Mt2 and Mq2 are tested before Surf because FacedataToMq2 assigns them to Surf
			// variables, so a Surf test first would give them the wrong suffix; in every branch
			// the suffix is appended only when outf lacks it.
			String suffix = ".mt2";
			if (!outf.endsWith(suffix))
				outf = outf + suffix;
			mus2.save(outf);
		}
		else if (mus2 instanceof Pol) {
			String suffix = ".pol";
			if (!outf.endsWith(suffix))
				outf = outf + suffix;
			mus2.save(outf);
		}
		else if (mus2 instanceof Mq2) {
			String suffix = ".mq2";
			if (!outf.endsWith(suffix))
				outf = outf + suffix;
			mus2.save(outf);
		}
		else if (mus2 instanceof Surf) {
			String suffix = ".surf";
			if (!outf.endsWith(suffix))
				outf = outf + suffix;
			mus2.save(outf);
		}
		else {
			String suffix = ".mus";
			if (!outf.endsWith(suffix))
				outf = outf + suffix;
			mus2.save(outf);
		}
	}
}
