package agc.geoms.clipper;

/**
 * Base for clipping a polygon against a fixed unit shape; subclasses fill bx/by with the clipped
 * outline in computeProduct.
 */
public abstract class Clipper {
  private static final boolean debug = false;

  /**
   * Capacity of bx/by; addNode writes past it with no check, so a clipped result with more
   * vertices throws ArrayIndexOutOfBoundsException.
   */
  static int MAX_VERTES_GENERATED = 32;
  
  boolean outToIn_flag;

  protected int firstCross;
  protected int lastCross;

  protected float[]      xx, yy;
  protected int          nnd;
  protected float        xmin, ymin, xmax, ymax;

  protected int[]        flag;

  /** length is  MAX_VERTES_GENERATED. */
  protected float[] bx = new float[MAX_VERTES_GENERATED], by = new float[MAX_VERTES_GENERATED];
  protected int nb;

  protected boolean  reverseFlag = false;

  public Clipper() {}
  
  public Clipper(float[] x, float[] y, int nd) {
    set2DData(x, y, nd);
  }

  public void setReverseFlag(boolean flag) {
    reverseFlag = flag;
  }

  /**
   * With reverseFlag set the nodes are copied in reverse order; otherwise the caller's arrays are
   * kept and later changes to them show through. flag and the bounds are rebuilt on each call.
   */
  public void set2DData(float[] x, float[] y, int nd) {
    if(reverseFlag) {
      // reverse the order of the nodes.
      xx = new float[nd];
      yy = new float[nd];
      for(int i=0 ; i < nd ; i++) {
        xx[i] = x[(nd - 1) - i];
        yy[i] = y[(nd - 1) - i];
      }
    } else {
      xx = x;
      yy = y;
    }
    // Only the first nd entries are read, so the arrays may be longer than nd.
    nnd = nd;

    flag = new int[nnd];
    computeMinmax();
  }

  public abstract void computeProduct();

  /**
   * With nnd of zero the bounds stay at the sentinels, xmax below xmin, and excludedByMinmaxCheck
   * then reports the polygon as excluded.
   */
  private void computeMinmax() {
    xmin = Float.MAX_VALUE;
    xmax = -Float.MAX_VALUE;
    ymin = Float.MAX_VALUE;
    ymax = -Float.MAX_VALUE;

    for(int i = 0; i < nnd; i++) {
      if(xx[i] > xmax)
        xmax = xx[i];
      if(xx[i] < xmin)
        xmin = xx[i];
      if(yy[i] > ymax)
        ymax = yy[i];
      if(yy[i] < ymin)
        ymin = yy[i];
    }
  }

  public final float[] getBx() {
    return bx;
  }

  public final float[] getBy() {
    return by;
  }

  public final int getNb() {
    return nb;
  }



  /**
   * True when the bounding box cannot overlap the open unit square; touching an edge, e.g. xmax
   * equal to 0, counts as excluded.
   */
  protected final boolean excludedByMinmaxCheck() {
    if(xmax <= 0F) {
      return true;
    }
    if(xmin >= 1F) {
      return true;
    }
    if(ymax <= 0F) {
      return true;
    }
    if(ymin >= 1F) {
      return true;
    }
    return false;
  }

  public final boolean contains(double x, double y) {
    if(contains(x, y, xmin, ymin, xmax, ymax) && contains(x, y, xx, yy, nnd)) {
      return true;
    } else {
      return false;
    }
  }





  /**
   * Strict comparisons, so a point on the box border is outside.
   */
  public static final boolean contains(double x0, double y0, double xmin, double ymin, double xmax, double ymax) {
    if(x0 <= xmin)
      return false;
    if(y0 <= ymin)
      return false;
    if(x0 >= xmax)
      return false;
    if(y0 >= ymax)
      return false;
    return true;
  }

  /**
   * Checks if the indicated polygon contains the point (x0,y0) by counting the crossings
   * of its sections with the ray from the point in +x direction.
   *
   * @return true if the indicated point is contained.
   */

  public static final boolean contains(double x0, double y0, float[] xx, float[] yy, int nnd) {
    double rx, ry;
    int crossings = 0;
    float ys1 = 0F;        // y ordinate of the node before a node lying on the ray

    // skip the leading nodes lying on the ray
    int sec = 0;
    // Starting on a node off the ray keeps ys1 meaningful when the first node on the ray is met.
    // If every node lies on the ray, sec ends at nnd and the first modulo brings it back to 0.
    while(sec < nnd && yy[sec] == y0) {
      sec++;
    }
    int secOld = sec;

    for(int i = 0; i < nnd; i++) {
      // do every section and by this increment sec !!!
      sec = (secOld + 1) % nnd; // get next section
      float xsSectDelta = xx[sec] - xx[secOld];
      float ysSectDelta = yy[sec] - yy[secOld];

      if(ysSectDelta != 0) {
        // if section isn't horizontal
        rx = x0 - xx[secOld];
        ry = y0 - yy[secOld];
        // get the delta x- and delta y-coordinate of this point viewed from the first point of
        // this section
        if(yy[sec] == y0 && xx[sec] >= x0)
          // the end node lies on the ray: remember where the section comes from
          ys1 = yy[secOld];
        if(yy[secOld] == y0 && xx[secOld] >= x0)
          if((ys1 > y0) != (yy[sec] > y0))
            // the ray passes through the start node and is counted by both sections
            // ==> count it only once
            crossings--;

        // c is the fraction along the section where it reaches y0; a section crosses only if that
        // point is at or right of x0. Example: section (0,0)-(2,2) with point (0.5,1) gives c =
        // 0.5, crossing x 1 >= 0.5.
        double c = ry / ysSectDelta;
        if(c >= 0 && c <= 1 && (c * xsSectDelta) >= rx)
          // the section crosses the ray
          crossings++;
      }
      secOld = sec;
    }
    if(crossings % 2 == 0) { // even
      return false;
    }
    return true;
  }





  /**
   * Both slopes are measured from node2. If (x0,y0) is straight above or below node2 (dx is 0) the
   * answer is false, and a slope of 0 toward the point always returns true.
   */
  protected boolean isOverThePoint(int node1, int node2, float x0, float y0) {
    float xs1 = xx[node2];
    float ys1 = yy[node2];
    float xs2 = xx[node1];
    float ys2 = yy[node1];

    // compare the slope towards (x0,y0) with the slope of the section, both seen from node2
    float dx = x0 - xs1;
    if(dx == 0) {
      return false;
    }
    float slope1 = (y0 - ys1) / dx;
    float slope2 = (ys2 - ys1) / (xs2 - xs1);
    if(slope1 == 0) {
      return true;
    }
    if(slope1 > 0) {
      if(slope2 > slope1) {
        return true;
      }
    } else {
      if(slope2 < slope1) {
        return true;
      }
    }
    return false;
  }

  /**
   * Fraction along node1->node2 where x reaches the given value. Returns 999 as a "no crossing"
   * marker for a vertical section or when the crossing's y lies outside [0,1]; callers keep only
   * values in [0,1).
   */
  protected final float getCrossAlpha_x(int node1, int node2, float x) {
    float xDelta = xx[node2] - xx[node1];
    if(xDelta == 0) {
      return 999;
    }

    float a = (x - xx[node1]) / xDelta;

    float y = yy[node1] + a * (yy[node2] - yy[node1]);
    if(y < 0 || y > 1) {
      a = 999;
    }
    return a;
  }

  /**
   * Mirror of getCrossAlpha_x for a horizontal line; 999 marks a horizontal section or a crossing
   * whose x lies outside [0,1].
   */
  protected final float getCrossAlpha_y(int node1, int node2, float y) {
    float yDelta = yy[node2] - yy[node1];
    if(yDelta == 0) {
      return 999;
    }

    float a = (y - yy[node1]) / yDelta;

    float x = xx[node1] + a * (xx[node2] - xx[node1]);
    if(x < 0 || x > 1) {
      a = 999;
    }
    return a;
  }

  //***********************************************************************
  protected float lastX=-1, lastY=-1;
  protected final void deleteAllNodes() {
    lastX=-1;
    lastY=-1;
    nb = 0;
  }

  /**
   * Drops a point equal to the one before or to the first stored point, so the closing vertex is
   * not duplicated.
   */
  protected final void addNode(float x, float y) {
    if(lastX == x && lastY == y) {
      // same point ===> do not add.
      return;
    }
    if(nb > 0 && bx[0] == x && by[0] == y) {
      // same point ===> do not add.
      return;
    }
    bx[nb] = x;
    by[nb] = y;
    nb++;

    lastX=x;
    lastY=y;
  }

  protected final void addNode(int node) {
    addNode(xx[node], yy[node]);
  }

  /**
   * The caller must ensure the section is not vertical, or alpha becomes NaN or infinite.
   */
  protected final void addNodeAt_X(int node1, int node2, float x) {
    float alpha =(x - xx[node1])/(xx[node2] - xx[node1]);
    addNode(x, yy[node1] + (yy[node2] - yy[node1])*alpha);
  }

  protected final void addNodeAt_Y(int node1, int node2, float y) {
    float alpha =(y - yy[node1])/(yy[node2] - yy[node1]);
    addNode(xx[node1] + (xx[node2] - xx[node1])*alpha, y);
  }



}
