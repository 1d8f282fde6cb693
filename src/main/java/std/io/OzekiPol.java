package std.io;

import java.io.IOException;
import java.io.PrintStream;

import std.basic.Vector3;

/**
 * loading polygons.
 * File format is as follows. <PRE>
 *  244 					// total number of faces
 *  4 1
 * 	-72.5600	24.9040		-65.2479
 * 	-72.5600	26.1650		-65.2940
 * 	-73.8860	26.1650		-65.9310
 * 	-73.8860	24.9040		-65.8850
 * 	0.099     0.155   -0.983    1   // face normal
 *  ...</PRE>
 */
public class OzekiPol {
	public static Vector3[][] loadPolygons(TextInputStream tin) throws IOException {
		int numPol = tin.readInt();
		Vector3[][] polygons = new Vector3[numPol][];

		Vector3 v, n;
		Vector3[] p;
		float x, y, z, fnl;
		int num;

		for (int i = 0; i < numPol; i++) {
			// Each face begins with its vertex count and its face number, as savePolygons writes.
			num = tin.readInt();
			tin.skipWord();
			p = new Vector3[num];
			for (int j = 0; j < num; j++) {
				x = tin.readFloat();
				y = tin.readFloat();
				z = tin.readFloat();
				v = new Vector3(x, y, z);
				p[j] = v;
			}
			// The normal and trailing value are read only to advance past them; they are not
			// returned.
			x = tin.readFloat();
			y = tin.readFloat();
			z = tin.readFloat();
			n = new Vector3(x, y, z);
			polygons[i] = p;
			fnl = tin.readFloat();
		}
		return polygons;
	}

	/**
	 * save polygons.
	 */
	public static void savePolygons(PrintStream ps, Vector3[][] polygons, Vector3[] normals) {
		ps.println(String.valueOf(polygons.length));
		Vector3[] q;
		Vector3 n;

		for (int i = 0; i < polygons.length; i++) {
			q = polygons[i];
			// normals must hold at least as many entries as polygons.
			ps.println(q.length + " " + (i + 1));
			for (int k = 0; k < q.length; k++) {
				Vector3 v = q[k];

				ps.println(v.x + " " + v.y + " " + v.z);
			}
			n = normals[i];
			ps.println(n.x + " " + n.y + " " + n.z);		// face normal
			ps.println("0");
		}
	}
}
