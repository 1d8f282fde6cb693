/*
 * Clips a polygon against the unit triangle (0,0), (1,0), (0,1) with the same edge walk as the
 * square clipper, writing the outline into the inherited output buffer. Regions add OUT_03 for
 * points inside the unit square but beyond x+y=1, and the three crossing sides are x=0, y=0 and
 * x+y=1. Exits are recorded, corners between an exit and the next entry are inserted in triangle
 * order, and a polygon with no crossings yields the whole triangle if it contains (0,0).
 */
package agc.geoms.clipper;

/**
 * The unit shape is: <br>
 * <pre>
 * (0,0) => (1,0) => (0,1)
 * </pre>
 */
public class TriangleClipper extends Clipper {

  private static final boolean debug = false;

  static final int     OUT_22  = 0;
  static final int     OUT_02  = 1;
  static final int     OUT_12  = 2;
  static final int     OUT_10  = 3;
  static final int     OUT_11  = 4;
  static final int     OUT_01  = 5;
  static final int     OUT_21  = 6;
  static final int     OUT_20  = 7;
  static final int     IN  = 8;
  static final int     OUT_03  = 9;
  
  // Square/Tri
  final static int     X0      = 0;
  /**
   * Side indices, X0 above included: X0 is x=0, Y0 is y=0, XY is x+y=1; they index the alpha array
   * and the corner walk.
   */
  final static int     Y0      = 1;
  final static int     XY      = 2;
  final static int     NUM_VERTS= 3;

  //*****************************************************************************************************

  public TriangleClipper() {
    super();
  }

  public TriangleClipper(float[] x, float[] y, int nd) {
    super(x,y,nd);
  }

  //--------------------------------------------------------------------------

  protected void setNodeFlag() {
    //**** calculating flag for the Nodes ****
    for(int i = 0; i < nnd; i++) {
      flag[i] = getSectionAt(xx[i], yy[i]);
    }
  }

  private static int getSectionAt(float x, float y) {
    if(x < 0) {
      if(y < 0) {
        return OUT_22;

      }
      if(y > 1) {
        return OUT_21;

      }
      return OUT_20;

    } else if(x > 1) {
      if(y < 0) {
        return OUT_12;

      }
      if(y > 1) {
        return OUT_11;

      }
      return OUT_10;

    }

    if(y < 0) {
      return OUT_02;
    }
    if(y > 1) {
      return OUT_01;
    }
    // Reached only with x and y both in [0,1], so this splits the unit square along its diagonal;
    // points on x+y=1 stay IN.
    if(x+y > 1) {
      return OUT_03;
    }
    return IN;
  }

  final int[] getCrossPosPair(int node1, int node2) {
    float a[]   =  new float[NUM_VERTS];
    a[X0] = getCrossAlpha_x(node1, node2, 0);
    a[Y0] = getCrossAlpha_y(node1, node2, 0);
    a[XY] = getCrossAlpha_xy(node1, node2); // x+y=1

    float min=1;
    int minIndex=-1;
    for(int i = 0; i < a.length; i++) {
      if(0 <= a[i] && a[i] < min) {
        min   =  a[i];
        minIndex=i;
      }
    }

    float min2 = 1;
    int min2Index = -1;
    for(int i = 0; i < a.length; i++) {
      if(i != minIndex && 0 <= a[i] && a[i] < min2) {
        min2=a[i];
        min2Index=i;
      }
    }

    if(minIndex == -1 || min2Index == -1) {
      return null;
    }

    return new int[] { minIndex, min2Index };
  }

  /**
   * Alpha of the crossing of the section with the line x+y=1.
   */
  final float getCrossAlpha_xy(int node1, int node2) {
    //x+y = 1
    float c0 = xx[node1]-1+yy[node1];
    // c0 and the node2 value measure x+y-1 at each end, so the line is met where c0+dc*a=0.
    // Example: (0,0) to (1,1) gives c0=-1, dc=2, a=0.5, at (0.5,0.5).
    float dc = xx[node2]-1+yy[node2] - c0;
    // c0 + dc*a = 0
    if(dc == 0) {
      return 999;
    }
    float a = -c0/dc;

    float y = yy[node1] + a * (yy[node2] - yy[node1]);
    // A crossing with y outside [0,1] lies beyond the ends of the x+y=1 side and is rejected with
    // 999.
    if(y < 0 || y > 1) {
      a = 999;
    }
    return a;
  }

  /**
   * Adds the crossing of the section with the line x+y=1.
   */
  final void addNodeAt_XY(int node1, int node2) {
    //x+y = 1
    float c0 = xx[node1]-1+yy[node1];
    float dc = xx[node2]-1+yy[node2] - c0;
    // c0 + dc*a = 0
    float a = -c0/dc;
    
    // Interpolating both coordinates at a puts the added point on x+y=1.
    addNode(xx[node1] + a*(xx[node2] - xx[node1]) , yy[node1] + a*(yy[node2] - yy[node1]));
  }

  //-----------------------------------------------------------------------------

  final void fillRestOfVerts(int node2) {
    // Corners map X0 to (0,0), Y0 to (1,0), XY to (0,1). Example: exit on XY (2), entry on Y0 (1)
    // gives n=(1+3-2)%3=2, adding (0,1) then (0,0).
    int    n=(node2+NUM_VERTS-lastCross)%NUM_VERTS;
    int node=lastCross;
    for(int i=0; i < n; i++) {
      switch(node) {
      case (X0):
        addNode(0, 0);
        break;
      case (Y0):
        addNode(1, 0);
        break;
      case (XY):
        addNode(0, 1);
        break;
      }
      node=(node+1)%NUM_VERTS;
    }
  }

  private final void addNodeAt(int crossPos, int node1,int node2) {

    if(!outToIn_flag) {
      lastCross=crossPos;
    } else {
      if(lastCross == -1) {
        if(firstCross == -1) {
          firstCross=crossPos;
        }
      } else {
        fillRestOfVerts(crossPos);
      }
    }

    switch(crossPos) {
    case (X0):
      addNodeAt_X(node1,node2, 0F);
      break;
    case (Y0):
      addNodeAt_Y(node1,node2, 0F);
      break;
    case (XY):
      addNodeAt_XY(node1,node2);
      break;
    // Any other index throws, as the triangle has only three sides.
    default: throw new RuntimeException("Bug!");
    }
  }

  //--------------------------------------------------------------------------

  public void computeProduct() {
    deleteAllNodes();

    // The box test is the unit square's, so shapes beyond x+y=1 but inside the square pass it and
    // are sorted out by the region flags.
    if(excludedByMinmaxCheck()) {
      return;
    }
    setNodeFlag();

    firstCross  = -1;
    lastCross = -1;
    
    int node1 = nnd - 1;
    int section1 = flag[node1];

    for(int node2 = 0; node2 < nnd; node2++) {

      if(section1 == IN) {
        // node1 = inner point
        outToIn_flag = false;
        switch(flag[node2]) {
        case OUT_22:
          if(isOverThePoint(node2, node1, 0, 0)) {
            addNodeAt(Y0, node2,node1);
            break;
          }
          addNodeAt(X0,node2,node1);
          break;

        case OUT_20:
          addNodeAt(X0,node2,node1);
          break;

        case OUT_21:
          // Near corner (0,1), the slope test picks between x+y=1 and x=0.
          if(isOverThePoint(node2, node1, 0, 1)) {
            addNodeAt(XY, node2,node1);
            break;
          }
          addNodeAt(X0,node2,node1);
          break;

        // These regions all have x+y>1 while x and y stay at or above 0, so an edge from an inner
        // node leaves through x+y=1.
        case OUT_10: case OUT_11: case OUT_01:
        case OUT_03:
          addNodeAt(XY, node2,node1);
          break;
        case OUT_12:
          // Near corner (1,0), the slope test picks between y=0 and x+y=1.
          if(isOverThePoint(node2, node1, 1, 0)) {
            addNodeAt(Y0, node2,node1);
            break;
          }
          addNodeAt(XY, node2,node1);
          break;
        case OUT_02:
          addNodeAt(Y0,node2,node1);
          break;
        case IN:
          addNode(node2);
          break;
        }
      } else if(flag[node2] == IN) {
        outToIn_flag   = true;

        switch(section1) {
        case OUT_22:
          if(isOverThePoint(node1, node2, 0, 0)) {
            addNodeAt(Y0, node2,node1);
            break;
          }
          addNodeAt(X0,node2,node1);
          break;

        case OUT_20:
          addNodeAt(X0,node2,node1);
          break;

        case OUT_21:
          if(isOverThePoint(node1, node2, 0, 1)) {
            addNodeAt(XY, node2,node1);
            break;
          }
          addNodeAt(X0,node2,node1);
          break;

        case OUT_10: case OUT_11: case OUT_01:
        case OUT_03:
          addNodeAt(XY, node2,node1);
          break;
        case OUT_12:
          if(isOverThePoint(node1, node2, 1, 0)) {
            addNodeAt(Y0,node2,node1);
            break;
          }
          addNodeAt(XY,node2,node1);
          break;
        case OUT_02:
          addNodeAt(Y0,node2,node1);
          break;
        }

        //*** inside "node2" ***
        addNode(node2);

      } else { // both nodes outside
        // An outer-to-outer edge can cross the triangle, giving an entry then an exit.
        int[] crossPosPair = getCrossPosPair(node1, node2);
        if(crossPosPair != null) {
          //*** outside -> outside
          outToIn_flag = true;
          addNodeAt(crossPosPair[0], node1, node2);
          outToIn_flag = false;
          addNodeAt(crossPosPair[1], node1, node2);
        }
      } 

      //*** Take node2 as the next polynode in the loop
      section1           = flag[node2];
      node1         = node2;
    }

    // Closes the outline as in the square clipper: only when the last node is outside can the
    // first entry lack its corners.
    if(section1 != IN) {
      // ** check for out-out polygon ***
      if(lastCross == -1 && firstCross == -1) {
        // With no side crossed, containing corner (0,0) decides between the whole triangle and
        // nothing.
        if(contains(0, 0)) {
          addNode(0F, 0F);
          addNode(1F, 0F);
          addNode(0F, 1F);
        }
      } else {
        fillRestOfVerts(firstCross);
      }
    }
  }

}
