package agc.anim.motion;

import std.basic.Matrix44;
import std.basic.Timecode;

/**
 * Base for time-driven motions. setTime turns a timecode into a progress value alpha. getMatrix
 * rebuilds the cached matrix only when alpha changed, by resetting it to identity and letting the
 * subclass's applyMotion transform it. It then returns a copy held in one shared buffer.
 */
public abstract class Motion3D {

	protected int startTime = 0;
	protected int duration = 10 * 60;
	protected float alpha;
	protected boolean repeat = true;
	float lastAlpha = -1;
	boolean alphaChanged;
	Matrix44 matrix = new Matrix44();
	Matrix44 matbuf = new Matrix44();

	public Motion3D() {
	}

	public Motion3D(int du) {
		this.duration = du;
	}

	public Motion3D(Timecode st, Timecode et) {
		this.startTime = st.getTime();
		this.duration = et.getTime() - startTime;
		repeat = true;
	}
	
	/**
	 * モーションを適用する。alpha にあった状態に変化させる。 具現化するのは、サブクラス。
	 * 
	 * @param mat_r
	 *            規準となる座標値。
	 */
	public abstract void applyMotion(Matrix44 mat_r);
	
	public Matrix44 getMatrix() {
		if ( alphaChanged ) {
			matrix.identity();
			applyMotion(matrix);
			alphaChanged = false;
		}
		// The cache is copied into matbuf so callers can modify the result without touching the
		// cache, but each call returns the same buffer object.
		matbuf.set(matrix);
		return matbuf;
	}

	public void setTime(Timecode t) {
		int time = t.getTime();
		if ( repeat ) {
			time %= duration;
		}
		// For example, with duration 600, startTime 0, repeat on and time 750: 750 % 600 = 150, so
		// alpha = 0.25.
		this.alpha = ((float) time - startTime) / duration;
		if ( alpha != lastAlpha ) {
			alphaChanged = true;
		}
	}
}
