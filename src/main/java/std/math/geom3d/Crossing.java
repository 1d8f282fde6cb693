/*
 * Finds where a line p + t·v meets a plane given by a point and a normal. The parameter t is the
 * projection of (origin − p) onto the normal, divided by v·n. crossPoint puts that t back into the
 * line equation.
 */
package std.math.geom3d;

import std.basic.Vect;
import std.basic.Vector3;

/** 交差点。
 */
public class Crossing
{
  /** 与えられた「線-平面」の交点を返す。
   * @param aNormal 面の法線ベクトル。
   */
  public final static Vector3 crossPoint(Vector3 aPoint, Vector3 aVector,
                                         Vector3 aPlaneOrigin, Vector3 aNormal)
    throws NoCrossException
  {
    return Vect.add(aPoint, Vect.multiply(aVector,
                                          getTOfCrossPoint(aPoint, aVector, aPlaneOrigin, aNormal)));
  }

  /** 面と線が，平行でない場合，t を返す。平行の場合は例外。
   */
  public final static float getTOfCrossPoint(Vector3 aPoint, Vector3 aVector,
                                      Vector3 aPlaneOrigin, Vector3 aNormal)
    throws NoCrossException
  {
    float cos = Vect.innerProduct(aVector, aNormal);
    // An exactly zero v·n means the line is parallel to the plane, and that includes a line lying
    // inside it; no tolerance is applied.
    if (cos == 0) throw new NoCrossException("Line:"+aPoint+"+t*"+aVector+
                                             " Plane:(Origin="+aPlaneOrigin+" Norm="+aNormal);
    else {
      return Vect.innerProduct(Vect.subtract(aPlaneOrigin, aPoint), aNormal)/cos;
    }
  }
}
