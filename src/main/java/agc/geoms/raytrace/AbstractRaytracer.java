/*
 * Base for raytracers over a Surf: setSurf stores the surface and caches its element centroids and
 * normals for findCrossingPatch implementations to read, so setSurf must come first.
 */
package agc.geoms.raytrace;

import std.basic.Vector3;
import std.geo.Surf;

public abstract class AbstractRaytracer {
  protected Surf	surf;
  protected Vector3[]	centroid;
  protected Vector3[]	normal;

  public AbstractRaytracer() {
  }

  public void setSurf(Surf surf) {
    this.surf	= surf;
    this.centroid = surf.getCentroid();
    this.normal	= surf.getElemNormal();
  }

  public abstract int findCrossingPatch(Vector3 p0, Vector3 p1, boolean nearestMode, int[] exclude);
}
