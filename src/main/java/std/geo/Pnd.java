package std.geo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;

import std.basic.GeomDimension;
import std.basic.Str;
import std.basic.Vector3;
import std.io.uds.UDS;

/**
 * Class to manipulate a collection of points.
 */
public class Pnd extends Ary {

	/** array of points */
	public Vector3[] nd;

	//////////
	// Constructors
	//
	/** constructs dummy object */
	public Pnd(){}

	/**
	 * Constructs a Pnd object from a Vector3 array.
	 * @param nds Vector3 points
	 */
	public Pnd(Vector3[] nds){
		// The array is used as given, not copied, and its full length becomes the node count.
		nnd = nds.length;
		nd = nds;
	}

	/** Constructs a Pnd object from a file */
	public Pnd(File file) throws IOException{
		this();
		load(file, 4);
	}

	/** Constructs a Pnd object from a URL */
	public Pnd(URL url) throws IOException{
		this();
		load(url, 4);
	}

	/** Constructs a Pnd object from a stream */
	public Pnd(InputStream is) throws IOException{
		this();
		load(is, 4);
	}

	/** Constructs an object from source. */
	public Pnd(Pnd p){
		super(p);
		// The array is sized to the source's node count, so spare capacity is dropped; the Vector3
		// entries themselves are shared.
		nd = new Vector3[p.nnd];
		System.arraycopy(p.nd, 0, nd, 0, p.nnd);
	}

	/** constructs from UDS object */
	public Pnd(UDS uds){
		super(uds);
	}

	void fromUDS(UDS uds){
		super.fromUDS(uds);
		nd = Interface.ndFromUDS(uds);
	}

	public void dispose(){
		super.dispose();
		nd = null;
	}

	public void addNode(Vector3 coord){
		allocAndAddNode(coord, ndAllocSize);
	}

	protected void allocAndAddNode(Vector3 coord, int allocSize){
		// The first call allocates allocSize slots; after that, a full array doubles its capacity.
		if(nd==null) nd = new Vector3[allocSize];
		else if(nd.length<=nnd) reallocNodes(nd.length*2);
		nd[nnd] = coord;
		nnd++;
	}

	/**
	 * Reallocates node arrays.
	 * <p>
	 * After calling this method, data area of nodes is alterd to a specified
	 * value.<br>
	 * If this method is called with 0, no node data exists.</p>
	 * @param cnt number of required nodes (nnd)
	 */
	public void reallocNodes(int cnt){
		// A count of zero also resets the node values.
		if(cnt==0){
			nd = new Vector3[0];
			vn = new Values();
		}else if(nd==null){
			nd = new Vector3[cnt];
		}else{
			Vector3[] ndold = nd;
			nd = new Vector3[cnt];
			// Only the first nnd entries are copied, so cnt must be at least nnd.
			System.arraycopy(ndold, 0, nd, 0, nnd);
		}
		super.reallocNodes(cnt);
	}

	/**
	 * Changes node numbering.
	 * @param idx new index for each original index (-1 drops the node)
	 * @param newnnd number of new nodes.
	 */
	public void renumberNodes(int[] idx, int newnnd){
		int ix;
		Vector3[] ndDum = new Vector3[newnnd];
		for(int i = 0;i<nnd;i++){
			// Indices in idx must be below newnnd; nodes mapped to -1 are dropped, and nnd is not
			// updated here.
			if((ix = idx[i])!=-1) ndDum[ix] = nd[i];
		}
		nd = ndDum;
	}

	/**
	 * Merges another object.
	 * Data area is extended and the designated object is added.
	 * @param p2 Pnd object to be added
	 */
	public void mergeNodes(Pnd p2){
		super.mergeNodes(p2);
		// With no nodes stored here, the other array is taken over as the same instance, not
		// copied.
		if(nnd==0){
			nd = p2.nd;
		}else{
			nd = Values.mergeVector3(nd, nnd, p2.nd, p2.nnd);
		}
	}

	/**
	 * Returns nodal values in Float type.
	 * Node index is increasing first.
	 * @return float[] type array
	 */
	public float[] getFloatNodes(){
		// The layout is x,y,z per node; for example, two nodes give six floats.
		float[] vals = new float[nnd*3];
		int k = 0;
		for(int i = 0;i<nnd;i++){
			vals[k++] = nd[i].x;
			vals[k++] = nd[i].y;
			vals[k++] = nd[i].z;
		}
		return vals;
	}

	/**
	 * Gets dimension of the data.
	 */
	public GeomDimension getDimension(){
		return new GeomDimension(nd, nnd);
	}

	//////////
	// Object manipulation
	//
	public boolean equals(Pnd obj){
		if(super.equals(obj)==false) return false;
		// Only the first node is compared beyond the superclass checks.
		if(nd.length>0){
			if(obj.nd.length==0) return false;
			if(nd[0].equals(obj.nd[0])==false) return false;
		}
		return true;
	}

	public void printNodes(PrintStream out){
		for(int i = 0;i<nnd;i++){
			printNode(out, i);
		}
	}

	/** index 0-based */
	public void printNode(PrintStream out, int idx){
		out.println(Str.toString(idx, 5, ' ') + "  " + nd[idx]);
	}

	public String className(){
		return "Pnd";
	}

	public int classId(){
		return 4;
	}

	public String toString(){
		return super.toString();
	}

	void setupOnUDS(UDS uds){
		super.setupOnUDS(uds);
		Interface.setupNdOnUDS(uds, nd, nnd);
	}

}
