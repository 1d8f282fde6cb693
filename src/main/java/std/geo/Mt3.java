package std.geo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import std.basic.Vector3;
import std.io.uds.UDS;
import std.math.geom3d.Tetrahedron;

/**
 * Model for three dimensional tetrahedron elements.
 */
public class Mt3 extends Solid {
	/** This is just a constructor. */
	public Mt3(){}

	/**
	 * Creates a model object.
	 * @param vector node coordinates
	 * @param elem element indices
	 */
	public Mt3(Vector3[] vector, int[][] elem){
		super(vector, elem);
	}

	/** ditto */
	public Mt3(float[][] vector, int[][] elem){
		super(vector, elem);
	}

	/** ditto */
	public Mt3(float[] vector, int[][] elem){
		super(vector, elem);
	}

	/** ditto */
	public Mt3(double[][] vector, int[][] elem){
		super(vector, elem);
	}

	/** ditto */
	public Mt3(double[] vector, int[][] elem){
		super(vector, elem);
	}

	/**
	 * Constructs a Mt3 object from a file.
	 * @param name file name
	 * @exception java.io.IOException
	 */
	public Mt3(String name) throws IOException{
		load(name, 2048);
	}

	/**
	 * Constructs a Mt3 object from a file.
	 * @param name file name
	 * @exception java.io.IOException
	 */
	public Mt3(File name) throws IOException{
		load(name, 2048);
	}

	/**
	 * Constructs a Mt3 object from a URL.
	 * @param url Universal Resource Locator
	 * @exception java.io.IOException
	 */
	public Mt3(URL url) throws IOException{
		load(url, 2048);
	}

	/**
	 * Constructs a Mt3 object from a input stream.
	 * @param inputStream in put stream
	 * @exception java.io.IOException
	 */
	public Mt3(InputStream inputStream) throws IOException{
		load(inputStream, 2048);
	}

	/** Clones Mt3 object. */
	public Mt3(Mt3 m2){
		super(m2);
	}

	/**
	 * Converts from data on UDS object.
	 * @param uds UDS object
	 */
	public Mt3(UDS uds){
		super(uds);
	}

	/**
	 * Merges another object.
	 * Data area is extended and the designated object is added.
	 * @param m2 Mt3 object to be added
	 */
	public void merge(Mt3 m2){
		super.merge(m2);
	}

	/**
	 * Adds an element.
	 * @param elem index for the new element (4 integers)
	 */
	public void addElement(int[] elem){
		// Only four-node elements are accepted; any other length throws before the element array
		// grows.
		if(elem.length!=4) throw new RuntimeException("Bad element1");
		super.allocAndAddElement(elem, elmAllocSize);
	}

	/**
	 * Adds an element.
	 * @param e0 index
	 * @param e1 index
	 * @param e2 index
	 * @param e3 index
	 */
	public void addElement(int e0, int e1, int e2, int e3){
		// Builds the four-index array directly, so no length check is needed here.
		super.allocAndAddElement(new int[] { e0, e1, e2, e3 }, elmAllocSize);
	}

	/** Reverses sign of the index array (exchanges index 1 and 2). */
	public void reverseElem(int index){
		// Swapping the second and third nodes flips the element's orientation; a new array
		// replaces the row, so other holders of the old row keep the old order.
		int[] newe = new int[4];
		newe[0] = elm[index][0];
		newe[1] = elm[index][2];
		newe[2] = elm[index][1];
		newe[3] = elm[index][3];
		elm[index] = newe;
	}

	/**
	 * Reverses all elements.
	 * @see #reverseElem(int)
	 */
	public void reverseElems(){
		// Every row is rebuilt in a new outer array with nodes 1 and 2 swapped, as reverseElem
		// does for one element.
		int[][] newe = new int[nelm][];
		int[] dum;
		for(int i = 0;i<nelm;i++){
			dum = new int[4];
			dum[0] = elm[i][0];
			dum[1] = elm[i][2];
			dum[2] = elm[i][1];
			dum[3] = elm[i][3];
			newe[i] = dum;
		}
		elm = newe;
	}

	public final float getElemVolume(int elemIndex){
		int[] ei = elm[elemIndex];
		// The four corner coordinates are looked up through the element's node indices, in stored
		// order.
		return Tetrahedron.getVolume(new Vector3[] { nd[ei[0]], nd[ei[1]], nd[ei[2]], nd[ei[3]] });
	}

	/**
	 * Row i lists the three local nodes of the face opposite local node i; for example, face 0 is
	 * {1,2,3}.
	 */
	public static final int[][] sidetbl = { { 1, 2, 3 }, { 2, 0, 3 }, { 0, 1, 3 }, { 2, 1, 0 } };

	public final int[][] getSideTable(){
		return sidetbl;
	}

	/**
	 * Each row is one of the six tetrahedron edges as a pair of local node indices.
	 */
	private static final int[][] edgetbl = { { 0, 1 }, { 3, 2 }, { 1, 2 }, { 3, 0 }, { 2, 0 }, { 3, 1 } };

	public final int[][] getEdgeTable(){
		return edgetbl;
	}

	/**
	 * Row k gives the two faces that share edge k of edgetbl; for example, edge {0,1} lies on
	 * faces 3 and 2, the faces opposite nodes 3 and 2.
	 */
	private static final int[][] edgefacetbl = {
		{ 3, 2 },
		{ 0, 1 },
		{ 3, 0 },
		{ 1, 2 },
		{ 3, 1 },
		{ 2, 0 },};

	public final int[][] getEdgeFaceTable(){
		return edgefacetbl;
	}

	public String className(){
		return "Mt3";
	}

	public int classId(){
		return 2048;
	}
}
