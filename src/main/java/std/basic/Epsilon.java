/*
 * Holds a tolerance distance and its square for deciding whether numbers or 3D points are
 * practically equal, plus a static default instance that callers may replace. The square is
 * computed once in the constructor so point comparisons need no square root.
 */
package std.basic;

import java.io.Serializable;

/**
 */
public class Epsilon implements Serializable {
	static final long serialVersionUID = -236677335807919894L;
	public float mindist;
	public float mindistSquared;

	private static Epsilon defaultEpsilon = new Epsilon(); //オーダー6以内に不正確値があることを
														//認める

public Epsilon() {
	this(1.0e-6);
}

public Epsilon(double mindist) {
	this.mindist=(float)mindist;
	// Squared from the float value, so both fields describe the same tolerance.
	this.mindistSquared=this.mindist*this.mindist;
}
/**
	これを呼び出すと、他のEpsilonをセットしていない任意のプログラムで
	他プログラムが設定したEpsilon値が使われる。
 */
public static Epsilon getDefaultEpsilon() {
	return defaultEpsilon;
}
/**
 */
public final boolean isVeryClose(float b) {
	// Inclusive test: a value exactly equal to mindist counts as close.
	if (b<=mindist && b>=-mindist)
		return true;
	return false;
}
public final boolean isVeryClose(Vector3 a,Vector3 b) {
	// Each axis is checked first so distant points are rejected before the squared distance is
	// computed.
	float dx=a.x-b.x;
	if (dx>mindist || dx<-mindist)
		return false;
	float dy=a.y-b.y;
	if (dy>mindist || dy<-mindist)
		return false;
	float dz=a.z-b.z;
	if (dz>mindist || dz<-mindist)
		return false;
	float distSquared=dx*dx+dy*dy+dz*dz;
	// Strict comparison, unlike the inclusive single-value test.
	if (distSquared<mindistSquared) {
		Msg.dbgln("isVeryClose:"+a+"&"+b+" is true!");
		return true;
	} else {
		return false;
	}
}
public final boolean isVeryCloseSquared(float distSquared) {
	if (distSquared<mindistSquared)
		return true;
	else
		return false;
}
public static void setDefaultEpsilon(Epsilon eps) {
	defaultEpsilon=eps;
}
public String toString() {
	return	"mindist="+mindist;
}
}
