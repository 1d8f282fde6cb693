/*
 * Extends the AGS loader to other formats. A file recognized by GeomFileRecognizer is read by a
 * plug-in loader created by name and converted to AGS. .spt and .dust files, matched
 * case-insensitively, are refused with IOException. All other files go to the AGS loader.
 */
package agc.view3d.customizer.loaders;

import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.geom.ags.AMus;

import java.awt.event.ActionListener;
import java.io.IOException;

import std.geo.AGSXchg;
import std.geo.StdGeomFile;
import std.io.Filename;
import std.io.uds.AGSLoader;

public class AdvancedGeomFile extends AdvancedAGSFile implements
		ActionListener {

	GeomFileRecognizer recog = new GeomFileRecognizer();

	protected AMus loadSingleData(String fn) throws java.io.IOException {
		String suffix = Filename.getSuffix(fn);
		String geom = recog.getPlugInName(fn);
		if (geom != null) {
			StdGeomFile loader = (StdGeomFile)ClassInstanceGenerator.getInstance("Loader", geom);
			loader.loadFile(fn);
			AMus data = (AMus) AGSXchg.toAGS(loader.getMus());
			return data;
		}
		if (suffix.equalsIgnoreCase(".spt") || suffix.equalsIgnoreCase(".dust")) {
			 throw new IOException("spt not supported!");
		}

		AMus data = AGSLoader.loadMus(fn);
		return data;
	}

}
