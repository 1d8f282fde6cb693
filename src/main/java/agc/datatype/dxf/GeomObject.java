package agc.datatype.dxf;

import java.io.IOException;

import std.basic.Str;

public abstract class GeomObject {
	public String layer;
	public int colorID;

	/**
		Read the object data
	*/
	public abstract void load(BlockReader reader) throws IOException;

	/**
	 * Returns false for a code it does not own, after consuming it, so callers can stop or hand
	 * over.
	 */
	protected boolean loadGeomItem(BlockReader reader) throws IOException {
		Atom atom=reader.fetchAtom();
		switch(atom.code) {
		case 8:
			layer=atom.word;
			break;
		case 62:
			colorID=Str.parseInt(atom.word);
			break;
		default:
			reader.consume();
			return false;
		}
		reader.consume();
		return true;
	}

	/**
		Called if the object is uneffective. Reads all bytes or the
		sequence until the end.
	*/
	public static void loadUnknownObject(BlockReader reader) throws IOException {
		// Consumes atoms until the reader returns null, discarding all of them.
		for ( Atom atom = reader.fetchAtom(); atom != null; atom = reader.fetchAtom() ) {
			reader.consume();
		}
	}
	public String toString() {
		return new StringBuffer().append("layer=").append(layer).append(" colorID=").append(colorID).toString();
	}
}
