/*
 * Finds a hexahedron's volume by cutting it along the diagonal face v0-v2-v6-v4 into two
 * triangular prisms and adding their volumes.
 */
package std.math.geom3d;

import std.basic.Vector3;

/** 6面体，12本の辺と8頂点，6面。
 */
public class Hexahedron
{
  /** 頂点は下面（v0〜v3），上面（v4〜v7）の順で与える。
   * 二つのプリズムに分けて体積を求めるため，凸面体と異なる場合は，6面体の体積は正確に与えられない。
   */
  public final static float getVolume(Vector3[] aV)
  {
    Vector3[] v = new Vector3[] {aV[0], aV[1], aV[2], aV[4], aV[5], aV[6]};
    Vector3[] v1 = new Vector3[] {aV[2], aV[3], aV[0], aV[6], aV[7], aV[4]};
    return Prizm.getVolume(v)+Prizm.getVolume(v1);
  }
}
