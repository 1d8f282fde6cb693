/*
 * Holds a mutable triple of floats t, p and v, changed in place by set, scale and add. Static
 * helpers pack the first n entries of a Tpv array either interleaved ([t0,p0,v0,t1,...]) or as
 * three per-component rows, and build arrays of ready instances.
 */
package std.geo;

import java.io.Serializable;

public final class Tpv implements Serializable {
	static final long serialVersionUID = -9132571526506861442L;
	
	public float t, p, v;

	public Tpv() {}

	public Tpv( float t, float p, float v ) {
		this.t = t;
		this.p = p;
		this.v = v;
	}

	/**
	 * Gives the same interleaved layout as toSingleFloatArray. n must not exceed tpv.length, and
	 * the first n entries must be non-null.
	 */
	public static final float[] getFloatArray( Tpv[] tpv, int n ) {
		float[] ret = new float[n*3];
		int c = 0;
		for ( int i=0; i<n; ++i ) {
			ret[c++] = tpv[i].t;
			ret[c++] = tpv[i].p;
			ret[c++] = tpv[i].v;
		}
		return ret;
	}

	/** set (t,p,v )*/
	public final void set(
		final float t, final float p, final float v
	) {
		this.t = t;
		this.p = p;
		this.v = v;
	}

	public final void scale(
		final float factor
	) {
		t *= factor;
		p *= factor;
		v *= factor;
	}

	public final void add(
		final Tpv tpv
	) {
		t += tpv.t;
		p += tpv.p;
		v += tpv.v;
	}

	public static final float[][] toFloatArray( Tpv[] tpv, int n ) {
		// Component-major: row 0 holds every t, row 1 every p, row 2 every v.
		float[][] ret = new float[3][n];
		for ( int i=0; i<n; ++i ) {
			ret[0][i] = tpv[i].t;
			ret[1][i] = tpv[i].p;
			ret[2][i] = tpv[i].v;
		}
		return ret;
	}

	public static final float[] toFloatArray( Tpv[] tpv ) {
		return toSingleFloatArray( tpv, tpv.length );
	}

	public static final float[] toSingleFloatArray( Tpv[] tpv, int n ) {
		float[] ret = new float[n*3];
		for ( int i=0; i<n; ++i ) {
			ret[i*3+0] = tpv[i].t;
			ret[i*3+1] = tpv[i].p;
			ret[i*3+2] = tpv[i].v;
		}
		return ret;
	}

	public static Tpv[] newArray( int n ) {
		Tpv[] ret = new Tpv[n];
		for ( int i=0; i<n; ++i ) {
			// Every slot holds a zeroed instance, so callers can call add or set without null
			// checks.
			ret[i] = new Tpv();
		}
		return ret;
	}

	public String toString() {
		return "t=" + t + ",p=" + p + ",v=" + v;
	}
}
