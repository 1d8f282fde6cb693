/*
 * Base for polygon surface meshes: it builds a two-node edge mesh from polygon sides, computes
 * element normals (node normals are then derived from them through elmToNd), reverses element
 * winding while keeping the side connectivity in cnct aligned, computes areas, marks boundary
 * nodes and smooths node positions. Methods that read cnct first rebuild it with setCnct when
 * isCnctValid reports it stale, so callers need no ordering of their own.
 */
package std.geo;

import std.basic.D;
import std.basic.Debug;
import std.basic.GeomException;
import std.basic.Vector3;
import std.geo.util.Smoother;
import std.geo.util.SurfSmoother;
import std.io.uds.UDS;
import std.math.geom3d.PolygonTools;

/** Abstract superclass of surface meshes */
abstract public class Surf extends Mus {
	protected Surf() {
		super();
	}

	protected Surf( Surf mu ) {
		super( mu );
	}

	protected Surf( Vector3[][] pc ) {
		super(pc);
	}

	protected Surf( Vector3[] nd, int[][] p ) {
		super( nd, p );
	}

	protected Surf( float[] nd, int[][] p ) {
		super( nd, p );
	}

	protected Surf( double[] nd, int[][] p ) {
		super( nd, p );
	}

	protected Surf( float[][] nx, int[][] p ) {
		super( nx, p );
	}

	protected Surf( double[][] nx, int[][] p ) {
		super( nx, p );
	}

	protected Surf( UDS uds ) {
		super( uds );
	}

	/** Change to (hollow object) Edg (edge mesh) */
	public Edg toEdg() {
		// The new edge mesh shares the nd array and vn with this surface rather than copying them.
		// Each polygon side, including the closing one (a triangle [a,b,c] gives [a,b], [b,c],
		// [c,a]), becomes one element. A side shared by two elements is therefore added twice.
		Edg edg = new Edg();
		edg.nd = nd;
		edg.nnd = nnd;
		edg.vn = vn;
		for ( int e=0; e<nelm; ++e )
			for ( int i=0; i<elm[e].length; ++i )
				edg.addElement( new int[] {
					elm[e][i],
					elm[e][(i+1)%elm[e].length]
				} );
		return edg;
	}

	// nd法線ベクトル再計算 //
	/** Set NodeNormal */
	public void setNodeNormal() {
		// An existing array is reused and filled in place; one is allocated only when none is set.
		if ( vn.nrm == null ) vn.nrm = new Vector3[nnd];
		getNodeNormal( vn.nrm );
	}

	/** Compute ElemNormal and returns it */
	public Vector3[] getElemNormal() {
		Vector3[] ret = new Vector3[nelm];
		getElemNormal( ret );
		return ret;
	}

	// nd法線ベクトル再計算 //
	/** Compute NodeNormal and returns it */
	public Vector3[] getNodeNormal() {
		Vector3[] ret = new Vector3[nnd];
		Vector3[] elmn = new Vector3[nelm];
		getElemNormal( elmn );
		elmToNd( ret, elmn );
		return ret;
	}

	// nd法線ベクトル再計算 //
	/** Compute NodeNormal */
	public void getNodeNormal( Vector3[] ret ) {
		Vector3[] elmn = new Vector3[nelm];
		getElemNormal( elmn );
		elmToNd( ret, elmn );
	}

	/** Compute ElemNormal and set it to itself */
	public void setElemNormal() {
		// The array is reallocated when it is missing or shorter than nelm, so a longer existing
		// array is kept.
		if ( ve.nrm == null || ve.nrm.length < nelm ) ve.nrm = new Vector3[nelm];
		getElemNormal( ve.nrm );
	}

	/** Compute ElemNormal */
	public void getElemNormal( Vector3[] ret ) {
		getElemNormal( ret, nd, elm, nelm );
	}

	/** Compute ElemNormal and set it to ret[] (static) */
	public static void getElemNormal( Vector3[] ret, Vector3[] nd, int[][] elm, int nelm ) {
		for ( int i=0; i<nelm; ++i )
			try {
				// Existing Vector3 entries are overwritten in place, so repeated calls avoid new
				// allocations.
				if ( ret[i] == null )
					ret[i] = PolygonTools.getNormal( nd, elm[i] );
				else
					PolygonTools.getNormal( ret[i], nd, elm[i] );
			} catch ( GeomException ge ) {
				// A degenerate element either aborts (nonzero Debug.errorDetectionLevel) or gets a
				// default-constructed Vector3, so later loops still see a non-null entry.
				System.err.println( "Zero vector at elem " + i + " !" );
				if ( Debug.errorDetectionLevel != 0 ) {
					throw new RuntimeException( "Abort" );
				} else
					ret[i] = new Vector3();
			}
	}

	// 面インデクス逆転 //
	public void reverseElem( int index ) {
		int n = elm[index].length;
		int[] tmpp = new int[n];
		for ( int i=0; i<n; ++i ) {
			// Node order is reversed: [a,b,c,d] becomes [d,c,b,a].
			tmpp[i] = elm[index][n-i-1];
		}
		elm[index] = tmpp;
		if ( cnct != null ) {
			int[] tmpc = new int[n];
			// cnct[e][v] belongs to side v to v+1, as markBoundaryNodes reads it. After reversal
			// the sides of [d,c,b,a] are old sides 2, 1, 0 and, for the closing side a to d, old
			// side 3. Hence tmpc[i] = cnct[n-i-2] and the last entry stays in place.
			tmpc[n-1] = cnct[index][n-1];
			for ( int i=0; i<n-1; ++i ) {
				tmpc[i] = cnct[index][n-i-2];
			}
			cnct[index] = tmpc;
		}
	}

	// 全面インデクス逆転(必要な場合のみ使用すること) //
	public void reverseElems() {
		int[][] tmpp = new int[nelm][];
		for ( int e=0; e<nelm; ++e ) {
			int n = elm[e].length;
			int[] tmp = new int[n];
			for ( int i=0; i<n; ++i ) {
				tmp[i] = elm[e][n-i-1];
			}
			tmpp[e] = tmp;
		}
		elm = tmpp;
		if ( cnct != null ) {
			int[][] tmpc = new int[nelm][];
			for ( int e=0; e<nelm; ++e ) {
				int n = cnct[e].length;
				int[] tmp = new int[n];
				// Same side remapping as in reverseElem, applied to every element, with fresh
				// arrays replacing elm and cnct.
				tmp[n-1] = cnct[e][n-1];
				for ( int i=0; i<n-1; ++i ) {
					tmp[i] = cnct[e][n-i-2];
				}
				tmpc[e] = tmp;
			}
			cnct = tmpc;
		}
	}

	/** Compute Area and returns it (elm) */
	final public float getElemArea( int e ) {
		// Node positions are gathered in element order, so the polygon's winding is kept for the
		// area routine.
		Vector3[] tmpd = new Vector3[elm[e].length];
		for ( int i=0; i<tmpd.length; ++i )
			tmpd[i] = nd[elm[e][i]];
		float a = PolygonTools.getArea( tmpd );
		return a;
	}

	/** Compute Area and returns it (static) */
	public static float getArea( Vector3[] tmpd ) {
		return PolygonTools.getArea( tmpd );
	}

	/** Compute Area and returns it (elm) */
	public float[] getArea() {
		float[] ret = new float[nelm];
		for ( int e=0; e<nelm; ++e ) ret[e] = getElemArea( e );
		return ret;
	}

	/** @deprecated */
	public void setArea( float[] ret ) {
		getArea( ret );
		D.b( "Surf.setArea(float[]) is deprecated!" );
	}

	/** Compute Area (elm) */
	public void getArea( float[] ret ) {
		for ( int e=0; e<nelm; ++e ) {
			ret[e] = getElemArea( e );
		}
	}

	// 境界となる節点を求めるのに使用 //
	/** Set bound[nd] to true for boundary nodes */
	public void markBoundaryNodes( boolean[] bound ) {
		if ( !isCnctValid() ) setCnct();
		for ( int e=0; e<nelm; ++e ) {
			int en = elm[e].length;
			for ( int v=0; v<en; ++v )
				if ( cnct[e][v] == -1 ) {
					int nd0 = elm[e][v];
					int nd1 = elm[e][(v+1)%en];
					bound[nd0] = true;
					bound[nd1] = true;
				}
		}
	}

	// 節点スムージング //
	/** Smoothing of nd[]; kf: smoothing coefficient */
	public void smoothing( int iterN, float kf, boolean[] fix ) {
		if ( !isCnctValid() ) setCnct();
		// The node-to-node link list is derived from the elements and their side connectivity.
		// Nodes flagged in fix are passed to the smoother together with kf and iterN.
		int[][] nl = UtilMus.getSurfNdNdLinkList( nnd, nelm, elm, cnct );
		Smoother.ndSmoothing( iterN, nnd, nd, nl, fix, kf );
	}

	// 節点スムージング //
	/** Smoothing of nd[] on the surface; kf: smoothing coefficient */
	public void smoothingInConvex( int iterN, float kf, boolean[] fix ) {
		if ( !isCnctValid() ) setCnct();
		int[][] nl = UtilMus.getSurfNdNdLinkList( nnd, nelm, elm, cnct );
		// Unlike smoothing, the elements themselves are also passed to the surface smoother.
		SurfSmoother.surfSmoothing( iterN, nnd, nd, nl, fix, kf, nelm, elm );
	}

	// NodeLink作成 //
	public int[][] getNdNdLink() {
		if ( !isCnctValid() ) setCnct();
		return UtilMus.getSurfNdNdLinkList( nnd, nelm, elm, cnct );
	}

	public int[][] getEdgeTable() {
		return getSideTable();
	}
}
