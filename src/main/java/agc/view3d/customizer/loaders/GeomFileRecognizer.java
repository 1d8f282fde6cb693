/*
 * Maps the suffix of a file name to a loader key. When the class loads, it also registers the
 * loader class for each key with ClassInstanceGenerator under the "Loader" category. getPlugInName
 * returns the key, or null when the name has no suffix or none matches. The keys in suffixList's
 * second column are the ones classList registers.
 */
package agc.view3d.customizer.loaders;

import com.lanlaren.pub.appl.ClassInstanceGenerator;

import std.io.Filename;

public class GeomFileRecognizer {
    static final String[][] suffixList = {
		{".dxf", "DXF"},
		{".marc", "MARC"},
		{".nas", "NASTRAN"},
		{".tvg", "TMGEOM"},
		{".txtpol", "TEXTPOL"},
		{".textpol", "TEXTPOL"},
		{".getpol", "TEXTPOL"},
		{".edge", "LINESEG"},
		{".uvm", "UVMESH"},
		{".tank", "TANK"},
		{".imesh", "IMESH"},
		{".facedata", "FACEDATA"},
		{".mesh", "E4YMESH"},
    };
	static final String[][] classList = {
		{"Loader", "DXF", "agc.datatype.dxf.DXFFile"},
		{"Loader", "MARC", "agc.datatype.marc.MarcFile"},
		{"Loader", "NASTRAN", "agc.datatype.nastran.NastranFile"},
		{"Loader", "TMGEOM", "agc.datatype.oze.TimeValuedGeom"},
		{"Loader", "TEXTPOL", "agc.datatype.son.SondaPolFile"},
		{"Loader", "LINESEG", "agc.datatype.son.LineSegFile"},
		{"Loader", "UVMESH", "agc.datatype.son.UVMatrixMesh"},
		{"Loader", "TANK", "agc.datatype.tank.TankFile"},
		{"Loader", "IMESH", "agc.datatype.ikawa.MeshFile"},
		{"Loader", "FACEDATA", "agc.datatype.oze.FACEDATAFile"},
		{"Loader", "E4YMESH", "agc.datatype.e4y.E4YMeshFile"},
	};
	
	static {
		for (int i = 0; i < classList.length; i++) {
			ClassInstanceGenerator.installUninstalledPlugIn(classList[i][0], classList[i][1], classList[i][2]);
		}
	}

    public String getPlugInName(String fname) {
        String ret = null;

        String suffix = Filename.getSuffix(fname);
		if (suffix == null) {
			return null;
		}
		suffix = suffix.toLowerCase();
		int len = suffix.length();
		if (len == 0) {
			return null;
		}

        // Matching compares the start of the lowercased suffix, and the first matching row wins;
        // for example ".MESH2" becomes ".mesh2" and matches ".mesh", giving E4YMESH.
        for (int i = 0; i < suffixList.length; i++) {
			String sfx = suffixList[i][0];
			int slen = sfx.length();
			// Shorter suffixes are skipped so substring stays within range.
			if (len >= slen) {
				if (suffix.substring(0, slen).equals(sfx)) {
					ret = suffixList[i][1];
					break;
				}
			}
        }
        return ret;
    }
}
