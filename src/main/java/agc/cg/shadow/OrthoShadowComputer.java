/*
 * Shadow computer for four-vertex elements, clipping in the DefaultShadowComputer 2D frame with a
 * SquareClipper, together with the test deciding which quads qualify.
 */
package agc.cg.shadow;

import agc.geoms.clipper.SquareClipper;

import std.basic.D;
import std.basic.GeomException;
import std.basic.Vect;
import std.basic.Vector3;

/**
 * Orthogonal element shadow computer
 */
public class OrthoShadowComputer extends DefaultShadowComputer {
  public
  OrthoShadowComputer(Vector3 p0,Vector3 dummy_normal,Vector3 origin,Vector3 vx,Vector3 vy) {
    super(p0,dummy_normal,origin,vx,vy);
    clipper=new SquareClipper();
  }

  public
  OrthoShadowComputer(Vector3[] p,int[] vidx,Vector3 normal) {
    super(p,vidx,normal);
    clipper=new SquareClipper();
    // A wrong vertex count only prints a warning; the object is still built.
    if (vidx.length!=4)
      D.b("Number of vertex must be 4! instead of "+vidx.length);
  }

  /**
   * Tests that edges 0→1 and 3→2, then 0→3 and 1→2, point the same way within cosine 0.999 (about
   * 2.6 degrees), i.e. a near-parallelogram; a zero-length edge fails normalization and returns
   * false.
   */
  public final static boolean
  isOrtho(Vector3 p[],int[] vidx) {
    Vector3 v1=Vect.subtract(p[vidx[1]],p[vidx[0]]);
    Vector3 v2=Vect.subtract(p[vidx[2]],p[vidx[3]]);
    try {
      v1.normalize();
      v2.normalize();
    } catch(GeomException ex) {
      return false;
    }
    if (Vect.innerProduct(v1,v2)<0.999) return false;
    v1=Vect.subtract(p[vidx[3]],p[vidx[0]]);
    v2=Vect.subtract(p[vidx[2]],p[vidx[1]]);
    try {
      v1.normalize();
      v2.normalize();
    } catch(GeomException ex) {
      return false;
    }
    if (Vect.innerProduct(v1,v2)<0.999) return false;
    return true;
  }
}
