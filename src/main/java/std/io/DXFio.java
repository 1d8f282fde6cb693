/*
 * Parses a text DXF-style stream, read through TextInputStream, into triangles. load loops over
 * keyword records and hands each 3DFACE record to read3DFace. read3DFace appends one layer number
 * and one three-corner Vector3 array to two parallel Vectors. When the EOF keyword arrives these
 * are copied into vertex and layer, so vertex[i] and layer[i] describe the same face. The File,
 * URL and InputStream routes all lead into load(TextInputStream).
 */
package std.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import std.basic.Msg;
import std.basic.Vector3;

public class DXFio {
	public static int curLayer = 0;
	Vector3[][] vertex;
	int[] layer;

	public static Vector3[][] loadPolygons(TextInputStream fi)
			throws IOException {
		return new DXFio(fi).getVertex();
	}

	public Vector3[][] getVertex() {
		return vertex;
	}
	public int[] getLayer() {
		return layer;
	}
	public int getNumNodes() {
		// Counts three nodes per face, without merging corners that faces share.
		return vertex.length * 3;
	}
	public int getNumElements() {
		return vertex.length;
	}

	//
	// File IO
	//
	public DXFio(File f) throws IOException {
		load(f);
	}

	public DXFio(URL f) throws IOException {
		load(f);
	}
	public DXFio(InputStream fi) throws IOException {
		load(fi);
	}
	public DXFio(TextInputStream fi) throws IOException {
		load(fi);
	}

	public void load(File f) throws IOException {
		InputStream fi = new FileInputStream(f);
		load(fi);
		fi.close();
	}

	public void load(URL f) throws IOException {
		InputStream fi = f.openStream();
		load(fi);
		fi.close();
	}

	public void load(InputStream fi) throws IOException {
		load(new TextInputStream(fi));
	}

	public void load(TextInputStream fi) throws IOException {

		Vector veV = new Vector(8192, 1024);
		Vector laV = new Vector(8192, 1024);
		int cnt = 0;

		boolean over = false;
		while (!over) {
			// SECTION, ENTITIES and ENDSEC have no case here, so those records are read and passed
			// over; any other word makes readKeyword throw.
			switch (readKeyword(fi)) {
			case EOF :
				over = true;
				break;
			case GEOM_3DFACE :
				read3DFace(fi, veV, laV);
				if ((++cnt) % 500 == 0)
					Msg.infoln("  Elem " + cnt);
				break;
			}
		}

		int sz = veV.size();
		vertex = new Vector3[sz][];
		veV.copyInto(vertex);

		layer = new int[sz];
		for (int i = 0; i < layer.length; i++) {
			layer[i] = ((Integer) laV.elementAt(i)).intValue();
		}
	}

	//
	// Keywords
	//
	final static int EOF = -1;
	final static int SECTION = 0;
	final static int ENDSEC = 1;
	final static int ENTITIES = 2;
	final static int GEOM_3DFACE = 10;

	static int readKeyword(TextInputStream fi) throws IOException {
		// group code preceding the keyword is not used
		fi.readInt();
		String k = fi.readWord();
		if (k.equals("3DFACE"))
			return GEOM_3DFACE;
		if (k.equals("SECTION"))
			return SECTION;
		if (k.equals("ENTITIES"))
			return ENTITIES;
		if (k.equals("ENDSEC"))
			return ENDSEC;
		if (k.equals("EOF"))
			return EOF;
		throw fi.exception("Unkown keyword :" + k);
	}

	//
	// Geometry reader
	//
	static void read3DFace(TextInputStream fi, Vector veV, Vector laV)
			throws IOException {
		// The first group code must be 8 or 62; either way the integer after it is stored as the
		// face's layer.
		int id = fi.readInt();
		switch (id) {
		case 8 :
		case 62 :
			int layer = fi.readInt();
			laV.addElement(new Integer(layer));

			Vector3[] ve = new Vector3[3];
			for (int sn = 0; sn < 3; sn++) {
				float[] xyz = new float[3];
				for (int xyzn = 0; xyzn < 3; xyzn++) {
					int vid = fi.readInt();
					// Each coordinate is preceded by its group code, where the tens digit gives
					// the axis and the units digit the corner: corner 1's y must come as code 21
					// and corner 2's z as 32.
					if (vid != (xyzn + 1) * 10 + sn) {
						throw fi.exception("Bad node ID number:" + vid);
					}
					xyz[xyzn] = fi.readFloat();
				}
				ve[sn] = new Vector3(xyz[0], xyz[1], xyz[2]);
			}
			veV.addElement(ve);

			// Six further words after the third corner are skipped, so the stream is left at the
			// group code that readKeyword reads next.
			for (int i = 0; i < 6; i++) {
				fi.skipWord();
			}
			break;
		default :
			throw fi.exception("Bad ID number:" + id);
		}
	}
}
