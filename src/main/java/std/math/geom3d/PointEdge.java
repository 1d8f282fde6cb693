package std.math.geom3d;

import std.basic.GeomException;
import std.basic.Vector3;

/** 点と線分（Edge）の最近点。
 */
public class PointEdge
{
  /** Returns point on edge aPoint0-aPoint1, which is nearest point from aPoint
   */
  public final static Vector3 closestPoint(Vector3 aPoint, Vector3 aPoint0, Vector3 aPoint1)
  {
    float px = aPoint.x - aPoint0.x;
    float py = aPoint.y - aPoint0.y;
    float pz = aPoint.z - aPoint0.z;
    float dx = aPoint1.x - aPoint0.x;
    float dy = aPoint1.y - aPoint0.y;
    float dz = aPoint1.z - aPoint0.z;
    float dot = px * dx + py * dy + pz * dz;
    float l2 = dx * dx + dy * dy + dz * dz;
    if (l2 == 0) {
      // A degenerate edge returns aPoint1 itself.
      return aPoint1;
    }
    // r is the projection parameter, clamped to the endpoints. Endpoints are returned by
    // reference, not copied.
    float r = dot / l2;
    if (r < 0) {
      return aPoint0;
    }
    else if (r > 1) {
      return aPoint1;
    }
    else {
      return new Vector3(aPoint0.x + r * dx, aPoint0.y + r * dy, aPoint0.z + r * dz);
    }
  }
  public final static Vector3 closestPoint(Vector3 aPoint, Vector3[] v)
  {
    return closestPoint(aPoint, v[0], v[1]);
  }

  /** Returns point on passed 2 edges<br> [0-1][1-2], which is nearest point from aPoint
   */
  public final static Vector3 closestPointOnPair(Vector3 aPoint,
                                                 Vector3 aPoint0, Vector3 aPoint1, Vector3 aPoint2)
  {
    Vector3 v = closestPoint(aPoint, aPoint0, aPoint1);
    // Identity check: only a clamp to the shared vertex moves the search to the second edge.
    if (v == aPoint1) {
      return closestPoint(aPoint, aPoint1, aPoint2);
    }
    return v;
  }

  /** return closest point index in aP[] to edge e0-e1, within radius aR<br>
   * returns -1 if no point exists in radius<br>
   * edge must not be zero length vector<br>
   * e0, e1 themselves in the array are skipped, as are points projecting within aR of either end.
   */
  public final static int getClosestNode(Vector3 e0, Vector3 e1,
                                         Vector3[] aP, int from, int len, float aR)
    throws GeomException
  {
    float dst, mindst = Float.MAX_VALUE;
    int index = -1;
    float r2 = aR * aR;
    float aE01X = e1.x-e0.x, aE01Y = e1.y - e0.y, aE01Z = e1.z - e0.z;
    float aE01L2 = aE01X * aE01X + aE01Y * aE01Y + aE01Z * aE01Z;
    if (aE01L2 == 0) throw new GeomException("Edge e0->e1 is zero len vector!");

    // Indices run from 0 to len; from is not used.
    for (int i = 0; i < len; i++) {
      // Skips only the same objects, not merely equal coordinates.
      if (aP[i] == e0 || aP[i] == e1) continue;

      float x2 = aP[i].x, y2 = aP[i].y, z2 = aP[i].z;

      float aT2 = ( ( (x2-e0.x) * aE01X + (y2-e0.y) * aE01Y + (z2-e0.z) * aE01Z) / aE01L2);
      if (aT2 < 0 || aT2 > 1) continue;
      float aX2 = aE01X*aT2;
      float aY2 = aE01Y*aT2;
      float aZ2 = aE01Z*aT2;
      // Drops points whose foot lies within aR of e0.
      if ( (aX2*aX2 + aY2 * aY2 + aZ2*aZ2) < r2) continue;

      float aX = e0.x + aX2, aY = e0.y + aY2, aZ = e0.z + aZ2;
      if ( (e1.x-aX) * (e1.x-aX) + (e1.y-aY) * (e1.y - aY) + (e1.z - aZ) * (e1.z-aZ) < r2) continue;
      // The squared distance is built one axis at a time to reject early once it passes r2.
      dst = (x2 - aX) * (x2 - aX);
      if (dst > r2) continue;
      dst += (y2 - aY) * (y2 - aY);
      if (dst > r2) continue;
      dst += (z2 - aZ) * (z2 - aZ);
      if (dst > r2) continue;


      if (dst < mindst) {
        mindst = dst;
        index = i;
      }
    }
    return index;
  }


}
