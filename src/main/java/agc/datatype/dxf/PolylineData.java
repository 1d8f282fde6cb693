/*
 * Reads a polyline whose vertices come as separate VERTEX entities, passing atoms to loadGeomItem
 * until the SEQEND marker, which is then consumed.
 */
package agc.datatype.dxf;

import java.io.IOException;

/**
	Polyline data
*/
public class PolylineData extends PatchData {
	public void load(BlockReader reader) throws IOException {
		Atom atom;
		while ( !( atom = reader.fetchAtom() ).word.equals("SEQEND") ) {
			loadGeomItem(reader);
		}
		reader.consume(); // Skip SEQEND
	}
	protected boolean loadGeomItem(BlockReader reader) throws IOException {
		Atom atom=reader.fetchAtom();
		switch(atom.code) {
		case 0:
			if(atom.word.equals("VERTEX")) {
				reader.consume();
				VertexData vd=new VertexData();
				vd.load(reader);
				vertices.addElement(vd);
			}
			break;
		// Codes 66 and 70, like code-0 words other than VERTEX, are consumed and ignored.
		case 66:
		case 70:
			break;
		default:
			return super.loadGeomItem(reader);
		}
		reader.consume();
		return true;
	}
}
