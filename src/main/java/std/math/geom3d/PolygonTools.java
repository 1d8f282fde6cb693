/*
 * Computes a polygon's area, normal and zero-area test from one sum. That sum adds the cross
 * products of a fan of triangles from the first vertex, so for a planar polygon it is twice the
 * area vector. Some forms take the vertices by index.
 */
package std.math.geom3d;

import std.basic.GeomException;
import std.basic.Vect;
import std.basic.Vector3;

/** 多角形の面積，法線。
 */
public class PolygonTools {

	/**
	 * 面積を返す。
	 */
	public final static float getArea(Vector3[] aV) {
		return getAreaVector(aV).length();
	}

	/**
	 * 面積ベクトルを返す
	 */
	public final static Vector3 getAreaVector(Vector3[] v) {
		Vector3 aStart = (Vector3) v[0];
		Vector3 prv = Vect.subtract(v[1], aStart);
		int i;
		Vector3 cv1, v0 = new Vector3();
		// Square (0,0,0),(1,0,0),(1,1,0),(0,1,0): the two fan cross products are (0,0,1) each, so
		// the sum is (0,0,2) and half of it gives area 1.
		for (i = 2; i < v.length; i++) {
			cv1 = Vect.subtract(v[i], aStart);
			v0.add(Vect.outerProduct(prv, cv1));
			prv = cv1;
		}
		v0.scale(1 / (float) 2);
		return v0;
	}

	/**
	 * 法線をresultに格納する
	 */
	public final static void getNormal(Vector3 result, Vector3[] v, int[] aFaceVerticesId)
			throws GeomException {

		// Cleared first, because the loop adds into the caller's vector.
		result.set(0.0, 0.0, 0.0);

		int aStartId = aFaceVerticesId[0];
		Vector3 aStart = (Vector3) v[aStartId];
		Vector3 prv = Vect.subtract(v[aFaceVerticesId[1]], aStart);
		int i;
		Vector3 cv1;
		for (i = 2; i < aFaceVerticesId.length; i++) {
			cv1 = Vect.subtract(v[aFaceVerticesId[i]], aStart);
			result.add(Vect.outerProduct(prv, cv1));
			prv = cv1;
		}
		// A zero sum, as for collinear vertices, makes normalize raise GeomException, which passes
		// to the caller.
		result.normalize();
	}

	/**
	 * 法線ベクトルを返す
	 */
	public final static Vector3 getNormal(Vector3[] v) throws GeomException {
		return getNormal(v, v.length);
	}

	/**
	 * 法線ベクトルを返す。先頭aLen個の頂点を使う
	 */
	public final static Vector3 getNormal(Vector3[] v, int aLen)
			throws GeomException {
		Vector3 aStart = (Vector3) v[0];
		Vector3 prv = Vect.subtract(v[1], aStart);
		int i;
		Vector3 cv1, v0 = new Vector3();
		// Only the first aLen vertices are used, so a longer array can hold other data after them.
		for (i = 2; i < aLen; i++) {
			cv1 = Vect.subtract(v[i], aStart);
			v0.add(Vect.outerProduct(prv, cv1));
			prv = cv1;
		}
		v0.normalize();
		return v0;
	}

	/**
	 * 法線ベクトルを返す
	 */
	public final static Vector3 getNormal(Vector3[] v, int[] aFaceVerticesId) throws GeomException {
		Vector3 result = new Vector3();
		getNormal(result, v, aFaceVerticesId);
		return result;
	}

	/**
	 * 法線ベクトルのリストを返す
	 */
	public final static Vector3[] getNormalList(Vector3[][] v)
			throws GeomException {
		int i;
		Vector3[] result = new Vector3[v.length];
		for (i = 0; i < v.length; i++) {
			result[i] = getNormal(v[i]);
		}
		return result;
	}

	/**
	 * ゼロ面積かチェック
	 */
	public final static boolean isZeroArea(Vector3[] v) {
		boolean result;
		Vector3 aStart = (Vector3) v[0];
		Vector3 prv = Vect.subtract(v[1], aStart);
		int i;
		Vector3 cv1, v0 = new Vector3();
		for (i = 2; i < v.length; i++) {
			cv1 = Vect.subtract(v[i], aStart);
			v0.add(Vect.outerProduct(prv, cv1));
			prv = cv1;
		}
		// An exact zero test with no tolerance, so nearly degenerate polygons report false. Fewer
		// than three vertices give true.
		if (v0.x == 0 && v0.y == 0 && v0.z == 0) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * ゼロ面積かを配列指定でチェック
	 */
	public final static boolean isZeroArea(Vector3[] v, int[] aId) {
		// Gathers the indexed vertices in order so the array form can be reused.
		Vector3[] aV = new Vector3[aId.length];
		int j;
		for (j = 0; j < aV.length; j++) {
			aV[j] = v[aId[j]];
		}
		return isZeroArea(aV);
	}

}
