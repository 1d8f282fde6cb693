/*
 * Holds a patch's vertices as VertexData, with layer and color read by the base class. load passes
 * atoms to loadGeomItem and stops after the first run of vertices, or when an unknown code comes
 * before any vertex.
 */
package agc.datatype.dxf;

import java.io.IOException;
import java.util.Vector;

/**
	Patch data made of vertices
*/
public abstract class PatchData extends GeomObject {
	Vector vertices=new Vector();
	boolean vertices_done;

	public int getNumberOfVertices() {
		return vertices.size();
	}

	public VertexData getVertex(int k) {
		return (VertexData) vertices.elementAt(k);
	}

	public void load(BlockReader reader) throws IOException {
		while ( reader.fetchAtom() != null ) {
			if(!loadGeomItem(reader)) break;
			if(vertices_done) break;
		}
	}
	protected boolean loadGeomItem(BlockReader reader) throws IOException {
		Atom atom=reader.fetchAtom();

		// Each coordinate atom (codes 10 to 39) opens a new VertexData; a null atom after a vertex
		// ends the loop with false.
		do {
			if(VertexData.isVertex(atom)) {
				VertexData vd=new VertexData();
				vertices_done=true;
				vd.load(reader);
				vertices.addElement(vd);
				atom=reader.fetchAtom();
				continue;
			}
			switch(atom.code) {
			case 66:
			case 70:
				reader.consume(); // skip end signs
				return true;
			default:
				if(vertices_done) return true;
				return super.loadGeomItem(reader);
			}
		} while(atom!=null);
		return false;
	}
	public String toString() {
		return new StringBuffer().append(vertices.size()).append(" vertices").toString();
	}
}
