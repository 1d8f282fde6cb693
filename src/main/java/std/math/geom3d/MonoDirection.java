/*
 * Takes the spread axis of a point set as the offset from the centroid to the farthest point, and
 * keeps it in w_axis.
 */
package std.math.geom3d;

import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;

/** モノトーンな（一次元分布）な点群を入力とし，
 * w_axisを返す。
 */

public class MonoDirection {

	public Vector3 w_axis;

	public MonoDirection(Vector3[] aVect){
		this(aVect, aVect.length);
	}

	public MonoDirection(Vector3[] aVect, int aLen) {
		this(aVect, 0, aLen);
	}

	public MonoDirection(Vector3[] aVect, int aFrom, int aLen) {
		Vector3 c = new Vector3();
		int i;
		for (i = aFrom; i < aFrom+aLen; i++) {
			c.add(aVect[i]);
		}
		// aLen must be positive; with zero no point is scanned and w_axis stays null.
		c.scale(1/(float) aLen);
		Vector3 s = new Vector3();
		float l = 0;
		// Starting below every squared length makes sure the first point is taken.
		float M = -Float.MAX_VALUE;
		Vector3 M_vect = new Vector3();
		Vector3 axis = null;
		// 重心から最も遠い点への変位を軸とする
		for (i = aFrom; i < aFrom+aLen; i++) {
			Vect.subtract(s, aVect[i], c);
			l = s.lengthSquared();
			if (l > M) {
				M = l;
				// Copied because s is overwritten on each pass.
				M_vect = new Vector3(s.x, s.y, s.z);
				axis = M_vect;
			}
		}
		w_axis = axis;
		Msg.infoln("w_axis="+w_axis);
	}

}
