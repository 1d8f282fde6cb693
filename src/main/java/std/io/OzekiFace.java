package std.io;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import std.basic.Msg;
import std.basic.Vector3;

/**
 * This class loads quadrangle face data.
 * Return type is array of an array of vector3-s.
 * The file contains the number of faces, followed by four lines per face:
 * <PRE>
 * faceIndex 1 1 x y z</PRE>
 */
public class OzekiFace {
	public static Vector3[][] loadQuadrangles(File f) throws IOException {
		Msg.sayln("Reading " + f.getName());
		TextInputStream tin = new TextInputStream(f);
		Vector3[][] ret = loadQuadrangles(tin);

		tin.close();
		return ret;
	}

	public static Vector3[][] loadQuadrangles(TextInputStream tin) throws IOException {
		int numFace = tin.readInt();

		Msg.sayln("Number of faces is " + numFace);

		Vector3[][] faces = new Vector3[numFace][];
		Vector3[] quad;
		Vector3 temp;
		float x, y, z;
		int num;

		for (int i = 0; i < numFace; i++) {
			quad = new Vector3[4];
			for (int j = 0; j < 4; j++) {
				// Every vertex line starts with the one-based face number, which must equal the
				// face's position.
				num = tin.readInt();
				if (num != i + 1) {
					throw tin.exception("Bad index number " + num + " (must be " + (i + 1) + ")");
				}
				// These two words are skipped without being checked.
				tin.skipWord(); // must be 1
				tin.skipWord(); // must be 1

				x = tin.readFloat();
				y = tin.readFloat();
				z = tin.readFloat();
				temp = new Vector3(x, y, z);
				quad[j] = temp;
			}
			faces[i] = quad;
		}
		return faces;
	}

	/**
	 * save series of quadrangles.
	 */
	public static void saveQuadrangles(PrintStream ps, Vector3[][] array) {
		ps.println(String.valueOf(array.length));
		Vector3[] q;

		for (int i = 0; i < array.length; i++) {
			q = array[i];
			// Faces without exactly four vertices are skipped, but the count written above still
			// includes them, so the file would not load back.
			if (q.length != 4) {
				continue;
			}
			for (int k = 0; k < 4; k++) {
				Vector3 v = q[k];

				// Writes the one-based face number followed by "1 1" on every vertex line,
				// matching loadQuadrangles.
				ps.println((i + 1) + " 1 1 " + v.x + " " + v.y + " " + v.z);
			}
		}
	}
}
