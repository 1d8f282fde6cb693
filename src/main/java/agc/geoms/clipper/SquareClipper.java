/*
 * Clips a polygon against the unit square and writes the clipped outline into the inherited output
 * buffer. After set2DData, computeProduct tags each node with its region, then walks every edge,
 * starting with the closing one, and emits inner nodes and the points where edges cross the
 * square's sides. Each exit side is remembered, and at the next entry the square corners passed
 * between the two are inserted in the square's own order. A polygon that crosses no side but
 * contains (0,0) yields the four corners.
 */
package agc.geoms.clipper;

/**
 * The unit shape is: <br>
 * <pre>
 * (0,0) => (1,0) => (1,1) => (0,1)
 * </pre>
 */
public class SquareClipper extends Clipper {

  private static final boolean debug = false;

  /**
   * Region codes: the first digit gives x and the second y, where 2 means below 0, 1 means above 1
   * and 0 means within [0,1].
   */
  static final int     OUT_22  = 0;
  static final int     OUT_02  = 1;
  static final int     OUT_12  = 2;
  static final int     OUT_10  = 3;
  static final int     OUT_11  = 4;
  static final int     OUT_01  = 5;
  static final int     OUT_21  = 6;
  static final int     OUT_20  = 7;
  @SuppressWarnings("unused")
  static final int     OUT_03  = 10;
  static final int     IN  = 8;

  // Square/Tri
  static final int     X0      = 0;
  /**
   * Side indices, X0 above included: X0 is x=0, Y0 is y=0, X1 is x=1, Y1 is y=1; they index
   * getCrossPosPair's alpha array and the corner walk in fillRestOfVerts.
   */
  static final int     Y0      = 1;
  static final int     X1      = 2;
  static final int     Y1      = 3;
  static final int     NUM_VERTS = 4;

  //**********************************************************************************************

  static SquareClipper defaultClipper=new SquareClipper();
  /**
   * One shared instance, empty until set2DData is called; every caller reads and overwrites the
   * same node and output arrays.
   */
  public static Clipper getDefaultClipper() {
    return defaultClipper;
  }

  //**********************************************************************************************

  public SquareClipper() {}

  public SquareClipper(float[] x, float[] y, int nd) {
    set2DData(x, y, nd);
  }

  private void setNodeFlag() {
    //**** calculating flag for the Nodes ****
    for(int i = 0; i < nnd; i++) {
      flag[i] = getSectionAt(xx[i], yy[i]);
    }
  }

  private static int getSectionAt(float x, float y) {
    // Points exactly on a side, such as x=0 or y=1, fall through to IN.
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
    return IN;
  }

  private int[] getCrossPosPair(int node1, int node2) {
    // Each entry is the edge parameter (0 at node1, 1 at node2) where the edge meets that side
    // line, or 999 when parallel or met outside the square. Example: (-1,0.5) to (2,0.5) gives
    // X0=1/3, X1=2/3 and 999 for both y sides.
    float a[]   =  new float[4];
    a[X0] = getCrossAlpha_x(node1, node2, 0);
    a[Y0] = getCrossAlpha_y(node1, node2, 0);
    a[X1] = getCrossAlpha_x(node1, node2, 1);
    a[Y1] = getCrossAlpha_y(node1, node2, 1);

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

    // Fewer than two crossings in [0,1) adds nothing; otherwise the smaller alpha is the entry and
    // the other the exit.
    if(minIndex == -1 || min2Index == -1) {
      return null;
    }

    return new int[] { minIndex, min2Index };
  }

  protected void fillRestOfVerts(int node2) {
    // Counts the corners passed going round the square from the last exit side to the given entry
    // side, adding the corner at the end of each side. Example: exit on X1 (2), entry on X0 (0)
    // gives n=(0+4-2)%4=2, adding (1,1) then (0,1).
    int    n=(node2+NUM_VERTS-lastCross)%NUM_VERTS;
    int node=lastCross;
    for(int i=0; i < n; i++) {
      switch(node) {
      case (X0):
        addNode(0F, 0F);
        break;
      case (Y0):
        addNode(1F, 0F);
        break;
      case (X1):
        addNode(1F, 1F);
        break;
      case (Y1):
        addNode(0F, 1F);
        break;
      }
      node=(node+1)%NUM_VERTS;
    }
  }

  private final void addNodeAt(int crossPos, int node1,int node2) {

    // An exit records its side; an entry fills corners from the previous exit, or, before any
    // exit, is kept in firstCross for closing at the end.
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
    case (X1):
      addNodeAt_X(node1,node2, 1F);
      break;
    case (Y1):
      addNodeAt_Y(node1,node2, 1F);
      break;
    }
  }


  @Override
  public void computeProduct() {
    deleteAllNodes();

    if(excludedByMinmaxCheck())
      return;

    setNodeFlag();

    firstCross  = -1;
    lastCross = -1;

    // Starting node1 at the last node makes the first step handle the closing edge to node 0.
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
          if(isOverThePoint(node2, node1, 0, 1)) {
            addNodeAt(Y1, node2,node1);
            break;
          }
          addNodeAt(X0,node2,node1);
          break;

        case OUT_10:
          addNodeAt(X1, node2,node1);
          break;
        case OUT_11:
          if(isOverThePoint(node2, node1, 1, 1)) {
            addNodeAt(Y1,node2,node1);
            break;
          }
          addNodeAt(X1, node2,node1);
          break;
        case OUT_12:
          if(isOverThePoint(node2, node1, 1, 0)) {
            addNodeAt(Y0, node2,node1);
            break;
          }
          addNodeAt(X1, node2,node1);
          break;
        case OUT_02:
          addNodeAt(Y0, node2,node1);
          break;
        case OUT_01:
          addNodeAt(Y1,node2,node1);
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
            addNodeAt(Y1, node2,node1);
            break;
          }
          addNodeAt(X0,node2,node1);
          break;

        case OUT_10:
          addNodeAt(X1, node2,node1);
          break;
        case OUT_11:
          if(isOverThePoint(node1, node2, 1, 1)) {
            addNodeAt(Y1,node2,node1);
            break;
          }
          addNodeAt(X1, node2,node1);
          break;
        case OUT_12:
          if(isOverThePoint(node1, node2, 1, 0)) {
            addNodeAt(Y0,node2,node1);
            break;
          }
          addNodeAt(X1,node2,node1);
          break;
        case OUT_02:
          addNodeAt(Y0, node2,node1);
          break;
        case OUT_01:
          addNodeAt(Y1,node2,node1);
          break;
        }

        //*** inside "node2" ***
        addNode(node2);

      } else { // both nodes outside
        // An edge between two outer nodes can still pass through the square, giving an entry then
        // an exit.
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

    // If the last node is inside, the walk began inside, so every entry followed an exit and
    // already got its corners; otherwise the first entry was only stored, and its corners from the
    // last exit are added now.
    if(section1 != IN) {
      // ** check for out-out polygon ***
      if(lastCross == -1 && firstCross == -1) {
        // With no side crossed, containing corner (0,0) decides between the whole square and
        // nothing.
        if(contains(0, 0)) {
          addNode(0F, 0F);
          addNode(1F, 0F);
          addNode(1F, 1F);
          addNode(0F, 1F);
        }
      } else {
        fillRestOfVerts(firstCross);
      }
    }
  }

  static float x[] = { 1.977F, 0.38F, 2.62F, 4.2177F };
  static float y[] = { 0.764F, 0.764F,-1.806F,-1.806F};

  public static void main(String[] args) {
    // Clips a fixed sample quadrilateral; the result stays in the output buffer.
    SquareClipper sc=new SquareClipper(x,y,x.length);
    sc.computeProduct();
  }

}
