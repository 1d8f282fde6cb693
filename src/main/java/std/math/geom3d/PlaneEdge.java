/*
 * Tests whether the segment aP0-aP1 meets a plane, and finds the meeting point. The test uses the
 * sign of each endpoint's dot product with the normal.
 */
package std.math.geom3d;

import std.basic.Vect;
import std.basic.Vector3;

/** 平面とエッジの衝突
 */
public class PlaneEdge
{

  public final static boolean doesPlaneEdgeCross(Vector3 aOrigin, Vector3 aNormal,
                                  Vector3 aP0, Vector3 aP1)
  {
    Vector3 v0 = Vect.subtract(aP0, aOrigin);
    Vector3 v1 = Vect.subtract(aP1, aOrigin);
    float l0 = v0.length();
    float l1 = v1.length();
    // An endpoint within 0.0001 of the origin point counts as a crossing, even before the side
    // test.
    if (l0 < 0.0001)
      return true;
    if (l1 < 0.0001)
      return true;

    float cos0 = Vect.innerProduct(aNormal, v0);
    float cos1 = Vect.innerProduct(aNormal, v1);
    // Both endpoints strictly on one side means no crossing; a zero dot product, an endpoint on
    // the plane, counts as a crossing.
    if (cos0 > 0 && cos1 > 0) return false;
    if (cos0 < 0 && cos1 < 0) return false;
    return true;
  }

  /** doesPlaneEdgeCrossがtrueとなる場合の，平面とエッジの交点を返す。
   */
  public final static Vector3 planeEdgeCrossPoint(Vector3 aOrigin, Vector3 aNormal,
                                   Vector3 aP0, Vector3 aP1)
  {
    Vector3 v0 = Vect.subtract(aP0, aOrigin);
    Vector3 v1 = Vect.subtract(aP1, aOrigin);
    float cos0 = Vect.innerProduct(aNormal, v0);
    float cos1 = Vect.innerProduct(aNormal, v1);
    // The fraction is where the signed distance is zero. cos0=2 and cos1=−1 give 2/3 of the way
    // from aP0. Equal dot products would divide by zero.
    return Vect.interpolation(aP0, aP1, cos0/(cos0-cos1));
  }
}
