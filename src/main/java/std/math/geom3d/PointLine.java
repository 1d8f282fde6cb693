package std.math.geom3d;

import std.basic.GeomException;
import std.basic.Vector3;

/** 点と直線の最近点。
 */
public class PointLine
{
  /** Returns index of most close point to line (from aLine in direction aV)<br>
   * Only points lying ahead of aLine along aV are considered.<br>
   * If aOK is not null, point i is considered only when aOK[i / alongO] is true.<br>
   * If aCosLimit is positive, returns -1 when the cosine between aV and the direction
   * to the found point is less than aCosLimit.<br>
   */
  public final static int closestNodeIndex(Vector3 aLine, Vector3 aV,
                                           float aCosLimit,
                                           Vector3[] aP, int aLen, boolean[] aOK, int alongO)
  {
    // aV is taken to be a unit vector; otherwise dot*dot is not the squared projection.
    float dst, limit = Float.POSITIVE_INFINITY, dst1;
    int index = -1;

    // Scans from the top down, so on an exact tie the lowest index is kept.
    for (int i = aLen-1; i >= 0; i--) {
      if (aOK != null && !aOK[i / alongO]) {
        continue;
      }
      dst = aP[i].x - aLine.x;
      dst1 = dst * aV.x;
      dst = aP[i].y - aLine.y;

      dst1 += dst * aV.y;
      dst = aP[i].z - aLine.z;
      dst1 += dst * aV.z;
      // Points behind aLine, or level with it, are ignored.
      if (dst1 <=0 ) continue;
      float dot = dst1;
      dst = aP[i].x - aLine.x;
      dst = dst * dst;
      dst1 = aP[i].y - aLine.y;
      dst1 = dst1 * dst1;
      dst += dst1;
      dst1 = aP[i].z - aLine.z;
      dst1 = dst1 * dst1;
      dst += dst1;
      dst -= dot * dot; // 直線aLine~aVに関する，点P[i]の距離の二乗

      if (dst < limit) {
        limit = dst;
        index = i;
      }
    }
    if (index != -1 && aCosLimit > 0) {
      dst = aP[index].x - aLine.x;
      float ux = dst;
      dst = aP[index].y - aLine.y;
      float uy = dst;
      dst = aP[index].z - aLine.z;
      float uz = dst;
      Vector3 v = new Vector3(ux, uy, uz);
      try {
        v.normalize();
        float cos = aV.innerProduct(v);
        if (cos >= aCosLimit) {
          return index;
        }
      } catch (GeomException ex) {
      }
      // Also -1 when the point coincides with aLine and cannot be normalized.
      return -1;
    }

    return index;
  }
}
