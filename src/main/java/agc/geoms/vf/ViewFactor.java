/*
 * Computes pairwise view factors between the elements of a surface by extending a voxel ray
 * tracer, then writes them as a sparse, row-indexed binary file. setSurf must run first: it passes
 * centroids, normals and areas to the VFComputer and writes an area image. compute walks the
 * strict upper triangle. It estimates each pair with computeSimpleVF, refines visible pairs
 * through the VFComputer, records visibility in a SymmetryBooleanMatrix, and streams the values
 * and per-row offsets to temporary image files. save later reads the matrix and the value image,
 * and flush releases the matrix.
 */
package agc.geoms.vf;

import agc.geoms.mesh.ElementEnlarger;
import agc.geoms.raytrace.VoxelRaytracer;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Vect;
import std.geo.Geogroup;
import std.geo.Surf;
import std.io.Fopen;

/**
* Compute view factor between surface segments (enlarged elements).
*
* The visibility is kept in a symmetric matrix.
* When view factor is no more needed, call flush() method.
*/
public class ViewFactor extends VoxelRaytracer {
  // Debuging Flags
  static final boolean debug = false;
  static final boolean graphicalDebug = false;
  static final boolean nonSymmetryDebug = false;

  /**
   * This cutoff is applied twice: computeSimpleVF returns 0 below it, and compute drops refined
   * values below it when negativeVFElimination is set.
   */
  static double minimumVFLimit = 1.0e-7; // the value to remove from physilal definition point of view

  /**
   * When false, each temporary-name generator returns its first candidate whether or not that file
   * exists. When true, it takes the first unused index below 1000.
   */
  static boolean noOverwriteFlag = false; // if true, img files are remained

  // Controlling flags
  boolean negativeVFElimination = true; // true: remove keep only value >= minumumVFLimit

  boolean littleEndianFlag;
  /**
   * When false, compute opens no value images and visibility rests on computeSimpleVF alone, and
   * save writes only the visibility part.
   */
  boolean valuePartFlag = true; // flag to write value part of view factor output; set false when checking only
  public void setValuePartFlag(boolean f) { valuePartFlag = f; }
  boolean testRun; // if true, not save area image

  // Major data
  SymmetryBooleanMatrix visibilityMatrix;
  /**
   * This base is added to every start, end and column index that save writes, so the default makes
   * them 1-based.
   */
  int indexBase = 1; // element number numbering base in output file
  float[] area; // area computed for enlarged surf
  VFComputer valueComputer = new VFComputer();

  /**
  * For check row per row
  */
  int checkVFRowElem = 0;
  boolean[] checkVisibilityRow;
  float[] checkVFRow;

  /**
  * Temporary mateials for saving
  */
  String valueImageName; // image file of values that are values of compuited VF in each row
  /**
   * Holds one int per processed row: the running count of values already written to the value
   * image before that row.
   */
  String valueImageIndexName; // image file of indices of first position of VF value at each row
  String areaImageName;

  /**
  * Test program
  */
  public static void main(String args[]) throws IOException {
    // Enlarges the loaded surface, computes visibility, and marks on the original surface which
    // elements row 0 sees (1 visible, 0 not) before releasing the matrix.
    Cmdline cmdline = new Cmdline(args);
    cmdline.gout("vf.out");

    String surfName = cmdline.gs("Surf");
    cmdline.check();

    Surf surf = Geogroup.loadSurf(surfName);
    ElementEnlarger enlarger = new ElementEnlarger();
    enlarger.setMesh(surf);
    Surf enlarged = (Surf) enlarger.apply();

    enlarged.testsave("tmp-e.mq2");

    ViewFactor vf = new ViewFactor();
    vf.setSurf(enlarged);
    vf.compute();

    boolean[] visible = vf.getVisibilityMatrixRow(0);

    int nelm = enlarged.nelm;

    surf.ve.idx = new int[nelm];
    for (int i=0; i<nelm; i++)
      surf.ve.idx[i] = visible[i] ? 1 : 0;
    surf.save("tmp-vf.mq2");

    vf.flush();
  }

  public ViewFactor() {
  }

  public void flush() {
    visibilityMatrix.flush();
  }

  public void setSurf(Surf surf) {
    // The inherited centroid and normal arrays are handed on only after super.setSurf has run. The
    // area is also kept here because computeSimpleVF reads it.
    super.setSurf(surf);
    valueComputer.setSurf(surf);
    valueComputer.setCentroid(centroid);
    valueComputer.setNormal(normal);
    valueComputer.setArea(area = surf.getArea());
    // testRun skips the area image. An I/O failure while writing it is rethrown unchecked, so
    // setSurf needs no throws clause.
    if (testRun)
      return;
    try {
      saveAreaImage(area);
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException("Cannot save area image file: "+e.getMessage());
    }
  }

  /**
  * For display
  */
  static void printVF(int nelm, boolean[] tmpv) {
    // Expects tmpv as a row-major nelm by nelm array. The header prints each column index modulo
    // 10 as a ruler.
    for (int i = 0; i < nelm; i++) {
      System.out.print(i % 10);
    }
    System.out.println();

    for (int i = 0; i < nelm; i++) {
      for (int j = 0; j < nelm; j++) {
        if (tmpv[i * nelm + j]) {
          System.out.print("1");
        } else {
          System.out.print(" ");
        }
      }
      System.out.println();
    }
  }

  static String toString5(int n) {
    // Right-aligns n in five characters, so 42 becomes "   42". Values of 10000 or more get no
    // padding and widen the field.
    if (n >= 10000) {
      return ""+n;
    } else if (n >= 1000) {
      return " "+n;
    } else if (n >= 100) {
      return "  "+n;
    } else if (n >= 10) {
      return "   "+n;
    } else {
      return "    "+n;
    }
  }

  public void compute() throws IOException {
    int nelm = surf.nelm;
    int n2 = nelm * nelm;
    D.b("Size of matrix is " + nelm + " x " + nelm);
    visibilityMatrix = new SymmetryBooleanMatrix(nelm);
    boolean[] tempVisibility = new boolean[nelm];
    double[] value = new double[nelm];

    // Create image files for value computation results
    int nValuePos = 0;
    DataOutputStream valueImg = null;
    DataOutputStream nValuePosImg = null;
    if (valuePartFlag) {
      valueImg = createValueImage();
      nValuePosImg = createValueImageIndex();
    }

    // Only pairs with j > i are visited, so the last row, which has no such pair, is skipped.
    for (int i = 0; i < nelm - 1; i++) {
      // Progress goes to stderr. Every 20th row prints its padded number, preceded by the running
      // statistics when values are computed. Other rows print a dot, and '!' marks a row with any
      // visible pair.
      if (i%20==0) {
        if (i!=0) {
          if (valuePartFlag)
            System.err.print(" "+valueComputer.getSimpleStatisticsString());
          System.err.println();
        }
        System.err.print(toString5(i)+' ');
      } else {
        System.err.print('.');
      }
      int m = 0;
      int j0 = i + 1;
      // This first pass overwrites every column right of the diagonal, so tempVisibility and value
      // can be reused across rows without clearing. m counts the pairs that need refinement.
      for (int j=j0; j<nelm; j++) {
        double v =computeSimpleVF(i, j);
        boolean visible = (v != 0);
        tempVisibility[j] = visible;
        value[j] = v;
        if (visible)
          ++m;
      }
      if (valuePartFlag) {
        // The offset is written before this row's values, so entry i is where row i starts in the
        // value image. A row with no visible pair adds no values, and the next offset equals this
        // one.
        nValuePosImg.writeInt(nValuePos);
        if (m > 0) {
          System.err.print('!');
          for (int j=j0; j<nelm; j++) {
            if (tempVisibility[j]) {
              // The simple estimate is passed in as a starting value. A refined value below the
              // limit clears visibility, so the matrix and the value image keep the same set of
              // pairs.
              value[j] = valueComputer.compute(i, j, value[j]);
              if (negativeVFElimination && value[j] < minimumVFLimit) {
                tempVisibility[j] = false;
              }
            }
          }
          for (int j=i+1; j<nelm; j++) {
            if (tempVisibility[j]) {
              valueImg.writeFloat((float)value[j]);
              nValuePos++;
            }
          }
        }
      }
      // Only the slice from column i+1, nelm-i-1 entries long, is handed over, so stale entries at
      // or left of the diagonal are not passed.
      visibilityMatrix.setRow(i, tempVisibility, i+1, nelm-i-1);
    }

    System.err.println();
    if (valuePartFlag) {
      valueImg.close();
      nValuePosImg.close();

      D.b("Statistics: ");
      D.b(valueComputer.getStatisticsString());
    }

    D.b("View Factor Computation done successfully!");
  }

  public void computeForCheck(int elNo) {
    D.b("Compute for check ..");
    int nelm = surf.nelm;
    boolean[] tempVisibility = new boolean[nelm];
    double[] value = new double[nelm];

    int j0 = 0;
    for (int j=j0; j<nelm; j++) {
      // Unlike compute, this scans the whole row, including elNo itself. For that pair dir_xy is
      // zero, so vf_s is 0 and the entry comes back invisible.
      double v = computeSimpleVF(elNo, j);
      boolean visible = (v != 0);
      tempVisibility[j] = visible;
      value[j] = v;
    }

    if (valuePartFlag) {
      for (int j=j0; j<nelm; j++) {
        if (tempVisibility[j]) {
          value[j] = valueComputer.compute(elNo, j, value[j]);
          if (negativeVFElimination && value[j] < minimumVFLimit) {
            tempVisibility[j] = false;
          }
        }
      }
    }

    // Values of invisible entries are copied too (0, or a refined value that fell below the
    // limit), so callers must consult checkVisibilityRow.
    this.checkVisibilityRow = tempVisibility;
    checkVFRow = new float[nelm];
    for (int j=0; j<nelm; j++) {
      checkVFRow[j] = (float)value[j];
    }
  }

  public boolean[] getCheckVisibilityRow()
  {
    return checkVisibilityRow;
  }
  public float[] getCheckVFRow()
  {
    return checkVFRow;
  }

  public boolean[] getVisibilityMatrixRow(int row) {
    return visibilityMatrix.getRow(row);
  }

  public float[] getArea() {
    return area;
  }

  public final boolean isVisible(int ix, int iy) {
    std.basic.Vector3 normal_ix = normal[ix];
    std.basic.Vector3 normal_iy = normal[iy];
    std.basic.Vector3 centroid_ix = centroid[ix];
    std.basic.Vector3 centroid_iy = centroid[iy];
    std.basic.Vector3 dir_xy = Vect.subtract(centroid_iy, centroid_ix);

    if (Vect.innerProduct(normal_ix, dir_xy) <= 0) {
      // y is behind x
      return false;
    }
    if (Vect.innerProduct(normal_iy, dir_xy) >= 0) {
      // x is on back side of y
      return false;
    }

    // Both elements are passed for exclusion so their own patches are not counted as blockers. A
    // result of -1 means nothing lies between the centroids.
    int crossPatchNo = findCrossingPatch(centroid_ix, centroid_iy, false, new int[]{ix, iy});
    if (crossPatchNo != -1) {
      // hit the plane
      return false;
    }

    return true;
  }

  public final double computeSimpleVF(int ix, int iy) {
    std.basic.Vector3 normal_ix = normal[ix];
    std.basic.Vector3 normal_iy = normal[iy];
    std.basic.Vector3 centroid_ix = centroid[ix];
    std.basic.Vector3 centroid_iy = centroid[iy];
    std.basic.Vector3 dir_xy = Vect.subtract(centroid_iy, centroid_ix);

    // dir_xy is not normalized, so vf_s and vft_s each carry one factor of the distance. vft_s is
    // negative when y faces x.
    float vf_s = Vect.innerProduct(normal_ix, dir_xy);
    if (vf_s <= 0) {
      // y is behind x
      return 0;
    }
    float vft_s = Vect.innerProduct(normal_iy, dir_xy);
    if (vft_s >= 0) {
      // x is on back side of y
      return 0;
    }

    int crossPatchNo = findCrossingPatch(centroid_ix, centroid_iy, false, new int[]{ix, iy});
    if (crossPatchNo != -1) {
      // hit the plane
      return 0;
    }

    // compute VF value
    float tempP_s = area[iy];

    double ds_s = dir_xy.x * dir_xy.x + dir_xy.y * dir_xy.y + dir_xy.z * dir_xy.z;
    // Squaring the squared distance divides out both distance factors, leaving A_j cos(theta_i)
    // cos(theta_j) / (pi r^2) for unit normals. For example, A_j=1, d=(0,0,2), n_i=(0,0,1) and
    // n_j=(0,0,-1) give temp_s=4, ds_s=16 and f=1/(4 pi), about 0.0796.
    double temp_s = -tempP_s * vf_s * vft_s;
    ds_s *= ds_s;

    double f = temp_s / (ds_s * Math.PI);

    if (f < minimumVFLimit) {
      return 0;
    }

    return f;
  }

  public void save(String fname) throws IOException {
    int nelm = surf.nelm;

    // Compute counts
    int[] indices = new int[nelm];
    int count = 0;
    // Each row's count scans all nelm columns through isSet, and indices holds the prefix sums.
    // Counts 2, 0, 3 give indices 0, 2, 2 and a visibleCount of 5.
    for (int i = 0; i < nelm; i++) {
      int c = 0;
      for (int j = 0; j < nelm; j++) {
        if (visibilityMatrix.isSet(i, j)) {
          c++;
        }
      }
      indices[i] = count;
      count += c;
    }
    int visibleCount = count;

    D.b("Total Visible Count =" + visibleCount);

    // Start writting
    Fopen f = new Fopen(fname, "w");
    std.io.FortDataOutputStream out = new std.io.FortDataOutputStream(f.out(),  littleEndianFlag);

    // Compute first part
    saveVisibilityPart(out, visibleCount, indices);

    // Compute second part
    if (valuePartFlag) {
      saveValuePart(out, visibleCount);
    }

    // Close file
    out.close();

    D.b("save completed!");
  }


  public void saveVisibilityPart(std.io.FortDataOutputStream out, int visibleCount, int[] indices) throws IOException {
    D.b("Writing visibility part..");
    int nelm = surf.nelm;

    // Each record is opened with writeSOL, given its byte length at 4 per int, and closed with
    // writeEOL.
    out.writeSOL(4);
    out.writeInt(nelm);
    out.writeEOL();

    // second part : indices for first element
    out.writeSOL(4 * nelm);
    for (int i = 0; i < nelm; i++) {
      out.writeInt(indices[i] + indexBase);
    }
    out.writeEOL();

    // third part : indices for last element
    out.writeSOL(4 * nelm);
    // A row's end is one before the next row's start, and the last row ends at visibleCount. With
    // base 1 the example gives starts 1, 3, 3 and ends 2, 2, 5, so an empty row's end is one less
    // than its start.
    for (int i = 1; i < nelm; i++) {
      out.writeInt(indices[i] - 1 + indexBase);
    }
    out.writeInt(visibleCount - 1 + indexBase);
    out.writeEOL();

    // fourth part : size of element
    out.writeSOL(4);
    out.writeInt(visibleCount);
    out.writeEOL();

    // Output element indices
    out.writeSOL(4 * visibleCount);
    // Columns are written row by row in the same order used for the counts, so each row's columns
    // lie between its start and end.
    for (int i = 0; i < nelm; i++) {
      for (int j = 0; j < nelm; j++) {
        if (visibilityMatrix.isSet(i, j)) {
          out.writeInt(j + indexBase);
        }
      }
    }
    out.writeEOL();
  }

  public void saveValuePart(std.io.FortDataOutputStream out, int visibleCount) throws IOException {
    D.b("Writing value part..");
    // Output values
    Fopen valuef = new Fopen(getValueImageName(), "r");
    java.io.DataInputStream valuein = new java.io.DataInputStream(valuef.in());
    // Reads the floats that compute wrote as raw ints, so their bits are copied unchanged.
    for (int i = 0; i < visibleCount; i++) {
      out.writeInt(valuein.readInt());
    }
    out.writeSOL(4 * visibleCount);
    out.writeEOL();

    valuef.close();
  }

  String getValueImageName() throws IOException {
    // The name is chosen once and cached, so compute writes and saveValuePart reads the same file.
    if (valueImageName==null) {
      valueImageName = newValueImageName();
    }
    return valueImageName;
  }

  static String newValueImageName() throws IOException {
    // The exception is reached only when noOverwriteFlag is set and all 1000 candidate names
    // exist.
    for (int i=0; i<1000; i++) {
      String name = "tmp"+i+".val";
      File f = new File(name);
      if (!f.exists() || !noOverwriteFlag) {
        return name;
      }
    }
    throw new IOException("Cannot create value image file!");
  }

  DataOutputStream createValueImage() throws IOException {
    Fopen f = new Fopen(getValueImageName(), "w");
    return new DataOutputStream(f.out());
  }

  String getValueImageIndexName() throws IOException {
    if (valueImageIndexName==null) {
      valueImageIndexName = newValueImageIndexName();
    }

    return valueImageIndexName;
  }

  static String newValueImageIndexName() throws IOException {
    for (int i=0; i<1000; i++) {
      String name = "tmp"+i+".idx";
      File f = new File(name);
      if (!f.exists() || !noOverwriteFlag) {
        return name;
      }
    }
    throw new IOException("Cannot create value image file!");
  }

  DataOutputStream createValueImageIndex() throws IOException {
    Fopen f = new Fopen(getValueImageIndexName(), "w");
    return new DataOutputStream(f.out());
  }

  String getAreaImageName() throws IOException {
    if (areaImageName==null) {
      areaImageName = newAreaImageName();
    }
    return areaImageName;
  }

  static String newAreaImageName() throws IOException {
    for (int i=0; i<1000; i++) {
      String name = "tmp"+i+".area";
      File f = new File(name);
      if (!f.exists() || !noOverwriteFlag) {
        return name;
      }
    }
    throw new IOException("Cannot create area image file!");
  }

  DataOutputStream createAreaImage() throws IOException {
    Fopen f = new Fopen(getAreaImageName(), "w");
    return new DataOutputStream(f.out());
  }

  void saveAreaImage(float[] a) throws IOException {
    DataOutputStream out = createAreaImage();
    for (int i = 0; i<a.length; i++) {
      out.writeFloat(a[i]);
    }
    out.close();
  }
}
