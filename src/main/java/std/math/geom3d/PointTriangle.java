/*
 * Finds the nearest point on a triangle by first projecting onto its plane. It then expresses the
 * projection as r·vS + s·vE from vertex 0. Inside means r ≥ 0, s ≥ 0 and r+s ≤ 1, and the
 * projection is returned as it is; any other case uses the nearest point of one edge.
 */
package std.math.geom3d;

import std.basic.Vect;
import std.basic.Vector3;

/** 点と三角形の衝突判定
 */
public class PointTriangle
{
  /** Returns point on triangle, which is nearest point from aPoint.
   * vを左回りとするとき（表面側からみて），n=(v[0]-v[1])*(v[0]-v[2]) must be true.
   */
  public final static Vector3 closestPoint(Vector3 aPoint, Vector3[] aV, Vector3 aNormal)
  {
    Vector3 pointOnPlane = PointPlane.closestPoint(aPoint, aV[0], aNormal);
    Vector3 v0 = Vect.subtract(pointOnPlane, aV[0]);
    Vector3 vS = Vect.subtract(aV[1], aV[0]);
    Vector3 vE = Vect.subtract(aV[2], aV[0]);

    // nS is perpendicular to vS within the plane, and nE to vE. Dotting with one removes that
    // edge's share, leaving the other coefficient.
    Vector3 nS = Vect.outerProduct(aNormal, vS);
    nS.scale(1/vS.length());
    Vector3 nE = Vect.outerProduct(vE, aNormal);
    nE.scale(1/vE.length());
    float r = Vect.innerProduct(v0, nE)
        /Vect.innerProduct(vS, nE);
    float s = Vect.innerProduct(v0, nS)
        /Vect.innerProduct(vE, nS);
    // The edge tested depends only on which coordinate fails first: r<0 means v2-v0, s<0 means
    // v0-v1, and r+s>1 means v1-v2.
    if (r < 0) {
      return PointEdge.closestPoint(aPoint, new Vector3[] {aV[2], aV[0]});
    }
    if (s < 0) {
      return PointEdge.closestPoint(aPoint, new Vector3[] {aV[0], aV[1]});
    }
    else if (r+s > 1) {
      return PointEdge.closestPoint(aPoint, new Vector3[] {aV[1], aV[2]});
    }
    else {
      return pointOnPlane;
    }
  }
}
