package agc.gui.g3d;

import java.awt.Dimension;
import java.io.Serializable;

import std.basic.NodeSharing;
import std.basic.SharedNodes;
import std.basic.Vect4;
import std.basic.Vector4;

/**
 * Clips polygons against a box in homogeneous coordinates. clipBox holds the minimum x, y, z
 * bounds at indices 0 to 2 and the maximum bounds at indices 3 to 5, the same numbering the plane
 * types and the cc counters use.
 */
public class Clipper implements Serializable
{
   /**
   Mask's used by checkPolygonAt() method. Values can be one of:
   <ul>
   <li><code>NO_CLIP</code> - a polygon does not intersect clipping planes
   <li><code>CLIP_ALL</code> - all the polygon nodes are outside of the visible volume
   <li><code>CLIP_PARTIALY</code> a polygon intersects some clipping planes
   </ul>
   <p><b>Note:</b> if <code>currentCondition == CLIP_ALL</code> you do not need
   to call clipPolygonAt()
   */
   private static final boolean debug = false;
   public static final int NO_CLIP = 0;
   public static final int CLIP_PARTIALY = 1;
   public static final int CLIP_ALL = 2;

   // A visible volume boundaries to be used for clipping
   private static final float XRANGE = 0.99F;
   private static final float YRANGE = 0.99F;
   private static final float ZRANGE = 0.99F;
   /**
    * The z minimum of -1e30 leaves the near side effectively open. The z maximum sits just below
    * z0, so z0 - z stays positive for every vertex the z-max plane keeps.
    */
   private float clipBox[] = {-XRANGE, -YRANGE, -1.e30F, XRANGE, YRANGE, 3.6946802F}; // Bounding volume

   public boolean perspective = true;
   /**
    * Eye distance for the perspective intersection formulas. There a vertex projects to x*z0/(z0 -
    * z).
    */
   private static final float z0 = 3.732F;       // 2.F + sqrt(3.F)

   // Node masks corresponding to a clipping boundary
   private static final int XMIN = 0x0001;
   private static final int YMIN = 0x0002;
   private static final int ZMIN = 0x0004;
   private static final int XMAX = 0x0010;
   private static final int YMAX = 0x0020;
   private static final int ZMAX = 0x0040;

   Vector4 [] tnd;
   /**
    * One mask per node, built by checkNodes() and read by checkPolygonAt(). Each set bit names a
    * plane the node lies outside.
    */
   int [] ndClipFlag;               // Clip flags for polygon nodes
   boolean clippedNodeFound;       // Polygon has some node outside of bounding box

   NodeSharing ndSharing;           // Parallel processing only
   int ndOffset;                   // First node index in current set
   int ndItems;                    // Number of nodes in current set
   /**
    * A value of 0 or more means node sharing is active. checkPolygonAt() then scans node flags
    * even when this instance found no clipped node itself.
    */
   int ndsSegNum = -1;             // Invalid segment number by default

   int nelm;                       // Total number of polygons
   int [][] elm;                   // Array of arrays of nodes


   //                Return values of the checkPolygonAt()
   int currentCondition;           // Mask= {NO_CLIP, CLIP_ALL, CLIP_PARTIALY}

   //            Results of the last clipPolygonAt(int poli)
   int currentNumClippedVerts;     // Number of clipped vertices
   Vector4 [] currentClippedVerts; // Array of clipped vertices
   //
   private int cc[] = new int[6];  // Counts clipped nodes for given planes
   
   // An order used to perform the clipping
   private static final int [] clipOrder=
      {5, 1, 4, 0, 3};
   
   //         Buffers used to perform the clipping
   private Vector4 [] vertBuf1;
   private Vector4 [] vertBuf2;

   /**
   Creates a Clipper object.
   @param ndItems - Number of nodes
   @param tnd - An array of <code>Vector4</code>s, having transformed
   spatial coordinates
   @param nelm - Total number of polygons
   @param elm - An array of arrays of nodes; the i-th array contains indecies corresponding
   to the polygon nodes
   @param ndClipFlag - Clip flags of the nodes used to perform clipping
   */
   public Clipper(int ndItems, Vector4[] tnd, int nelm, int[][]elm, int [] ndClipFlag)
   {
     this.ndItems = ndItems;
     this.ndOffset = 0;
     this.tnd = tnd;
     this.nelm = nelm;
     this.elm = elm;
     this.ndClipFlag = ndClipFlag;
   }
   
   /**
   Creates a Clipper object.
   @param ndSharing - An object which shares nodes between parallel threads
   @param nelm - Total number of polygons
   @param elm - An array of arrays of nodes. The i-th array contains indecies corresponding
   to the polygon nodes
   */
   public Clipper(NodeSharing ndSharing, int nelm, int [][] elm)
   {
     this.ndSharing = ndSharing;
     this.ndItems = ndSharing.getItems();
     this.ndOffset = ndSharing.getOffset();
     this.tnd = ndSharing.getSharedNodes().getTrans4();
     this.ndsSegNum = ndSharing.getSegmentNumber();
     this.nelm = nelm;
     this.elm = elm;
     this.ndClipFlag = ndSharing.getSharedNodes().getClip();
   }
   /**
   Checks nodes in the current set to find out
   that they are outside of the bounding volume.
   */
   public void checkNodes()
   {
      clippedNodeFound = false; // Assume no clipped nodes

      if(ndSharing != null)
      {
         SharedNodes sharedNodes = ndSharing.getSharedNodes();
         for(int i=ndOffset; i<ndOffset + ndItems; i++)
         {
            if(sharedNodes.isMemberOf(ndsSegNum, i))
            {
               Vector4 n = tnd[i];                       // get transformed node
               int mask = 0;
               // z is compared without w, while x and y are compared against bound*w. Multiplying
               // by w avoids a division per node, and the result matches x/w only while w > 0.
               if(n.z>clipBox[5]) mask |= ZMAX;               // check bound z
               if(n.x<clipBox[0]*n.w) mask |= XMIN;           // check bound xmin
               if(n.y<clipBox[1]*n.w) mask |= YMIN;           // check bound ymin
               if(n.x>clipBox[3]*n.w) mask |= XMAX;           // check bound xmax
               if(n.y>clipBox[4]*n.w) mask |= YMAX;           // check bound ymax

               ndClipFlag[i] = mask;
               clippedNodeFound |= (mask != 0);
            }
         }
      }
      else
      {
         // Below is an algorithm without regard for sharing nodes:
         for(int i=ndOffset; i<ndItems; i++)
         {
            Vector4 n = tnd[i];                       // get transformed node
            int mask = 0;
            if(n.z>clipBox[5]) mask |= ZMAX;               // check bound z
            if(n.x<clipBox[0]*n.w) mask |= XMIN;           // check bound xmin
            if(n.y<clipBox[1]*n.w) mask |= YMIN;           // check bound ymin
            if(n.x>clipBox[3]*n.w) mask |= XMAX;           // check bound xmax
            if(n.y>clipBox[4]*n.w) mask |= YMAX;           // check bound ymax

            ndClipFlag[i] = mask;
            clippedNodeFound |= (mask != 0);
         }
      }
   }
   /**
   Determines if a given polygon intersects clip planes.
   @param poli - The index of the polygon in a set.
   @return - an integer value representing the current condition.
   Could be one of the following: <code>{NO_CLIP, CLIP_PARTIALY, CLIP_ALL}</code>.
   */
   public final int checkPolygonAt(int poli)
   {
      // Check all nodes for the polygon --usually no clipped nodes
      int pn = elm[poli].length;           // get polygon vertices number
      int clk = 0;                     // get number of clipped nodes

      // Without sharing, a set with no clipped node skips the scan entirely. With sharing the
      // polygon may use nodes flagged by another segment, so the scan always runs.
      if(clippedNodeFound || ndsSegNum >= 0)
      {
         for(int i=0; i<pn; i++)
         {
            int nd = elm[poli][i];    // get node index
            int mask = ndClipFlag[nd];
            if(mask != 0)             // test clip flags
            {
               if((mask & XMIN)!=0) cc[0]++;
               if((mask & YMIN)!=0) cc[1]++;
               if((mask & XMAX)!=0) cc[3]++;
               if((mask & YMAX)!=0) cc[4]++;
               if((mask & ZMAX)!=0) cc[5]++;
               clk++;
            }
         }
      }
      // clk == 0 means no cc counter was incremented, so nothing needs clearing here.
      if(clk == 0)
         return(currentCondition=NO_CLIP);
      // The polygon is dropped only if every node lies beyond the same plane. Nodes outside
      // different planes may still span the visible volume, so that case falls through to
      // CLIP_PARTIALY.
      if(clk == pn)
      {
         // Check if non-zero cc has exactly the same value as a number of vertices
         for(int i=0; i<6; i++)
         {
            if(cc[i] == pn)
            {
               currentCondition = CLIP_ALL;
               // Clear for later use
               for(int k=0; k<6; k++)
                  cc[k] = 0;
               return(currentCondition);
            }
         }
      }
      for(int i=0; i<6; i++) cc[i] = 0; // Clear for later use
      currentCondition = CLIP_PARTIALY;
      return (currentCondition);
   }
   /**
   Clips a polygon to a bounding box, represented by a parallelepiped.
   This is done by using 5 plains of shape x=-XRANGE, y=-YRANGE, x=XRANGE, y=YRANGE and z=zmax.

   The polygon vertices are copied to the array <code>vertBuf1</code>; the buffers
   <code>vertBuf1</code> and <code>vertBuf2</code> are then used alternately as input
   and output while clipping against each plane.
   @param poli - Polygon index in the index array to be clipped to the boundary box.
   @return The number of clipped vertices
   */
   public final int clipPolygonAt(int poli)
   {
      int pn = elm[poli].length;
      // For a convex polygon each plane replaces one outside run with two points, adding at most
      // one vertex, so five planes need at most pn + 5 slots. The extra 4 avoids reallocating for
      // slightly larger polygons.
      if(vertBuf1 == null || vertBuf1.length < pn + 6)
      {
         vertBuf1 = Vector4.newArray(pn + 6+4);
         vertBuf2 = Vector4.newArray(pn + 6+4);
      }

      for(int pi=0; pi<pn; pi++)
      {
         int nd = elm[poli][pi];    // get node index
         vertBuf1[pi].set(tnd[nd]);
      }

      //  "vertBuf1" and "vertBuf2" are temporary arrays used in the clipAllPlanes() method.
      //  The result of clipping against the first plane is saved in the vertBuf2.
      //  Then, the output from the previous loop become input for clipping against 
      //  subsequent planes, so the vertBuf1 and vertBuf2 are interchanged on
      //  the next pass, to avoid a need of copying the data.

      // Clips the original polygon against all five bounding planes and returns number of clipped vertices
      clipAllPlanes(vertBuf1, vertBuf2, pn);

      // Result of the clipping is saved in "currentClippedVerts" and "currentNumClippedVerts"
      if(currentNumClippedVerts<3) currentNumClippedVerts = 0;

      return currentNumClippedVerts;
   }
   /**
   Clipping is done by sequential testing for intersection with each of the five planes.
   The data from the input buffer are accessed and clipped polygon
   is put in the output buffer, then the buffers are interchanged.
   @param clippedVert0 - An array of input vertices
   @param clippedVert - An array of output clipped vertices
   @param vn - Number of the polygon nodes.
   */
   private void clipAllPlanes(Vector4 [] clippedVert0, Vector4 [] clippedVert, int vn)
   {
      // The buffers are swapped after each plane, so the latest output is always in clippedVert0
      // when the loop ends normally.
      for(int i=0; i<5; i++)
      {
         vn = clipOnePlane(clippedVert0, clippedVert, vn, clipOrder[i]);
         // On an early exit the swap is skipped, but the count is already 0, so whichever buffer
         // is published is never read.
         if(vn < 3) {vn = 0; break;}

         // After finishing vertices with current plane, interchange pointers and pass on:
         Vector4 [] v = clippedVert0;
         clippedVert0 = clippedVert;
         clippedVert = v;
      }
      currentNumClippedVerts = vn;
      currentClippedVerts = clippedVert0;
   }
   //
   /**
   Clips a polygon against one plane.
   Vertices are stored in the array <code>fromVert</code>. The clipped vertices are stored in <code>toVert</code>.
   Mask values are: <code>planeType = 0, 1 or 2</code> for minimum x, y, and z planes, and <code>3, 4 or 5</code>
   for maximum x, y, and z planes respectively.

   Starting from the first inside vertex, every inside vertex is copied; for each run of
   outside vertices two intersection vertices are added in its place.
   @return The number of clipped vertices
   */
   private int clipOnePlane(Vector4[] fromVert, Vector4[] toVert, int vn, int planeType)
   {
      int pi;
      short outbnd;                   // True if current test vertex outside bound
      int nb,nn;
      Vector4 v;
      float t,t2;

      // Find the first vertex inside the current clip plane
      int k = -1;
      // Finding a starting vertex that is inside guarantees that every outside run met in the walk
      // has an inside vertex before it.
      for(pi=0; pi<vn; pi++)
      {
         v = fromVert[pi];               // Get test vertex
         // A negative w is treated as outside for every plane, since x/w and y/w would flip sign.
         if(v.w<0.0F) outbnd = 1;
         else
         {
            switch (planeType)            // Set outbnd for current clip plane.
            {
               case 0:
                  outbnd = (v.x/v.w < clipBox[0])?(short)(1):(short)(0);
                  break;
               case 1:
                  outbnd = (v.y/v.w < clipBox[1]) ?(short)(1):(short)(0);
                  break;
               case 2:
                  outbnd = (v.z < clipBox[2]) ?(short)(1):(short)(0);
                  break;
               case 3:
                  outbnd = (v.x/v.w > clipBox[3]) ?(short)(1):(short)(0);
                  break;
               case 4:
                  outbnd = (v.y/v.w > clipBox[4]) ?(short)(1):(short)(0);
                  break;
               default:
                  outbnd = (v.z > clipBox[5]) ?(short)(1):(short)(0);
                  break;
            }
         }
         if(outbnd == 0)
         {
            k = pi;
            break;
         }
      }

      // All vertices are outside
      if(k == -1) return (0);

      nb = 0;     // Number of sequential outside vertices
      nn = 0;     // Number of output vertices
      // Walk around the polygon starting from the first inside vertex and return to it
      for(int n=0; n<=vn; n++)
      {
         v = fromVert[(k+n)%vn];                 // get test vertex
         if(v.w < 0.0F) outbnd = 1;
         else
         {
            switch(planeType)
            { // set outbnd for current type of clip plane
            case 0:
               outbnd = (v.x/v.w < clipBox[0]) ?(short)(1):(short)(0);
               break;
            case 1:
               outbnd = (v.y/v.w < clipBox[1]) ?(short)(1):(short)(0);
               break;
            case 2:
               outbnd = (v.z < clipBox[2]) ?(short)(1):(short)(0);
               break;
            case 3:
               outbnd = (v.x/v.w > clipBox[3]) ?(short)(1):(short)(0);
               break;
            case 4:
               outbnd = (v.y/v.w > clipBox[4]) ?(short)(1):(short)(0);
               break;
            default:
               outbnd = (v.z > clipBox[5]) ?(short)(1):(short)(0);
               break;
            }
         }

         if(outbnd != 0)
         { // Outside - count it
            nb++;
         }
         else
         { // Inside
            if(nb > 0)
            {
               // Edges entering and leaving the run of outside vertices
               Vector4 in0 = fromVert[(k+n-nb-1)%vn];              // last inside vertex before the run
               Vector4 out0 = fromVert[(k+n-nb)%vn];               // first outside vertex
               Vector4 out1 = nb == 1 ? out0 : fromVert[(k+n-1)%vn]; // last outside vertex
               Vector4 in1 = v;                                    // current inside vertex

               // Interpolation times of the intersections with the clip plane
               if(perspective)
               {
                  switch (planeType)
                  {
                     case 0:
                        // The formula solves for the t at which x*z0/(z0 - z) equals the bound
                        // along in0 to out0. So the test uses the perspective-projected x rather
                        // than the raw x.
                        t = (-z0 * in0.x + clipBox[0] * (z0 - in0.z))
                           / (z0 * (out0.x - in0.x) + clipBox[0] * (out0.z - in0.z));
                        // t2 is measured from out1 towards in1, matching the argument order of the
                        // second interpolation.
                        t2 = (-z0 * out1.x + clipBox[0] * (z0 - out1.z))
                           / (z0 * (in1.x - out1.x) + clipBox[0] * (in1.z - out1.z));
                        break;
                     case 1:
                        t = (-z0 * in0.y + clipBox[1] * (z0 - in0.z))
                           / (z0 * (out0.y - in0.y) + clipBox[1] * (out0.z - in0.z));
                        t2 = (-z0 * out1.y + clipBox[1] * (z0 - out1.z))
                           / (z0 * (in1.y - out1.y) + clipBox[1] * (in1.z - out1.z));
                        break;
                     case 2:
                        // The z planes use the raw z, with no projection, in both modes.
                        t = (in0.z - clipBox[2]) / (in0.z - out0.z);
                        t2 = (out1.z - clipBox[2]) / (out1.z - in1.z);
                        break;
                     case 3:
                        t = (-z0 * in0.x + clipBox[3] * (z0 - in0.z))
                           / (z0 * (out0.x - in0.x) + clipBox[3] * (out0.z - in0.z));
                        t2 = (-z0 * out1.x + clipBox[3] * (z0 - out1.z))
                           / (z0 * (in1.x - out1.x) + clipBox[3] * (in1.z - out1.z));
                        break;
                     case 4:
                        t = (-z0 * in0.y + clipBox[4] * (z0 - in0.z))
                           / (z0 * (out0.y - in0.y) + clipBox[4] * (out0.z - in0.z));
                        t2 = (-z0 * out1.y + clipBox[4] * (z0 - out1.z))
                           / (z0 * (in1.y - out1.y) + clipBox[4] * (in1.z - out1.z));
                        break;
                     default:
                        t = (in0.z - clipBox[5]) / (in0.z - out0.z);
                        t2 = (out1.z - clipBox[5]) / (out1.z - in1.z);
                        break;
                  }
               }
               else
               {
                  switch (planeType)
                  {
                     case 0:
                        // In orthographic mode the raw coordinate is compared directly with the
                        // bound. This differs from the x/w test used to classify vertices.
                        t = (in0.x - clipBox[0])/(in0.x - out0.x);
                        t2 = (out1.x - clipBox[0])/(out1.x - in1.x);
                        break;
                     case 1:
                        t = (in0.y - clipBox[1])/(in0.y - out0.y);
                        t2 = (out1.y - clipBox[1])/(out1.y - in1.y);
                        break;
                     case 2:
                        t = (in0.z - clipBox[2])/(in0.z - out0.z);
                        t2 = (out1.z - clipBox[2])/(out1.z - in1.z);
                        break;
                     case 3:
                        t = (in0.x - clipBox[3])/(in0.x - out0.x);
                        t2 = (out1.x - clipBox[3])/(out1.x - in1.x);
                        break;
                     case 4:
                        t = (in0.y - clipBox[4])/(in0.y - out0.y);
                        t2 = (out1.y - clipBox[4])/(out1.y - in1.y);
                        break;
                     default:
                        t = (in0.z - clipBox[5])/(in0.z - out0.z);
                        t2 = (out1.z - clipBox[5])/(out1.z - in1.z);
                        break;
                  }
               }

               Vect4.interpolation(toVert[nn++], in0, out0, t);
               Vect4.interpolation(toVert[nn++], out1, in1, t2);
            } // if(nb > 0)

            // Save the inside vertex; the closing pass only adds intersections
            if(n != vn)
            {
               toVert[nn++].set(v);
               nb = 0;
            }
         } //if(!outbnd) -> Inside
      }  // for(int n=0; n<=vn; n++)

      // The count may be below three; clipAllPlanes() then stops and reports 0.
      return nn;
   }
   /**
    * Returns an array that contains clipped vertices
    * of a polygon.
    * Note that an array includes more space for clipped vertices then it is actually needed.
    * The number of clipped vertices is stored in the variable <code>currentNumClippedVerts</code>.
    * @return an array of vertices of a clipped polygon
    */
   public final Vector4[] getClippedVerts()
   {
      // The array belongs to this Clipper and is overwritten by the next clipPolygonAt() call.
      // Only the first currentNumClippedVerts entries are valid.
      return currentClippedVerts;
   }
   /**
   Sets scaling factors for the bounding box to transform polygons (see the <code>clipPolygonAt()</code> method).
   @param screenAspectRatio - the screen aspect ratio
   */
   public void setAspectRatio(float screenAspectRatio)
   {
      // Only the x bounds are scaled; the y bounds stay at ±YRANGE. For example, a ratio of 4/3
      // gives x bounds of ±1.32.
      clipBox[0] = -XRANGE * screenAspectRatio;
      clipBox[3] = XRANGE * screenAspectRatio;
   }
   /**
   Sets scaling factors for the bounding box to transform polygons (see the <code>clipPolygonAt()</code> method).
   @param dim - the screen <code>Dimension</code> object.
   */
   public void setAspectRatio(Dimension dim)
   {
      // A zero height makes the float division give infinity or NaN rather than throwing.
      this.setAspectRatio((float) dim.width / (float) dim.height);
   }

}
