/*
 * Holds a polygon's vertex array, its normal and vertex count; the one-argument constructor
 * derives the normal from the vertices.
 */
package agc.geoms.base;

import std.basic.Vector3;
import std.math.geom3d.PolygonTools;

public class Polygon3D {
  public Vector3  points[];
  public Vector3 normal;
  public int  npoints;
  public Polygon3D() {
  }
  public Polygon3D( Vector3 points[] ) {
    this(points, Polygon3D.getNormal(points));
  }

  public Polygon3D( Vector3 points[], Vector3 normal ) {
    this.points = points;
    this.normal = normal;
    this.npoints = points.length;
  }


  /**
   * Divides the area vector by its own length to get the normal.
   */
  public static Vector3 getNormal(Vector3[] points) {
    Vector3 normal = PolygonTools.getAreaVector(points);
    float norm = normal.lengthSquared();
    normal.scale( (float)(1/Math.sqrt(norm)) );
    return normal;
  }
}
