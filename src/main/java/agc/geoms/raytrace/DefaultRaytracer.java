/*
 * Finds the surface patch that the segment p0→p1 passes through by testing every patch in turn: a
 * plane test at the patch's centroid and normal, a facing test, then an edge-by-edge inside test.
 * Returns the patch index, or -1 when none qualifies.
 */
package agc.geoms.raytrace;

import agc.geoms.base.Plane;

import std.basic.Vect;
import std.basic.Vector3;

public class DefaultRaytracer extends AbstractRaytracer {
  public int findCrossingPatch(Vector3 p0, Vector3 p1, boolean nearestMode, int[] exclude) {
    Vector3 t0 = p0;
    Vector3 t1 = Vect.subtract(p1, p0);
    int nelm = surf.nelm;
    int excludeCount = (exclude == null) ? 0 : exclude.length;

    float minAlpha = Float.MAX_VALUE;
    int crossingPatch = -1;

    // Vars for inner
    Vector3 edgeVec = new Vector3();
    Vector3 normalVec = new Vector3();
    Vector3 internalVec = new Vector3();

    Plane plane = new Plane();

    for(int patch=0; patch<nelm; patch++) {
      // check exclude patch
      int j=0;
      for(j=0; j<excludeCount; j++) {
        if (exclude[j] == patch)
          break;
      }
      // j reaches excludeCount only if no entry matched, so listed patches are skipped.
      if (j >= excludeCount) {
        // check if patch is crossable
        Vector3 vertex0 = centroid[patch];
        Vector3 normal  = this.normal[patch];

        plane.set(vertex0, normal);

        float alpha	= plane.projectAlpha(t0.x, t0.y, t0.z, t1.x, t1.y, t1.z);
        // Alpha is kept only strictly between 0 and 1, so crossings at or beyond either endpoint
        // are dropped.
        if ((alpha > 0) && (alpha < 1)) {
          // Only patches facing against the segment direction count.
          if (Vect.innerProduct(normal, t1) < 0) {
            // check inner/outside
            int nverts = surf.elm[patch].length;
            int k;
            for(k=0; k<nverts; k++) {
              int index0	= surf.elm[patch][k];
              int index1	= surf.elm[patch][(k+1) % nverts];

              vertex0		= surf.nd[index0];
              Vector3 vector	= surf.nd[index1];
              edgeVec.subtract(vector, vertex0);

              normalVec.outerProduct(edgeVec, t1);
              internalVec.subtract(t0, vertex0);

              // Each edge's (edge × t1)·(p0 − edge start) must be zero or more, so a point on an
              // edge counts as inside.
              float innerProduct = Vect.innerProduct(normalVec, internalVec);
              if (innerProduct < 0)
                break;
            }
            if (k >= nverts) {
              // patch is cross
              if (alpha < minAlpha) {
                minAlpha	= alpha;
                crossingPatch = patch;
                // unless the nearest crossing is wanted, the first hit is enough
                if (!nearestMode)
                  break;
              }
            }
          }
        }
      }
    }

    return crossingPatch;
  }
}
