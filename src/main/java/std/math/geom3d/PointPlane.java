package std.math.geom3d;

import std.basic.Vect;
import std.basic.Vector3;

/* 点と面のハードな衝突検出。
 */
public class PointPlane
{
  /** Return the nearest point on plane S from point u<br>
   * For any plane S (having point Q and normal vector n ), P=u-((u-Q)n)n
   */
  public final static Vector3 closestPoint(Vector3 aPoint, Vector3 aOrigin, Vector3 aNormal)
  {
    // aNormal must be unit length for this to be the foot of the perpendicular.
    return Vect.add(aPoint, Vect.multiply(aNormal, -getDistance(aPoint, aOrigin, aNormal)));
  }

  public final static float getDistance(Vector3 aPoint, Vector3 aOrigin, Vector3 aNormal)
  {
    // Signed distance, positive on the side aNormal points to; only true when aNormal is unit
    // length.
    return Vect.innerProduct(Vect.subtract(aPoint, aOrigin), aNormal);
  }

}
