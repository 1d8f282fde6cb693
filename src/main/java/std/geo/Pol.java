package std.geo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import std.basic.D;
import std.basic.Vect;
import std.basic.Vector3;
import std.io.uds.UDS;

/**
 * Class for polygons.
 */
public class Pol extends Surf {
	/* Predefined parameters for function checkInside() */
	/** Point is outside of the surface. */
	public static final int OUT = 0;
	/** Point is inside of the surface. */
	public static final int IN = 1;
	/** Point is on the surface. */
	public static final int ON = 2;

	/** Constructs dummy object */
	public Pol(){}

	/** defined for the same arguments as Surf3 */
	public Pol(double[] nds, int[][] elm){
		super(nds, elm);
	}

	/** defined for the same arguments as Surf3 */
	public Pol(float[] nds, int[][] elm){
		super(nds, elm);
	}

	/** defined for the same arguments as Surf3 */
	public Pol(double[][] nds, int[][] elm){
		super(nds, elm);
	}

	/** defined for the same arguments as Surf3 */
	public Pol(float[][] nds, int[][] elm){
		super(nds, elm);
	}

	/** defined for the same arguments as Surf3 */
	public Pol(Vector3[] nd, int[][] elm){
		super(nd, elm);
	}

	/**
	 * Constructs Pol object from file.
	 */
	public Pol(File file) throws IOException{
		this();
		// The buffer size is 8 MiB (8192*1024 bytes).
		load(file, 8192*1024);
	}

	/** ditto */
	public Pol(String name) throws IOException{
		this();
		load(name, 8192*1024);
	}

	/** ditto */
	public Pol(URL url) throws IOException{
		this();
		load(url, 8192*1024);
	}

	/** ditto */
	public Pol(InputStream is) throws IOException{
		this();
		load(is, 8192*1024);
	}

	/** Constructs an object from given source */
	public Pol(Surf m2){
		super(m2);
	}

	public Pol(UDS uds){
		super(uds);
	}

	public Pol(Vector3[][] poly){
		super(poly);
	}

	/**
	 * Appends another object at the end of this object.
	 * @param p2 Surf object to be added
	 */
	public void merge(Surf p2){
		super.merge(p2);
	}

	/** Reduces unnecessary internal nodes in the elements. */
	public void optimize(float angle){
		// Elements are rewritten in place, but nelm is kept.
		PolOptimizer.apply(nd, elm, nelm, angle);
	}

	/** @see Surf#addElement(int[]) */
	public void addElement(int[] elem){
		// A polygon needs at least three nodes.
		if(elem.length<3) throw new RuntimeException("Bad element!");
		super.allocAndAddElement(elem, elmAllocSize);
	}

	/**
	 * WARNING: this always throws an exception.
	 * @throws RuntimeException;
	 */
	public int[][] getSideTable(){
		System.err.println("Side table is not defined in Pols!");
		System.err.println("If you come to here, you have to check");
		System.err.println("your program ");
		throw new RuntimeException("getSideTable() not available!");
	}

	public int[][] getElemEdges(int ie){
		// Edges close the loop; for example, a triangle {a,b,c} gives ab, bc and ca.
		int[][] edge = new int[elm[ie].length][2];
		for(int i = 0;i<edge.length;i++){
			edge[i][0] = elm[ie][i];
			edge[i][1] = elm[ie][(i+1)%edge.length];
		}
		return edge;
	}

	/**
	 * Element normals must already be set in ve.nrm. An IN result returns at once; an ON result
	 * can still be replaced by a later IN.
	 */
	public int checkInside(Vector3 pt, int ignoreIdx, float epsilon){
		Vector3[] enormal = ve.nrm;
		int[] elm_i;
		Vector3[] vec;
		Vector3 v1, v2, v3;
		int ir = OUT; // 0 == outside
		float epsilon2 = epsilon*epsilon;
		float ang, angSum;
		float rsq;
		elements: for(int ielem = 0;ielem<nelm;ielem++){
			if(ielem==ignoreIdx) continue;
			elm_i = elm[ielem];
			vec = new Vector3[elm_i.length];
			for(int i = 0;i<vec.length;i++){
				vec[i] = Vect.subtract(nd[elm_i[i]], pt);
				rsq = vec[i].lengthSquared();
				// A vertex within epsilon of the point marks it ON.
				if(rsq<epsilon2){
					ir = ON;
					continue elements;
				}
				vec[i].scale(1f/(float)Math.sqrt(rsq));
			}
			angSum = 0;
			for(int m = 0;m<vec.length;m++){
				v1 = vec[m];
				v2 = vec[(m+1)%vec.length];
				v3 = Vect.outerProduct(enormal[ielem], v1);

				rsq = v3.lengthSquared();
				if(rsq==0){
					D.b("****Warning special situation 1 ****");
					continue elements;
				}

				v3.scale(1f/(float)Math.sqrt(rsq));
				// The angles between consecutive vertex directions, measured about the element
				// normal, are summed as a winding test: about 360 means inside and about 0 means
				// outside. An angle above 179 means the point lies on an edge.
				ang = Vect.computeAngle(v2, v1, v3);
				if(ang>179){
					ir = ON;
					continue elements;
				}
				angSum += ang;
			}
			if(angSum>359){
				ir = IN;
				return ir;
			}
			if(angSum<1){
				continue;
			}
			D.b("Warning: angleSum is not 0 nor 360 :" + angSum);
		}
		return ir;
	}

	/** Does union-all operation for this Pol. */
	public Pol unionAll(){
		Edg edg = toEdg();
		edg.divideCrossing();
		edg.removeFreeEdge(false);
		edg.deleteUnlinkedNodes();

		// The tolerance is 25 times the geometry's epsilon.
		float epsilon = getDimension().getEpsilon()*25;
		// checkInside reads the element normals, so they must be set first.
		setElemNormal();
		int[] nd_stat = new int[edg.nnd];
		// Node status 0 == out 1= in 2= on
		for(int i = 0;i<edg.nnd;i++){
			nd_stat[i] = checkInside(edg.nd[i], -1, epsilon);
		}
		for(int ielm = 0;ielm<edg.nelm;){
			int p1 = edg.elm[ielm][0];
			int p2 = edg.elm[ielm][1];
			// Edges touching a node that lies inside another polygon are removed; ielm advances
			// only when nothing is removed, because removal shifts the later edges down.
			if(nd_stat[p1]==1 || nd_stat[p2]==1){
				edg.removeElementAt(ielm, false);
			}else{
				ielm++;
			}
		}
		edg.removeZeroLoop(false);
		edg.removeFreeEdge(false);
		edg.deleteUnlinkedNodes();
		Pol newPol = edg.toPol();
		newPol.deleteUnlinkedNodes();
		return newPol;
	}

	public String className(){
		return "Pol";
	}

	public int classId(){
		return 8388608;
	}

	/** @commandline Pol #in-file (result is written to out.pol) */
	public static void main(String[] arg) throws IOException{
		Pol a = new Pol(arg[0]);
		a.unionAll().testsave("out.pol");
	}
}
