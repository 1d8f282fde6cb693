/*
 * Finds the parameter on edge A where edge B crosses it, and the point itself. Both directions are
 * normalised, so the plane-crossing parameters from Crossing are lengths. Each edge is checked
 * against a plane that holds the other edge and the common normal.
 */
package std.math.geom3d;

import std.basic.GeomException;
import std.basic.Vect;
import std.basic.Vector3;

/** 線分（Edge）と線分（Edge）の衝突判定
 */
public class EdgeEdge
{
  /**
   * Outside [st, e] gives false; exactly on st or e gives includeEndPoint.
   */
  static private final boolean isInside(float t, float st, float e,
                                        final boolean includeEndPoint)
  {
    return (t < st || t > e)  ?false :
        (t == st || t == e) ?includeEndPoint :
        true;
  }
  /** @return 線分A上の，線分Bとの交点を表すtを返す。
   *   @if includeEndPoint is true -> [0,1]
   *   @if includeEndPoint is false -> (0,1)
   */
  public final static float getTOfIntersectionPoint(Vector3 aPointA, Vector3 aPointA2,
                                               Vector3 aPointB, Vector3 aPointB2,
                                               final boolean includeEndPoint)
    throws GeomException
  {
    Vector3 av1 = Vect.subtract(aPointA2, aPointA);
    float av1l = av1.length();
    if (av1l == 0) throw new ZeroLenException("Edge A:"+aPointA+"-"+aPointA2);
    // A unit direction makes the t from Crossing a distance along the edge, to be compared with
    // the edge length.
    av1.scale(1/av1l);

    Vector3 av2 = Vect.subtract(aPointB2, aPointB);
    float av2l = av2.length();
    if (av2l == 0) throw new ZeroLenException("Edge B:"+aPointB+"-"+aPointB2);
    av2.scale(1/av2l);

    // Normal common to both edges; a zero cross product means the edges are parallel and no single
    // crossing exists.
    Vector3 n = Vect.outerProduct(av1, av2);
    float nl = n.length();
    if (nl == 0) throw new NoCrossException("Pararrell edges");
    n.scale( 1/nl);

    // n × av1 is the normal of the plane that holds edge A and n. B must reach that plane between
    // distance 0 and av2l.
    if (!isInside(Crossing.getTOfCrossPoint(aPointB, av2, aPointA, Vect.outerProduct(n, av1)),
                 0, av2l, includeEndPoint))
      throw new NoCrossException("Edge to Edge");
    float t = Crossing.getTOfCrossPoint(aPointA, av1, aPointB, Vect.outerProduct(n, av2));
    if (!isInside(t, 0, av1l, includeEndPoint))
      throw new NoCrossException("Edge to Edge");
    // Scales a length to the 0..1 range; for av1l=4 and t=1 the result is 0.25.
    return t/av1l;
  }
  /** 交点を返す。交差しない場合はnullを返す。 */
  public final static Vector3 intersectionPoint(Vector3 aPointA, Vector3 aPointA2,
                                           Vector3 aPointB, Vector3 aPointB2,
                                           final boolean includeEndPoint)
    throws GeomException
  {
    // Only NoCrossException is turned into null; other GeomException types pass to the caller.
    try {
      float t = getTOfIntersectionPoint(aPointA, aPointA2, aPointB, aPointB2, includeEndPoint);
      return Vect.add(aPointA, Vect.multiply(Vect.subtract(aPointA2, aPointA), t));
    } catch (NoCrossException ex) {
      return null;
    }
  }
}
