/*
 * Finds a triangular prism's volume by splitting it into three tetrahedra that share vertices, and
 * adding their volumes.
 */
package std.math.geom3d;

import std.basic.Vector3;

/**　頂点は下→上で下面，上面の順かつ上から見て同じ頂点順のインデックスで与えられる。
 */
public class Prizm
{
  /** 三つの四面体に分けて体積を返す。
   */
   public final static float getVolume(Vector3[] aV)
  {
    // Vertices 0-2 form the bottom and 3-5 the top, in the same order, so each tetrahedron joins
    // bottom and top corners.
    Vector3[] v1 = new Vector3[] {aV[0], aV[1], aV[2], aV[4]},
        v2 = new Vector3[] {aV[2], aV[0], aV[4], aV[3]},
        v3 = new Vector3[] {aV[3], aV[4], aV[2], aV[5]};
    return Tetrahedron.getVolume(v1)+Tetrahedron.getVolume(v2)+Tetrahedron.getVolume(v3);
  }
}
