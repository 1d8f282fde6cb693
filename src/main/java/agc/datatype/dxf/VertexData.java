/*
 * Reads one vertex from the atom stream: load passes atoms to loadGeomItem until x, y and z are
 * all set, taking codes 10 to 13, 20 to 23 and 30 to 33 as x, y and z.
 */
package agc.datatype.dxf;

import java.io.IOException;

import std.basic.Str;
import std.basic.Vector3;

/**
	Vertex data
*/
public class VertexData extends GeomObject {

	/**
		Vertex coordinates
	*/
	public Vector3 coord=new Vector3();

	boolean x_done,y_done,z_done;

	/**
	 * Accepts codes 10 to 39, a wider range than the coordinate codes loadGeomItem reads.
	 */
	public static final boolean isVertex(Atom atom) {
		return atom.code>=10 && atom.code <40;
	}

	public void load(BlockReader reader) throws java.io.IOException {
		while ( reader.fetchAtom() != null ) {
			loadGeomItem(reader);
			if(x_done && y_done && z_done) break;
		}
	}
	protected boolean loadGeomItem(BlockReader reader) throws IOException {
		Atom atom=reader.fetchAtom();
		switch(atom.code) {
		case 10: case 11: case 12: case 13:
			// Once x is set, a further x code is left unconsumed and false is returned.
			if(x_done) return false;
			coord.x=Str.parseFloat(atom.word);
			x_done=true;
			break;
		case 20: case 21: case 22: case 23:
			coord.y=Str.parseFloat(atom.word);
			y_done=true;
			break;
		case 30: case 31: case 32: case 33:
			coord.z=Str.parseFloat(atom.word);
			z_done=true;
			break;
		case 70:
			break;
		default:
			return super.loadGeomItem(reader);
		}
		reader.consume();
		return true;
	}
	public String toString() {
		return new StringBuffer().append(super.toString())
			.append(" ")
			.append(coord)
			.toString();
	}
}
