/*
 * Shadow computer for one triangle, clipping in the DefaultShadowComputer 2D frame with a
 * TriangleClipper; a vertex count other than three only prints a warning.
 */
package agc.cg.shadow;

import agc.geoms.clipper.TriangleClipper;

import std.basic.D;
import std.basic.Vector3;

/**
 * Triangle shadow computer
 */
public class TriShadowComputer extends DefaultShadowComputer {
  public
  TriShadowComputer(Vector3 p0,Vector3 dummy_normal,Vector3 origin,Vector3 vx,Vector3 vy) {
    super(p0,dummy_normal,origin,vx,vy);
    clipper=new TriangleClipper();
  }

  public
  TriShadowComputer(Vector3[] p,int[] vidx,Vector3 normal) {
    super(p,vidx,normal);
    clipper=new TriangleClipper();
    if (vidx.length!=3)
      D.b("Number of vertex must be 3! instead of "+vidx.length);
  }
}
