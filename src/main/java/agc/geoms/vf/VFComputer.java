/*
 * Computes radiative view factors between two polygonal elements of a Surf mesh, choosing for each
 * pair between a cheap precomputed estimate and a contour-integral evaluation. setSurf precomputes
 * each element's edge lengths and edge-to-shortest-edge ratios, while setCentroid, setArea and
 * setNormal supply per-element data; all of them must be called before compute. compute returns
 * the caller's simple value when it is tiny or when the elements are far apart relative to their
 * size. Otherwise it picks a subdivision count from how close the elements are and calls
 * viewfsli8. Counters and a timer record which branch each call took and feed the statistics
 * strings, and init resets them.
 */
package agc.geoms.vf;

import java.io.PrintStream;

import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Surf;

public class VFComputer  {

  static final boolean debug = false;

  /**
   * Thresholds read by compute; being public static, changing them affects every instance.
   */
  public static float accellLimit = 0.9f;
  public static float simpleVFLimit = 0.8f;
  public static float errorReductionLimit =  1.0e-4f;


  Surf surf;
  /**
   * Per-element data indexed by element number, supplied by the caller rather than derived from
   * surf.
   */
  Vector3[] centroid;
  float[] area;
  /**
   * Square roots of area, used by compute as each element's length scale.
   */
  float[] area2;
  float[][] edgeLength;
  /**
   * Per element, slot 0 holds the 1-based index of the shortest edge, and slots 1..n hold each
   * edge's length divided by that shortest length, rounded.
   */
  int[][] edgeLengthRate;
  Vector3[] normal;

  long startTime;
  /**
   * Milliseconds spent inside viewfsli8 only, summed across calls to compute.
   */
  long computationTimeSum;


  /**
   * One counter per exit path of compute; together they count every compute call.
   */
  int simpleReturnCount;
  int judgedReturnCount;
  int judgedReturnCount2;
  int detailedComputationCount;


  public VFComputer() {
    init();
  }

  public void init() {
    simpleReturnCount = 0;
    judgedReturnCount = 0;
    judgedReturnCount2 = 0;
    detailedComputationCount = 0;
    computationTimeSum = 0;
    startTime = System.currentTimeMillis();
  }

  public void printStatistics(PrintStream out) {
    out.print(simpleReturnCount + " ");
    out.print(judgedReturnCount + " ");
    out.print(judgedReturnCount2 + " ");
    out.print(detailedComputationCount + " ");
  }

  public int getComputationSec() {
    return (int)(computationTimeSum / 1000);
  }

  public int getElapsdSec() {
    long t = System.currentTimeMillis();
    return (int)((t - startTime)/1000);
  }

  public String getSimpleStatisticsString() {
    int sec = getElapsdSec();
    int cmpSec = getComputationSec();
    StringBuffer b = new StringBuffer();
    b.append(simpleReturnCount + " ");
    b.append(judgedReturnCount + " ");
    b.append(judgedReturnCount2 + " ");
    b.append(detailedComputationCount + "(" + cmpSec + ")" + " (" + sec + " sec)");
    return b.toString();
  }

  public String getStatisticsString() {
    int sec = getElapsdSec();
    // The names mislead: min ends up as whole hours and sec2 as the remaining minutes, e.g. 5400 s
    // gives hour=1.5, printed as (1:30).
    float hour = sec/3600.f;
    int min = (int)hour;
    int sec2 = (int)((hour - min)*60.f);

    int sec_ = getComputationSec();
    float hour_ = sec_/3600.f;
    int min_ = (int)hour_;
    int sec2_ = (int)((hour_ - min_)*60.f);

    int n_total = simpleReturnCount + judgedReturnCount + judgedReturnCount2 + detailedComputationCount;
    if (n_total == 0) {
      return "No computation done.";
    }

    StringBuffer b = new StringBuffer();
    b.append("                Total call = ");
    b.append(n_total);
    b.append("\n");

    b.append("           Simple vf count = ");
    b.append(simpleReturnCount);
    b.append(toPercentString((float)simpleReturnCount/n_total));
    b.append("\n");

    b.append("      Judged return count  = ");
    b.append(judgedReturnCount);
    b.append(toPercentString((float)judgedReturnCount/n_total));
    b.append("\n");

    b.append("      Judged return count2 = ");
    b.append(judgedReturnCount2);
    b.append(toPercentString((float)judgedReturnCount2/n_total));
    b.append("\n");

    b.append("Detailed Computation count = ");
    b.append(detailedComputationCount);
    b.append(toPercentString((float)detailedComputationCount/n_total));
    b.append("\n");

    b.append("    Total computation time = ");
    b.append(sec + " sec" + " (" + min + ":" + sec2 + ")\n");
    b.append(" Detailed computation time = ");
    b.append(sec_ + " sec" + " (" + min_ + ":" + sec2_ + ")\n");
    b.append("");
    return b.toString();
  }

  static String toPercentString(float f) {
    // Scales the fraction to hundredths of a percent, e.g. 0.0507 gives 507, so a=5 and b=7,
    // printed as "( 5.07 %)".
    int percent = Math.round(f*10000);
    int a = percent/100;
    int b = percent%100;
    StringBuffer buf = new StringBuffer();
    buf.append("(");
    buf.append(toString(a,' '));
    buf.append(".");
    buf.append(toString(b,'0'));
    buf.append(" %)");
    return buf.toString();
  }

  final static String toString(int i, char c) {
    StringBuffer buf = new StringBuffer();
    // Pads only non-negative single digits with c; negative values are appended unpadded.
    if (i<0) {
      buf.append("");
    } else if (i<10) {
      buf.append("");
      buf.append(c);
    }
    buf.append(i);
    return buf.toString();
  }

  public void setSurf(Surf s) {
    surf = s;
    // Edge tables are rebuilt here, so setSurf must precede any compute call on the new mesh.
    setupInternals();
  }

  final Surf getSurf() {
    return surf;
  }

  public void setCentroid(Vector3[] centroid) {
    this.centroid = centroid;
  }

  public void setArea(float[] area) {
    this.area = area;

    // area2 is rebuilt on every setArea call, keeping it in step with area.
    this.area2 = new float[area.length];
    for (int i=0; i<area.length; i++) {
        area2[i] = (float)Math.sqrt(area[i]);
    }
  }

  public void setNormal(Vector3[] normal) {
    this.normal = normal;
  }


  public static final int nint(double x) {
    return (int)Math.round(x);
  }


  final float getDistance(int i, int j) {
    return Vect.distance(centroid[i], centroid[j]);
  }

  final float ar(int i) {
        return area2[i];
  }

  /**
   * With j=0 this returns the shortest edge's 1-based index; with j of 1 or more it returns edge
   * j's rounded length rate.
   */
  final int irate(int j, int i) {
        return edgeLengthRate[i][j];
  }

  /**
   * j is 1-based, which is why one is subtracted before indexing edgeLength.
   */
  final float rleng(int j, int i) {
        return edgeLength[i][j-1];
  }


  /**
   * Makes the stored shortest-edge index 1-based, matching the j-1 in rleng and the 1-based loops
   * in viewfsli8.
   */
  static int indexBase = 1;


  void setupInternals() {
    setupEdgeLength();
    setupEdgeLengthRate();
  }

  void setupEdgeLength() {
    /* step.E.1 */
     edgeLength = new float[surf.nelm][];

    for (int i=0; i<surf.nelm; i++) {
      int n_edge = surf.elm[i].length;
      edgeLength[i] = new float[n_edge];

      for (int j=0; j<n_edge; j++) {
        int ii = j;
        // The modulo closes the polygon, so the last edge runs from the final node back to the
        // first.
        int jj = (j+1)%n_edge;
        edgeLength[i][j] = Vect.distance(surf.nd[surf.elm[i][ii]], surf.nd[surf.elm[i][jj]]);
      }
    }
  }

  void setupEdgeLengthRate() {
    /* step.E.2 */
    edgeLengthRate = new int[surf.nelm][];

    for (int i=0; i<surf.nelm; i++) {
      int n_edge = surf.elm[i].length;
      edgeLengthRate[i] = new int[n_edge+1];

      /* step.B */
      float min = Float.MAX_VALUE;
      int mini = -1;
      for (int j=0; j<n_edge; j++) {
        int ii = j;
        int jj = (j+1)%n_edge;
        float l = edgeLength[i][j];

        // The strict comparison keeps the first of several equally short edges.
        if ( l < min ) {
          min = l;
          mini = j;
        }
      }

      /* step.C */
      int miniA = mini += indexBase;
      edgeLengthRate[i][0] = miniA;

      /* step.D */
      for (int j=0; j<n_edge; j++) {
        int ii = j;
        int jj = (j+1)%n_edge;
        float l = edgeLength[i][j];
        // Since min is the smallest length, every rate is at least 1; e.g. lengths 1.0, 2.6, 1.0,
        // 2.6 give rates 1, 3, 1, 3.
        edgeLengthRate[i][j+1] = Math.round(l/min);
      }
    }
  }


  final float getMinDistance(int i, int j, float max) {
    int[] ii = surf.elm[i];
    int[] jj = surf.elm[j];

    // Distances are compared squared to avoid a sqrt per vertex pair, and max caps the search so
    // the result never exceeds it.
    float distSq = max*max;
    float min = distSq;

    for (int m=0; m<ii.length; m++) {
      Vector3 n = surf.nd[ii[m]];
      for (int k=0; k<jj.length; k++) {
        Vector3 nn = surf.nd[jj[k]];

        float x = nn.x - n.x;
        float y = nn.y - n.y;
        float z = nn.z - n.z;
        float d = x*x + y*y + z*z;
        if (d < min) {
          min = d;
        }
      }
    }
    if (min < distSq) {
      return (float)Math.sqrt(min);
    } else {
      return max;
    }
  }


  public double compute(int i, int j, double simple) {

    // Also returns at once for zero or negative simple values.
    if (simple < errorReductionLimit) {
      simpleReturnCount++;
      return simple;
    }


    float max = Math.max(ar(i), ar(j));
    float dist = getDistance(i,j);
    // Gap in units of the element size, e.g. dist=10 and max=0.5 give 0.95, above the 0.9 default,
    // so simple is returned.
    float ratio = (dist - max)/dist;

    if (ratio > accellLimit) {
      judgedReturnCount++;

      return simple;
    }



    float minDist = getMinDistance(i,j,dist);
    // Uses the closest vertex pair instead of the centroid distance; elements sharing a vertex
    // give minDist 0 and a ratio2 of negative infinity, which selects ns=64.
    float ratio2 = (minDist - max)/minDist;

    if (ratio2 >= simpleVFLimit) {
      judgedReturnCount2++;

      return simple;
    }


   /* step.A.1 */
   float r = rleng(irate(0,j),j) / rleng(irate(0,i),i);


   /* step.A.2 */
   int rateI = 1;
   // r is the shortest edge of j over that of i; the element with the longer shortest edge gets
   // the higher rate, e.g. r=2.4 gives rateI=2 and rateJ=1, while r=0.3 gives rateJ=3.
   int rateJ = nint(1.0/r);
   if (r>1) {
        rateJ = 1;
        rateI = nint(r);
   }


   int ns = 0;
   // The closer the elements are relative to their size, the finer the subdivision, e.g.
   // ratio2=0.6 gives ns=4.
   if (ratio2>=0.8d)
      ns = 2;
   else if (ratio2>=0.5)
      ns = 4;
   else if (ratio2>=0.25)
      ns = 8;
   else if (ratio2>=0)
      ns = 16;
   else if (ratio2>=-2)
      ns = 32;
   else
      ns = 64;

   double ret;
   {
     // Only the detailed integration is timed, feeding getComputationSec.
     long c = System.currentTimeMillis();
     ret = viewfsli8(i,j,ns,rateI,rateJ);
     long c2 = System.currentTimeMillis();
     computationTimeSum += c2 - c;
   }

   detailedComputationCount++;

    return ret;
  }




/** Approximates the view factor from the centroids, normals and area of the two elements.
 */
  public final double simpleVF(int i, int j) {
    double a1 = area[i];
    double a2 = area[j];
    double dx = centroid[j].x - centroid[i].x;
    double dy = centroid[j].y - centroid[i].y;
    double dz = centroid[j].z - centroid[i].z;
    Vector3 n1 = normal[i];
    Vector3 n2 = normal[j];
    // ex and ey are the projections of the centroid offset onto each normal; with unit normals,
    // ex/r and -ey/r are the two cosines.
    double ex = n1.x*dx + n1.y*dy + n1.z*dz;
    double ey = n2.x*dx + n2.y*dy + n2.z*dz;

    double r2 = dx*dx + dy*dy + dz*dz;
    // This is cos1*cos2*A2/(pi*r^2), written as -ex*ey over r^4; coincident centroids make r2
    // zero.
    double f = -a2 * ex * ey / (r2*r2*Math.PI);
    return f;
  }



  /* View factor by the contour integral over the edges of both elements,
     each edge split into ns*rate*irate segments. */
  public double viewfsli8(int i, int j, int ns, int rateI, int rateJ){

    Surf s = getSurf();
    int[][] elm = s.elm;
    Vector3[] nd = s.nd;

    double f;

    int n_edge = elm[i].length;
    int n_edge2 = elm[j].length;

    /*  integration length          */
    double rvlenI[][] = new double[n_edge][3];
    double rvlenJ[][] = new double[n_edge2][3];

    f = 0.0;
    /* *****************************/
    /*  start integration          */
    for (int iCount=1; iCount<=n_edge; iCount++){
      // Wraps to the first node, e.g. with four edges iCount=4 gives iCountA=1.
      int iCountA = iCount%n_edge+1;

      // Edges longer than the shortest edge get proportionally more segments, so segment lengths
      // stay roughly equal across the element.
      int nzI = ns*rateI*irate(iCount,i);
      Vector3 nd_i = nd[elm[i][iCount-1]];
      Vector3 nd_iA = nd[elm[i][iCountA-1]];
      rvlenI[iCount-1][0] = (nd_iA.x-nd_i.x) / nzI;
      rvlenI[iCount-1][1] = (nd_iA.y-nd_i.y) / nzI;
      rvlenI[iCount-1][2] = (nd_iA.z-nd_i.z) / nzI;

      for (int jCount=1; jCount<=n_edge2; jCount++){
        int jCountA = jCount%n_edge2+1;

        int nzJ = ns*rateJ*irate(jCount,j);
        Vector3 nd_j = nd[elm[j][jCount-1]];
        Vector3 nd_jA = nd[elm[j][jCountA-1]];
        rvlenJ[jCount-1][0] = (nd_jA.x-nd_j.x) / nzJ;
        rvlenJ[jCount-1][1] = (nd_jA.y-nd_j.y) / nzJ;
        rvlenJ[jCount-1][2] = (nd_jA.z-nd_j.z) / nzJ;

        // Dot product of the two segment vectors, constant over the whole edge pair, so it is
        // computed once outside the inner loops.
        double dp = (
          rvlenI[iCount-1][0] * rvlenJ[jCount-1][0] +
          rvlenI[iCount-1][1] * rvlenJ[jCount-1][1] +
          rvlenI[iCount-1][2] * rvlenJ[jCount-1][2]);

        /* ---- double Gauss fomulae ---------------*/
        for (int ii=1; ii<=nzI; ii++){
          /*evaluate position where a component
            pf integration position           */
          double ri = nd_i.x + rvlenI[iCount-1][0]*(2*ii-1)*0.5;
          // Points are segment midpoints: (2*ii-1)*0.5 steps half a segment, then a whole segment
          // at a time.
          double rj = nd_i.y + rvlenI[iCount-1][1]*(2*ii-1)*0.5;
          double rk = nd_i.z + rvlenI[iCount-1][2]*(2*ii-1)*0.5;

          for (int jj=1; jj<=nzJ; jj++){
             double rl = nd_j.x + rvlenJ[jCount-1][0]*(2*jj-1)*0.5;
             double rm = nd_j.y + rvlenJ[jCount-1][1]*(2*jj-1)*0.5;
             double rn = nd_j.z + rvlenJ[jCount-1][2]*(2*jj-1)*0.5;

             // VFを計算
             double dx = ri-rl;
             double dy = rj-rm;
             double dz = rk-rn;
             double dis = Math.sqrt(dx*dx + dy*dy + dz*dz);
             // Clamps the distance before the logarithm so that coincident midpoints, as on shared
             // edges, give a finite value instead of negative infinity.
             if (dis < 1.0e-20) {
               dis = 1.0e-20;   // 距離が0の場合
             }
             // Summing ln(r) times the segment dot product over both contours approximates the
             // double line integral, which the division by 2*pi*area[i] turns into the view
             // factor.
             double vf = Math.log(dis);

             // 寄与を加算
             f += dp*vf;
            }
          }
        }
      }

      // 最後に面積で規格化
      f /= 2.0*Math.PI*area[i];

      return f;
   }

}
