package std.geo;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import std.basic.Vector3;
import std.io.uds.UDS;

/** skeletal class for 3D solid elements. */
public abstract class Solid extends Mus {

	protected Solid(){}

	protected Solid(Vector3[] nds, int[][] elm){
		super(nds, elm);
	}

	protected Solid(float[][] nds, int[][] elm){
		super(nds, elm);
	}

	protected Solid(float[] nds, int[][] elm){
		super(nds, elm);
	}

	protected Solid(double[][] nds, int[][] elm){
		super(nds, elm);
	}

	protected Solid(double[] nds, int[][] elm){
		super(nds, elm);
	}

	protected Solid(File name) throws IOException{
		// Files use a default buffer of 6 KiB.
		this(name, 6*1024);
	}

	protected Solid(File name, int bufferSize) throws IOException{
		this(new UDS(name, bufferSize));
	}

	protected Solid(URL url) throws IOException{
		// URLs use a default buffer of 256 bytes.
		this(url, 256);
	}

	protected Solid(URL url, int bufferSize) throws IOException{
		this(new UDS(url, bufferSize));
	}

	protected Solid(Solid m2){
		super(m2);
	}

	protected Solid(UDS uds){
		super(uds);
	}

	/**
	 * Makes a list of two nodes at the edges of the element.
	 * @return List of two nodes composing the edge of element.
	 *         <blockquote>
	 *         <table>
	 *         <tr>
	 *         <td>list[elem number][node number]</td>
	 *         <td>first index of the edge number</td>
	 *         </tr>
	 *         <tr>
	 *         <td>list[i][0]</td>
	 *         <td>start node number for the i-th edge</td>
	 *         </tr>
	 *         <tr>
	 *         <td>list[i][1]</td>
	 *         <td>end node number of the i-th edge</td>
	 *         </tr>
	 *         </table>
	 *         </blockquote>
	 */
	public int[][] getNdNdLink(){
		// The node-element connectivity is built lazily before the edge list is derived.
		if(!isCnctValid()) setCnct();
		return UtilMus.getSolidNdNdLinkList(nnd, nelm, elm, cnct, getEdgeTable(), getEdgeFaceTable());
	}

	/** Gets volume of an element. */
	public abstract float getElemVolume(int elementNumber);

	/** Gets volume of all elements. */
	public final float[] getVolume(){
		float[] vl = new float[nelm];
		for(int i = 0;i<nelm;i++){
			vl[i] = getElemVolume(i);
		}
		return vl;
	}

	/**
	 * Gets faces composed by one element.
	 * @param elementNumber  element No.
	 */
	public final int[][] getElemFaces(int elementNumber){
		// Each face is mapped through the element's node indices in side-table order.
		int[][] tbl = getSideTable();
		int[][] nds = new int[tbl.length][];
		for(int i = 0;i<nds.length;i++){
			nds[i] = new int[tbl[i].length];
			for(int k = 0;k<nds[i].length;k++){
				nds[i][k] = elm[elementNumber][tbl[i][k]];
			}
		}
		return nds;
	}

	/** Gets table of the two faces sharing each edge. */
	public abstract int[][] getEdgeFaceTable();
}
