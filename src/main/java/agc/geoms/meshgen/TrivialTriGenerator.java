/*
 * Splits polygons of three, four or five vertices into triangles over the existing vertex ids,
 * adding no nodes.
 */
package agc.geoms.meshgen;

import std.basic.D;
import std.basic.Vector3;
import std.geo.Mt2;
import std.geo.Pol;

/**
 * Trivial triangular mesh generator
 */
public class TrivialTriGenerator extends TriangleGenerator {
	
	/**
	 * Returns the number of triangles added; a quad is cut along the id[2] to id[0] diagonal and a
	 * pentagon is fanned from id[0].
	 */
	public int generate(Vector3[] vert, int[] id) {
		super.generate(vert, id);
		switch (id.length) {
		case 3:
			addElement(new int[]{id[0], id[1], id[2]});
			return 1;
		case 4:
			addElement(new int[]{id[0], id[1], id[2]});
			addElement(new int[]{id[2], id[3], id[0]});
			return 2;
		case 5:
			addElement(new int[]{id[0], id[1], id[2]});
			addElement(new int[]{id[0], id[2], id[3]});
			addElement(new int[]{id[0], id[3], id[4]});
			return 3;
		default : throw new IllegalArgumentException(
			"Num of verts is "+id.length+" :"+
			"TrivialTriGenerator only supports 3,4,5 vert polygons!");
		}
	}
	
	/**
	 * False since every triangle reuses the input vertex ids.
	 */
	protected boolean generatesNodes() {
		return false;
	}
	
    /**
     * Test run on a unit square, which yields two triangles.
     */
    public static void main(String args[]) {
        double[] xy = {0,0,0, 1,0,0, 1,1,0, 0,1,0,};
        int[][] elm = new int [1][];
        elm[0] = new int[] {0, 1, 2, 3};

        Pol pol = new Pol(xy, elm);
        
        TrivialTriGenerator gen = new TrivialTriGenerator();
        gen.generate(pol);
        Mt2 m3 = (Mt2)gen.getMus();
        D.b("mt2="+m3);
    }

}
