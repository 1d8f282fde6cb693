/*
 * Reads POLYLINE entities from a line-oriented DXF text and keeps only their vertex coordinates,
 * one Vector3 array per polyline in file order. Lines outside a POLYLINE are ignored. Inside one,
 * each VERTEX adds a point and SEQEND closes the polygon. A failure while parsing is rethrown as
 * an IOException carrying the current line number.
 */
package std.io;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URL;
import java.util.Vector;

import std.basic.Vector3;

public class DXFioPol {
	Vector3[][] vertex;
	public Vector3[][] getVertex() {
		return vertex;
	}

	//
	// File IO
	//
	public DXFioPol(String f) throws IOException {
		load(new Fopen(f,"r"));
	}
	public DXFioPol(File f) throws IOException {
		load(new Fopen(f,"r"));
	}
	public DXFioPol(URL f) throws IOException {
		load(new Fopen(f,"r"));
	}
	public DXFioPol(InputStream fi) throws IOException {
		load(fi);
	}

	/**
	 * Closing the LineNumberReader inside load(InputStream) already closes the underlying stream;
	 * the Fopen is then closed as well so its own state is cleared.
	 */
	public void load(Fopen fo) throws IOException {
		load(fo.in());
		fo.close();
	}
	public void load(InputStream fi) throws IOException {
		Vector vs = new Vector();
		LineNumberReader fr = new LineNumberReader(new InputStreamReader(fi));
		try {
			while (true) {
				String lin = fr.readLine();
				if (lin == null)
					break;
				if (lin.equals("POLYLINE")) {
					Vector vs1 = new Vector();
					while(true) {
						lin = fr.readLine();
						// A file that ends before SEQEND is an error, and it is wrapped below like
						// any other.
						if (lin == null)
							throw new EOFException("In POLYLINE");
						if (lin.equals("VERTEX")) {
							// This assumes a fixed layout: five lines after VERTEX are skipped,
							// the sixth holds x, and y and z each follow a group-code line; three
							// trailing lines are then skipped.
							fr.readLine();
							fr.readLine();
							fr.readLine();
							fr.readLine();
							fr.readLine();
							float x = Float.valueOf(fr.readLine().trim()).floatValue();
							fr.readLine(); // 20
							float y = Float.valueOf(fr.readLine().trim()).floatValue();
							fr.readLine(); //30
							float z = Float.valueOf(fr.readLine().trim()).floatValue();
							vs1.addElement(new Vector3(x,y,z));
							fr.readLine();
							fr.readLine();
							fr.readLine();
						} else if (lin.equals("SEQEND")) {
							Vector3[] polygon = new Vector3[vs1.size()];
							vs1.copyInto(polygon);
							vs.addElement(polygon);
							break;
						}
					}					
				}
			}
		} catch (Exception se) {
			throw new IOException("Line" + fr.getLineNumber() + se.getMessage());
		}
		fr.close();

		vertex = new Vector3[vs.size()][];
		for (int i = 0; i < vertex.length; i++) {
			vertex[i] = (Vector3[]) vs.elementAt(i);
		}
	}
}
