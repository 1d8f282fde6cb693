/*
 * Speeds up segment-versus-surface crossing tests by binning patches into a uniform voxel grid.
 * setSurf sizes the grid, from the surface bounds unless autoVoxelMode is off. It then clips every
 * patch polygon against slightly widened voxel slabs, z then y then x, and records the patch index
 * in each voxel it overlaps. findCrossingPatch walks the voxels along the segment and runs the
 * per-patch plane, facing and edge tests only on members of voxels it reaches. Generation counters
 * keep any voxel or patch from being tested twice in one trace.
 */
package agc.geoms.raytrace;

import agc.geoms.base.Plane;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import std.basic.D;
import std.basic.FloatVector;
import std.basic.IntVector;
import std.basic.MinmaxBox;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Geogroup;
import std.geo.Surf;
import std.io.Fopen;

public class VoxelRaytracer extends AbstractRaytracer {
  /**
   * Cell counts per axis; zero until setVoxelDivision runs.
   */
  protected int nx,ny,nz;
  /**
   * Bounds of the gridded box; each cell spans (max−min)/n on its axis.
   */
  protected float minx,miny,minz;
  protected float maxx,maxy,maxz;
  /**
   * Patch indices per voxel, addressed by getVoxelAddress; entries stay null for voxels no patch
   * touches.
   */
  protected IntVector[] memberList;
  /**
   * Stamp of the last trace that visited each voxel; compared with currentGeneration so no
   * clearing is needed between traces.
   */
  protected int[]	voxelGeneration;

  protected boolean	autoVoxelMode = true;
  /**
   * Target cell count along each edge of an equivalent cube; auto mode turns it into per-axis
   * counts.
   */
  protected int		preferredDivision = 15;

  public VoxelRaytracer() {
    super();
    // Placeholder bounds only; no division is set, so setSurf or setVoxelDivision must run before
    // tracing.
    setVoxelVolume(0f, 0f, 0f, 1f, 1f, 1f); // dummy volume
  }

  public void setAutoVoxelMode(boolean autoVoxelMode) {
    this.autoVoxelMode = autoVoxelMode;
  }

  public void setPreferredDivision(int division) {
    this.preferredDivision = division;
  }

  public void setVoxelDivision(int nx, int ny, int nz) {
    D.b("VoxelRaytracer division set as "+nx+" "+ny+" "+nz);
    this.nx	= nx;
    this.ny	= ny;
    this.nz	= nz;

    // Reallocating drops any earlier membership and resets every voxel stamp to zero.
    memberList	= new IntVector[nx*ny*nz];
    voxelGeneration	= new int[nx*ny*nz];
  }

  public void setVoxelVolume(float minx, float miny, float minz, float maxx, float maxy, float maxz) {
    this.minx	= minx;
    this.miny	= miny;
    this.minz	= minz;
    this.maxx	= maxx;
    this.maxy	= maxy;
    this.maxz	= maxz;
  }

  public void setSurf(Surf surf) {
    super.setSurf(surf);
    // A fresh array is zero filled, below any generation a trace uses, since findCrossingPatch
    // increments currentGeneration before testing.
    patchGeneration	= new int[surf.nelm];

    // With auto mode off, setVoxelVolume and setVoxelDivision must have been called beforehand,
    // since the cell sizes below divide by nx, ny, nz and members go into memberList.
    if (autoVoxelMode) {
      MinmaxBox dim	= surf.getDimension();
      float dx = dim.max.x - dim.min.x;
      float dy = dim.max.y - dim.min.y;
      float dz = dim.max.z - dim.min.z;

      int division = preferredDivision;
      // Edge of a cube whose volume is the bounding volume split into division³ parts. Example:
      // dx=dy=100, dz=10, division 15 gives 100000/3375≈29.6, cube root≈3.09, so the counts round
      // to 32, 32 and 3.
      float cubicSize	= (float)Math.pow(( dx*dy*dz) / (division*division*division), 1.0/3);
      int x = Math.round(dx / cubicSize);
      int y = Math.round(dy / cubicSize);
      int z = Math.round(dz / cubicSize);
      // A thin axis could round to zero cells, so each count is kept at least one.
      if (x < 1)
        x = 1;
      if (y < 1)
        y = 1;
      if (z < 1)
        z = 1;

      // Pad the box by 1% of each extent so vertices on the bounding faces fall strictly inside
      // the outer cells.
      float epx = dx * 0.01f;
      float epy = dy * 0.01f;
      float epz = dz * 0.01f;
      setVoxelVolume(dim.min.x - epx, dim.min.y - epy, dim.min.z - epz, dim.max.x + epx, dim.max.y + epy, dim.max.z + epz);
      setVoxelDivision(x, y, z);
    }

    // Per-axis cell sizes; the 1% margins below widen each clipping slab on both sides so a patch
    // lying on a shared face is registered in both neighbouring voxels.
    float bw	= (maxx - minx) / nx;
    float bh	= (maxy - miny) / ny;
    float bd	= (maxz - minz) / nz;

    float bep	= bw * 0.01f;
    float bwh	= bh * 0.01f;
    float bdp	= bd * 0.01f;

    // Per-patch scratch arrays holding the original vertex positions, reused across z slabs and
    // reallocated only when too small.
    Vector3[][] orgCells	= new Vector3[surf.nelm][];

    Vector3 vxn,vxp,vyn,vyp,vzn,vzp;

    Plane plxn, plxp;
    Plane plyn, plyp;
    Plane plzn, plzp;

    // Each axis gets a pair of planes with opposite normals; moving their points to the two faces
    // of a slab makes the two clips bound that slab.
    vxn	= new Vector3( 1, 0, 0);
    vxp	= new Vector3(-1, 0, 0);
    plxn= new Plane(new Vector3(), vxn);
    plxp= new Plane(new Vector3(), vxp);

    vyn	= new Vector3(0, 1, 0);
    vyp	= new Vector3(0,-1, 0);
    plyn= new Plane(new Vector3(), vyn);
    plyp= new Plane(new Vector3(), vyp);

    vzn	= new Vector3(0, 0, 1);
    vzp	= new Vector3(0, 0,-1);
    plzn= new Plane(new Vector3(), vzn);
    plzp= new Plane(new Vector3(), vzp);

    D.b("Setting up Voxel data..");
    Vector3[] pll;
    int sx,sy,sz,ii;

    // Clipping is hierarchical: all patches are cut to a z slab, the survivors to a y row, and
    // those to each x cell, so empty slabs and rows skip the inner loops. The orgCells and
    // ofsCells vectors run in parallel, holding clipped polygons and the patch index each came
    // from.
    maxMemberCount	= 0;
    Vector orgCellsZ	= new Vector();
    IntVector ofsCellsZ	= new IntVector();
    Vector orgCellsY	= new Vector();
    IntVector ofsCellsY	= new IntVector();
    for(sz=0; sz<nz; sz++) {
      // The slab runs from cz0 to cz1: one cell depth plus the margin on each side.
      float cz0 = minz + sz*bd - bdp;
      float cz1 = cz0 + bd + 2*bdp;
      plzn.point.z	= cz0;
      plzp.point.z	= cz1;
      orgCellsZ.removeAllElements();
      ofsCellsZ.removeAllElements();
      for(ii=0; ii<surf.nelm; ii++) {
        int nn = surf.elm[ii].length;

        if (orgCells[ii] == null || (orgCells[ii].length < nn)) {
          orgCells[ii] = new Vector3[nn];
        }
        Vector3[] pl = orgCells[ii];

        for(int jj=0; jj<nn; jj++) {
          pl[jj]	= surf.nd[surf.elm[ii][jj]];
        }

        // A null result from either clip means nothing of the patch lies in this slab.
        if ((pll = plzn.clipPolygon(pl, nn)) != null) {
          if ((pll = plzp.clipPolygon(pll, pll.length)) != null) {
            orgCellsZ.addElement(pll);
            ofsCellsZ.addElement(ii);
          }
        }
      }
      int orgCellsZLength = orgCellsZ.size();

      if (orgCellsZLength == 0)
        continue;
    
      for(sy=0; sy<ny; sy++) {
        float cy0 = miny + sy*bh - bwh;
        float cy1 = cy0 + bh + 2*bwh;
        plyn.point.y= cy0;
        plyp.point.y= cy1;
        orgCellsY.removeAllElements();
        ofsCellsY.removeAllElements();
        // Only polygons already cut to the current z slab are clipped further, so what survives
        // lies in both the slab and the row.
        for(ii=0; ii<orgCellsZLength; ii++) {
          Vector3[] pl = (Vector3[])orgCellsZ.elementAt(ii);

          if ((pll = plyn.clipPolygon(pl, pl.length)) != null) {
            if ((pll = plyp.clipPolygon(pll, pll.length)) != null) {
              orgCellsY.addElement(pll);
              ofsCellsY.addElement(ofsCellsZ.elementAt(ii));
            }
          }
        }
        int orgCellsYLength = orgCellsY.size();

        if (orgCellsYLength == 0)
          continue;

        for(sx=0; sx<nx; sx++) {
          float cx0 = minx + sx*bw - bep;
          float cx1 = cx0 + bw + 2*bep;
          plxn.point.x= cx0;
          plxp.point.x= cx1;
          // Each patch appears at most once in orgCellsY, so within one pass it is added at most
          // once to a given voxel.
          for(ii=0; ii<orgCellsYLength; ii++) {
            Vector3[] pl = (Vector3[])orgCellsY.elementAt(ii);

            if ((pll = plxn.clipPolygon(pl, pl.length)) != null) {
              if ((pll = plxp.clipPolygon(pll, pll.length)) != null) {
		addMemberAt(sx, sy, sz, ofsCellsY.elementAt(ii));
              }
            }
          }
        }
      }
    }

    D.b("Max voxel member count = "+maxMemberCount);
  }

  static void printVerts(Vector3[] pl, int n) {
    for(int ii=0; ii<n; ii++) {
      D.b("     "+ii+" "+pl[ii]);
    }
  }

  static void printVerts(Vector3[] pl) {
    printVerts(pl, pl.length);
  }

  int maxMemberCount;
  public final void addMemberAt(int x, int y, int z, int index) {
    // Row-major with x fastest: for nx=4, ny=3 the cell (1,2,1) maps to 1+8+12=21.
    int pos	= x+y*nx+z*nx*ny;
    // Lists are created lazily, so only touched voxels allocate; maxMemberCount is just the
    // largest list size, for the log line.
    if (memberList[pos] == null) {
      memberList[pos] = new IntVector();
    }
    memberList[pos].addElement(index);
    int ec	= memberList[pos].size();
    if (ec > maxMemberCount) {
      maxMemberCount = ec;
    }
  }

  /**
   * Returns null for a voxel that no patch touches.
   */
  public final IntVector getMemberListAt(int x, int y, int z) {
    int pos	= x+y*nx+z*nx*ny;
    return memberList[pos];
  }

  protected final int getVoxelAddress(int x, int y, int z) {
    return x+y*nx+z*nx*ny;
  }

  /**
   * Scales into cell units and clamps to [0, n−1], so points outside the box map to the nearest
   * edge cell. Example: min 0, max 10, n 5: 7.3 gives 3, and 10 gives 5, clamped to 4. The cast
   * truncates toward zero, so values just below min also give 0.
   */
  public final int toVoxelIndexX(float x) {
    int r	= (int)((x - minx) / (maxx-minx) * nx);
    if (r < 0) {
      r = 0;
    } else if (r >= nx) {
      r = nx - 1;
    }
    return r;
  }

  public final int toVoxelIndexY(float y) {
    int r	= (int)((y - miny) / (maxy-miny) * ny);
    if (r < 0) {
      r = 0;
    } else if (r >= ny) {
      r = ny - 1;
    }
    return r;
  }

  public final int toVoxelIndexZ(float z) {
    int r	= (int)((z - minz) / (maxz-minz) * nz);
    if (r < 0) {
      r = 0;
    } else if (r >= nz) {
      r = nz - 1;
    }
    return r;
  }

  /**
   * Lower face of cell x on this axis; x+1 gives its upper face.
   */
  public final float toVoxelFloorX(int x) {
    return minx + (maxx-minx)*x/nx;
  }

  public final float toVoxelFloorY(int y) {
    return miny + (maxy-miny)*y/ny;
  }

  public final float toVoxelFloorZ(int z) {
    return minz + (maxz-minz)*z/nz;
  }

  /**
   * Same as the float version; the traversal calls these with its double-precision position.
   */
  public final int toVoxelIndexX(double x) {
    int r	= (int)((x - minx) / (maxx-minx) * nx);
    if (r < 0) {
      r = 0;
    } else if (r >= nx) {
      r = nx - 1;
    }
    return r;
  }

  public final int toVoxelIndexY(double y) {
    int r	= (int)((y - miny) / (maxy-miny) * ny);
    if (r < 0) {
      r = 0;
    } else if (r >= ny) {
      r = ny - 1;
    }
    return r;
  }

  public final int toVoxelIndexZ(double z) {
    int r	= (int)((z - minz) / (maxz-minz) * nz);
    if (r < 0) {
      r = 0;
    } else if (r >= nz) {
      r = nz - 1;
    }
    return r;
  }

  /**
   * patchGeneration stamps each patch with the trace that last tested it; currentGeneration is
   * bumped once per trace so older stamps become stale.
   */
  protected int[] patchGeneration;
  protected int currentGeneration;

  /**
   * Cumulative distance after each step, kept only to dump when the step limit is hit.
   */
  FloatVector hist = new FloatVector();
  public int findCrossingPatch(Vector3 p0, Vector3 p1, boolean nearestMode, int[] exclude) {
    // Bumping first starts a new trace: every voxel and patch stamp from earlier traces now
    // differs.
    currentGeneration++;

    Vector3 t1	= Vect.subtract(p1, p0);

    double curx	= p0.x;
    double cury	= p0.y;
    double curz	= p0.z;

    // When p0 equals p1 the length is zero and the loop below never runs, so -1 comes back.
    float length	= t1.length();
    float dx	= t1.x / length;
    float dy	= t1.y / length;
    float dz	= t1.z / length;

    // Largest cell edge; one hundredth of it is the minimum step.
    float cubicSize = max((maxx - minx)/nx, (maxy - miny)/ny, (maxz - minz) / nz);
    float distance;
    // Step cap: going past it means the walk is not advancing, so it logs and returns -1 instead
    // of looping on.
    int 	max = (nx+ny+nz)*100;
    distance = 0;
    int count;
    int cx,cy,cz;
    count = 0;
    hist.removeAllElements();
    cx	= toVoxelIndexX(curx);
    cy	= toVoxelIndexY(cury);
    cz	= toVoxelIndexZ(curz);
    // Walks by accumulated distance along the unit direction until it has covered the segment's
    // length.
    while (distance < length) {
      if ((cx < 0) || (cx >= nx) ||
          (cy < 0) || (cy >= ny) ||
          (cz < 0) || (cz >= nz)) {
        throw new RuntimeException("Out of range!");
      }
      int ofs = getVoxelAddress(cx, cy, cz);
      // A voxel is tested once per trace even though the half steps below often land in it several
      // times. Its members are tested against the whole segment, and the first voxel giving a hit
      // ends the trace.
      if (voxelGeneration[ofs] != currentGeneration) {
        IntVector voxme = getMemberListAt(cx, cy, cz);
        if (voxme != null) {
          int ret = findCrossingPatch(p0, p1, nearestMode, exclude, voxme);
	  if (ret != -1) {
	    return ret;
	  }
        }
	voxelGeneration[ofs] = currentGeneration;
      }

      double tx,ty,tz;

      // Distance along the ray to the next x face in the direction of travel; with no x motion it
      // is made huge so another axis wins. Example: cell [2,4), curx 3, dx 0.5 gives closex 1 and
      // tx 2.
      if (dx == 0) {
	tx	= Float.MAX_VALUE;
      } else {
	double closex;
	if (dx > 0)
	  closex	= toVoxelFloorX(cx+1) - curx;
	else
	  closex	= toVoxelFloorX(cx  ) - curx;

	tx	= closex / dx;
      }

      if (dy == 0) {
	ty	= Float.MAX_VALUE;
      } else {
	double closey;
	if (dy > 0)
	  closey	= toVoxelFloorY(cy+1) - cury;
	else
	  closey	= toVoxelFloorY(cy  ) - cury;

	ty	= closey / dy;
      }

      if (dz == 0) {
	tz	= Float.MAX_VALUE;
      } else {
	double closez;
	if (dz > 0)
	  closez	= toVoxelFloorZ(cz+1) - curz;
	else
	  closez	= toVoxelFloorZ(cz  ) - curz;

	tz	= closez / dz;
      }

      double tt;
      switch (whichIsTheSmallest(tx, ty, tz)) {
      case 0:
	tt	= tx;
	break;

      case 1:
	tt	= ty;
	break;
      default:
	tt	= tz;
      }
      // step half way to the next voxel boundary, but never less than a minimum step
      tt	/= 2;
      // A negative or tiny distance, as when the point has left the box and its index is clamped
      // to an edge cell, is raised to this floor, so the walk always advances.
      if (tt < cubicSize/100)
	tt	= cubicSize/100;
      // Position advances in double precision; the voxel indices are recomputed from it and
      // clamped.
      curx	+= dx * tt;
      cury	+= dy * tt;
      curz	+= dz * tt;
      cx	= toVoxelIndexX(curx);
      cy	= toVoxelIndexY(cury);
      cz	= toVoxelIndexZ(curz);

      distance	+= tt;
      hist.addElement(distance);
      // On hitting the cap, the step history goes to a log file and the debug output shows the
      // endpoints and the current point.
      if (++count > max) {
        printHistory(hist, p0, p1);
        D.b("Possibly bug!");
        D.b("startPoint="+p0+" endPoint="+p1);
        D.b("curPoint="+curx+" "+cury+" "+curz+" ");
        return -1;
      }
    }

    return -1;
  }

  static void printHistory(FloatVector hist, Vector3 p0, Vector3 p1) {
    // Writes the endpoints, then one line per step with the cumulative distance; an IOException is
    // printed and the dump abandoned.
    String file = getHistFile();

    try {
      Fopen fp = new Fopen(file, "w");
      PrintWriter ps = fp.getPrintWriter();

      ps.println("start="+p0.x+" "+p0.y+" "+p0.z+" ");
      ps.println("end  ="+p1.x+" "+p1.y+" "+p1.z+" ");
      for(int i=0; i<hist.size(); i++) {
        ps.println("    "+i+"="+hist.elementAt(i));
      }
      ps.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  static String getHistFile() {
    // Tries err0.log through err999.log in the working directory and returns the first that does
    // not exist; with all taken it calls D.bug and returns null.
    for(int i=0; i<1000; i++) {
      String file = "err"+i+".log";
      File fp = new File(file);
      if (!fp.exists()) {
        return file;
      }
    }
    D.bug();
    return null;
  }

  /**
   * Largest of three; findCrossingPatch uses it for the largest cell edge.
   */
  static final float max(float d1, float d2, float d3) {
    if (d1 > d2) {
      return (d1 > d3) ? d1 : d3;
    }
    return (d2 > d3) ? d2 : d3;
  }

  static final float min(float d1, float d2, float d3) {
    if (d1 < d2) {
      return (d1 < d3) ? d1 : d3;
    }
    return (d2 < d3) ? d2 : d3;
  }

  /**
   * Returns 0, 1 or 2 for whichever of the x, y or z distance is smallest; ties go to the later
   * axis, e.g. tx=ty=1, tz=2 gives 1, and tx=tz=1, ty=2 gives 2.
   */
  static final int whichIsTheSmallest(double tx, double ty, double tz) {
    if (tx < ty) {
      if (tx < tz) {
	return 0;
      } else {
	return 2;
      }
    }

    if (ty < tz) {
      return 1;
    }

    return 2;
  }

  // ------------------------------------------------------------------------

  public int findCrossingPatch(Vector3 p0, Vector3 p1, boolean nearestMode, int[] exclude, IntVector voxme) {
    // Same plane, facing and edge tests as DefaultRaytracer, but only over the patch indices in
    // voxme, and each patch is tested at most once per trace.
    Vector3 t0 = p0;
    Vector3 t1 = Vect.subtract(p1, p0);
    int nelm = voxme.size();
    int excludeCount = (exclude == null) ? 0 : exclude.length;

    float minAlpha = Float.MAX_VALUE;
    int crossingPatch = -1;

    // vars for inner
    Vector3 edgeVec = new Vector3();
    Vector3 normalVec = new Vector3();
    Vector3 internalVec = new Vector3();

    Plane plane = new Plane();

    for(int index=0; index<nelm; index++) {
      int patch = voxme.elementAt(index);

      // check exclude patch
      int j=0;
      for(j=0; j<excludeCount; j++) {
        if (exclude[j] == patch)
          break;
      }
      if (j >= excludeCount) {
        // Skip patches already tested during this trace
	if (patchGeneration[patch] == currentGeneration) {
	  continue;
	} else {
	  // The stamp is set before the geometric test, so a patch that misses is also skipped in
	  // later voxels; excluded patches are never stamped.
	  patchGeneration[patch] = currentGeneration;
	}

        Vector3 vertex0	= centroid[patch];
        Vector3 normal	= this.normal[patch];

        plane.set(vertex0, normal);
        // Alpha is measured against the whole p0→p1 segment, not the voxel, so a crossing outside
        // the current voxel can be returned.
        float alpha	= plane.projectAlpha(t0.x, t0.y, t0.z, t1.x, t1.y, t1.z);
        if ((alpha > 0) && (alpha < 1)) {
          if (Vect.innerProduct(normal, t1) < 0) {
            // Check inner/outside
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

              float innerProduct = Vect.innerProduct(normalVec, internalVec);
              if (innerProduct < 0)
                break;
            }
            if (k >= nverts) {
              // Cross!!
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

  /**
   * Debug driver: loads the surface named by args[0], finds the patches whose centroids coincide
   * with two fixed points, and traces between those centroids with both end patches excluded so
   * neither can be reported as the crossing.
   */
  public static void main(String[] args) throws IOException {
    Surf surf	= Geogroup.loadSurf(args[0]);
    VoxelRaytracer raytracer = new VoxelRaytracer();
    raytracer.setSurf(surf);
    Vector3 p0	= new Vector3(2693.612, -576.59, 865.783);
    Vector3 p1	= new Vector3(1229.659, -576.64, 1031.816);
    int p0p=-1, p1p=-1;
    for(int i=0; i<surf.nelm; i++) {
      Vector3 vpos = raytracer.centroid[i];
      // The two points use different squared-distance tolerances, and because of the else-if a
      // centroid that matches p0 is never checked against p1.
      if (Vect.squareDistance(vpos, p0) < 0.00001) {
	D.b("Found for p0: "+i);
	p0p = i;
	if (p1p != -1)
	  break;
      } else if (Vect.squareDistance(vpos, p1) < 0.0001) {
	D.b("Found for p1: "+i);
	p1p = i;
	if (p0p != -1)
	  break;
      }
    }

    // Both end patches must be found, or there is nothing to trace between.
    if (p0p == -1 || p1p==-1) {
      throw new RuntimeException("Cannot found !");
    }

    int r = raytracer.findCrossingPatch(
					raytracer.centroid[p0p],
					raytracer.centroid[p1p],
		  false,
		  new int[] {p0p, p1p});
    D.b("Crossing patch = "+r);
  }
}
