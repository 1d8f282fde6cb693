/*
 * Holds a mesh of polygons (nodes, elements, and per-element normals and centroids), moves its
 * nodes each frame and paints the polygons that face the right way through AWT Graphics. Node
 * positions come either from this object's own arrays or from a shared node set reached through
 * ndSharing. A setData overload must run first, because it builds the normals, centroids, clipper
 * and colour lighting points that drawing reads. On each draw, computeTransformation writes the
 * transformed nodes, and computePixelXYAndDraw then culls, clips, projects and paints each
 * element.
 */
package agc.gui.g3d;

import agc.cg.shadow.MultiPolShadowComputer;
import agc.cg.shadow.ShadowComputer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Properties;

import std.awt3d.light.Lighting;
import std.basic.D;
import std.basic.GeomDimension;
import std.basic.Matrix44;
import std.basic.NamedValues;
import std.basic.NodeSharing;
import std.basic.Vector3;
import std.basic.Vector4;
import std.geo.Mus;
import std.geo.Surf;

/**
 * Data class that holds several polygons.
 * This class provides transformation and clipping
 * functions.
 */
public class MultiPolygon3D
    extends Object3D {

  private static final boolean debug = false;

// public members

// flags

/**
 * edge flag. If this flag true, edges are visible.
 */
    public boolean edgeFlag       = G3dParams.defaultEdgeFlag;

/**
 * fill flag. If this flag true, surfaces are filled.
 */
    public boolean fillFlag       = G3dParams.defaultFillFlag;

/**
 * cull flag.
 * If a polygon is ccw/cw the polygon should
 * be culled.
 */
   public boolean    cullFlag = G3dParams.defaultCullFlag;
   /**
    * Used together with cullFlag: an element is skipped when cullFlag is set and isCCW's result
    * for it differs from this flag, so this flag chooses which facing is kept.
    */
   public boolean     ccwFlag = G3dParams.defaultCcwFlag;

/**
 * outline color.
 * this color is used in the lowest level of detail.
 */
   public Color    outlineColor = G3dParams.defaultOutlineColor;


/**
 * clip flag.
 * If this flag is true, primitive will be clipped
 * with respect to a six side-plane clipping volume.
 */
  public boolean    clipFlag = G3dParams.defaultClipFlag;


/**
 *  Color data which has color values for
 *  calculating the color value of a node in an element.
 *  If you want to color an object,
 *  use colorData.<br>
 *  ColorData is updated when lighting is assigned.
 */
  ColorData colorData = new ColorData(this);

/// the number of nodes.
    public int nnd;

/// the number of elements.
    public int nelm;

/// array of nodes.
    public Vector3 nd[];

/// array of elements.
    public int elm[][];

/// array of normals.
    public Vector3 nrm[];

/// centroid of a corresponding element.
    public Vector3 centroid[];

// --- protected members ---


    protected Vector4 ndTransformed[];

/// clip flags for each node.
    protected int[]    ndClipFlag;

    /**
     * Built by the setData overloads. In shared mode it works over the shared nodes; otherwise it
     * works over ndTransformed and ndClipFlag. draw updates its perspective field on every frame.
     */
    Clipper      clipper;

    /**
     * When non-null, node positions and their transformed copies live in the shared node set. The
     * shared-mode setData overloads do not set nd, nnd or ndTransformed.
     */
    NodeSharing   ndSharing;

    /**
     * Built on the first getDimension call and then cached. origCentroid keeps the untransformed
     * centroid so a moving object's centroid can be recomputed from it on each call.
     */
    private GeomDimension geomDimension;
    private Vector3    origCentroid = new Vector3();


    /**
     * One Polygon is reused for every element and every frame; its point arrays only ever grow.
     */
    private Polygon pol = new Polygon();



/**
 * Constructs an empty MultiPolygon3D.
 * The default constructor intended to
 * be called by a subclass or an user.
 */
    public MultiPolygon3D(){
      super();
    }

    /**
     * Each constructor passes its data to the matching setData overload.
     */
    public MultiPolygon3D(NodeSharing ndSharing, int elm[][]){
      setData(ndSharing, elm);
    }

    public MultiPolygon3D(NodeSharing ndSharing, int elm[][], NamedValues rvs){
      setData(ndSharing, elm, rvs);
    }

    public MultiPolygon3D(Surf sf){

      setData(sf);
    }

    public MultiPolygon3D(Surf surf, NodeSharing ndSharing){
      setData(surf, ndSharing);
    }

/**
 *  Constructs a raw body. This constructor
 *  is intended not be called directly by a end user.
 */
    public MultiPolygon3D(Vector3[] nd, int elm[][]){
      setData(nd, elm);
   }


    public MultiPolygon3D(float[][] nd, int elm[][]){
      setData(nd, elm);
    }


    /**
     * Gives one slot per node, so nnd must already be set. The two arrays are handed to the
     * Clipper built right after this call.
     */
    void allocPoints(){
      ndTransformed  = Vector4.newArray(nnd);
      ndClipFlag = new int[nnd];
    }


    protected void computePixelXYAndDraw(
        Graphics g,
        Dimension scr,
        Vector3   vp,
        int       detailLevel
        )
    {

      // Both scales use the height so pixels stay square; a normalized coordinate of 1 lands half
      // a screen height from the centre. For 640x480, amp is 240 and the offsets are (320, 240),
      // so x/w = 0.5 maps to (int)(0.5*240 + 320 + 0.5) = 440. Y is negated because screen y grows
      // downward.
      float ampx = scr.height/2.0f;
      float ampy = scr.height/2.0f;

      // The integer division happens before the cast, so an odd width such as 641 gives an offset
      // of 320.
      float ofsx = (float)(scr.width/2);
      float ofsy = (float)(scr.height/2);

      // Makes clipper.checkNodes run at most once per call, and only after some polygon has passed
      // culling.
      boolean computedClipQFlag = false;


      // Reads transformed nodes from the shared set when sharing, otherwise from this object's own
      // buffer filled by computeTransformation.
      Vector4 trans[] = ndSharing == null ? ndTransformed : ndSharing.getSharedNodes().getTrans4();
      Color colors[] = colorData.color;

      // The first allocation reads elm[0], so the mesh must hold at least one element the first
      // time it is drawn. Four spare slots leave room for vertices that clipping adds.
      if(pol.xpoints == null){
        pol.xpoints = new int[elm[0].length + 4];
        pol.ypoints = new int[elm[0].length + 4];
      }

      Color fg = this.getForeground();

      Color edge_clr = colorData.edgeColor;
      // Level 0 draws outlines only, in outlineColor. Every other level fills and/or edges each
      // element according to the flags.
      switch(detailLevel){

        case 0:
          wireframeLoop:
          for(int i = 0; i < nelm; i++){
            if(
              cullFlag && isCCW(i, vp) != ccwFlag
            )
            {
              continue;
            }

            if(clipFlag == true && computedClipQFlag == false){
              clipper.setAspectRatio(scr);
              clipper.checkNodes();
              computedClipQFlag = true;
            }

            // Without clipping, every vertex is projected directly. A node past the depth limit
            // drops the whole element through the labelled continue, so no partial polygon is
            // drawn.
            if(clipFlag == false){

              int size = elm[i].length;
              if(size > pol.xpoints.length){
                pol.xpoints = new int[size];
                pol.ypoints = new int[size];
              }
              pol.npoints = size;
              for(int n = 0; n < size; n++){
                Vector4 p = trans[elm[i][n]];
                // a node beyond the depth limit hides the whole polygon
                if( p.z > 3.6946802f ){
                  continue wireframeLoop;
                }
                pol.xpoints[n] = (int)(p.x/p.w*ampx + ofsx + 0.5f);
                pol.ypoints[n] = (int)(-p.y/p.w*ampy + ofsy + 0.5f);
              }
            }else{
              // The clipper codes are 0 for entirely inside, 1 for partly inside and anything else
              // for outside. For case 1, clipPolygonAt returns the number of vertices left after
              // clipping, and those vertices are read from getClippedVerts.
              switch(clipper.checkPolygonAt(i)){
                case 0: // entirely inside
                  int size = elm[i].length;
                  if(size > pol.xpoints.length){
                    pol.xpoints = new int[size];
                    pol.ypoints = new int[size];
                  }
                  pol.npoints = size;
                  for(int n = 0; n < size; n++){
                    Vector4 p = trans[elm[i][n]];
                    pol.xpoints[n] = (int)(p.x/p.w*ampx + ofsx + 0.5f);
                    pol.ypoints[n] = (int)(-p.y/p.w*ampy + ofsy + 0.5f);
                  }
                  break;
                case 1: // needs clipping
                  int numClippedVerts = clipper.clipPolygonAt(i);
                  if(numClippedVerts > 0){
                    Vector4[] clippedVerts = clipper.getClippedVerts();
                    if(numClippedVerts > pol.xpoints.length){
                      pol.xpoints = new int[numClippedVerts];
                      pol.ypoints = new int[numClippedVerts];
                    }
                    pol.npoints = numClippedVerts;
                    for(int n = 0; n < numClippedVerts; n++){
                      Vector4 p = clippedVerts[n];
                      pol.xpoints[n] = (int)(p.x/p.w*ampx + ofsx + 0.5f);
                      pol.ypoints[n] = (int)(-p.y/p.w*ampy + ofsy + 0.5f);
                    }
                  }
                  break;
                default: // clipped out
                  continue;
              }
            }

            g.setColor(outlineColor);
            g.drawPolygon(pol);
          }
          break;
        default:

          polygonLoop:
          for(int i = 0; i < nelm; i++){

            if(
              cullFlag && isCCW(i, vp) != ccwFlag
            )
            {
              continue;
            }


            if(clipFlag == true && computedClipQFlag == false){
              clipper.setAspectRatio(scr);
              clipper.checkNodes();
              computedClipQFlag = true;
            }

            if(clipFlag == false){

              int size = elm[i].length;
              if(size > pol.xpoints.length){
                pol.xpoints = new int[size];
                pol.ypoints = new int[size];
              }
              pol.npoints = size;
              for(int n = 0; n < size; n++){
                Vector4 p = trans[elm[i][n]];
                // a node beyond the depth limit hides the whole polygon
                if( p.z > 3.6946802f ){
                  continue polygonLoop;
                }
                pol.xpoints[n] = (int)(p.x/p.w*ampx + ofsx + 0.5f);
                pol.ypoints[n] = (int)(-p.y/p.w*ampy + ofsy + 0.5f);
              }

            }else{
              switch(clipper.checkPolygonAt(i)){
                case 1: // needs clipping
                  int numClippedVerts = clipper.clipPolygonAt(i);
                  if(numClippedVerts > 0){
                    Vector4[] clippedVerts = clipper.getClippedVerts();
                    if(numClippedVerts > pol.xpoints.length){
                      pol.xpoints = new int[numClippedVerts];
                      pol.ypoints = new int[numClippedVerts];
                    }
                    pol.npoints = numClippedVerts;
                    for(int n = 0; n < numClippedVerts; n++){
                      Vector4 p = clippedVerts[n];
                      pol.xpoints[n] = (int)(p.x/p.w*ampx + ofsx + 0.5f);
                      pol.ypoints[n] = (int)(-p.y/p.w*ampy + ofsy + 0.5f);
                    }
                  }
                  break;
                case 0: // entirely inside
                  int size = elm[i].length;
                  if(size > pol.xpoints.length){
                    pol.xpoints = new int[size];
                    pol.ypoints = new int[size];
                  }
                  pol.npoints = size;
                  for(int n = 0; n < size; n++){
                    Vector4 p = trans[elm[i][n]];
                    pol.xpoints[n] = (int)(p.x/p.w*ampx + ofsx + 0.5f);
                    pol.ypoints[n] = (int)(-p.y/p.w*ampy + ofsy + 0.5f);
                  }
                  break;
                default: // clipped out
                  continue;
              }
            }

            // idx selects this element's colour in colorData.color, which is indexed by element.
            int idx = i;

            // Because && binds tighter than ||, this reads (edgeFlag && !edgeDisabled && fillFlag)
            // || altColorMode. Alt colour mode therefore always takes this branch and fills with
            // getAltColor().
            if(edgeFlag && edgeDisabled == false && fillFlag || altColorMode){

              // Fills with the alt colour or the foreground when there are no per-element colours,
              // and otherwise with the element's own colour. The edge colour is drawn over the
              // fill only when colorData.edgeColor is non-null.
              if(colors == null || altColorMode){
                if(altColorMode)
                  g.setColor(getAltColor());
                else
		  g.setColor(fg);

                // toBW replaces whatever colour is currently set, so it must come after each
                // setColor call.
                if(bwFlag) toBW(g);
                g.fillPolygon(pol);

                if(edge_clr!= null){
                  g.setColor(edge_clr);
                  if(bwFlag) toBW(g);
                  g.drawPolygon(pol);

                }
              }else{
                g.setColor(colors[idx]);
                if(bwFlag) toBW(g);
                g.fillPolygon(pol);

                if(edge_clr!= null){
                  g.setColor(edge_clr);
                  if(bwFlag) toBW(g);
                  g.drawPolygon(pol);
                }
              }


            }else if(edgeFlag && edgeDisabled == false){
              if(colors == null || altColorMode){
		  g.setColor(fg);
              }else{
                g.setColor(colors[idx]);
              }
              if(bwFlag) toBW(g);
              g.drawPolygon(pol);

            }else if(fillFlag){
              if(colors == null){
		g.setColor(fg);
              }else{
                g.setColor(colors[idx]);
              }
              if(bwFlag) toBW(g);
              g.fillPolygon(pol);
            }


          }

      }

    }


    /**
     * When there is a motion, its matrix is combined with parent_T through multiply, and the
     * result transforms the nodes; otherwise parent_T is used alone. In shared mode the output
     * goes into the shared node set, otherwise into ndTransformed.
     */
    protected void computeTransformation(Matrix44 parent_T)
    {
      if(ndSharing != null){  //Shared objects

        if(motion != null) {

          Matrix44 motion_T = motion.getMatrix();
          motion_T.multiply(parent_T);
          motion_T.translate(ndSharing);

        }else{

           parent_T.translate(ndSharing);
        }
      }else{

        if(motion != null) {
          Matrix44 motion_T = motion.getMatrix();
          motion_T.multiply(parent_T);
          motion_T.translate(ndTransformed, nd, nnd);

        }else{

          parent_T.translate(ndTransformed, nd, nnd);
        }

      }
    }

/**
 * draws itself.
 * overriden method of Object.draw().
 *
 * @param  cntx GraphicsContext A graphics context to which
 *            the object should be drawn.
 * @param  parent_T Matrix44 A matrix transform
 *            to the object. Used to specify
 *            the position at which the object should be draw.
 */


  public void draw(GraphicsContext cntx, Matrix44 parent_T)
  {
    // The order matters: the motion time is set before the transform so the matrix reflects the
    // current time, and the transform runs before projection because projection reads the
    // transformed nodes.
    if(visibility == false)
      return;

    if(motion != null) {
      motion.setTime(cntx.time);
    }

    computeTransformation(parent_T);

    clipper.perspective = cntx.view.perspective;

    // The level used is the lower of the context's and the object's; for example, a context level
    // of 2 with an object level of 1 gives 1.
    computePixelXYAndDraw(
      cntx.g, cntx.size, cntx.vp,
      cntx.detailLevel < detailLevel ? cntx.detailLevel : detailLevel
    );

    // The shadow is drawn after the object and with parent_T alone, without the motion matrix.
    if(shadow != null && shadowFlag && !altColorMode){
      shadow.draw(cntx, parent_T);
    }

  }

/**
 *  Gets color data which has strucs for calculation
 *  of color value. See also ColorData.
 */
  public ColorData getColorData(){  return colorData; }

  /**
   * In shared mode the dimension is computed from the shared nodes through this object's elements;
   * otherwise it is computed from nd. With a motion, the centroid is moved from origCentroid on
   * every call; without one it stays as first computed. The same instance is returned each time.
   */
  public GeomDimension getDimension(){
    if(geomDimension == null){
      if(ndSharing != null){
        geomDimension = Mus.getDimension(ndSharing.getSharedNodes().getNd(), elm, nelm);
      }else{
        geomDimension = new GeomDimension(nd, nnd);
      }
      origCentroid.set(geomDimension.centroid);
    }
    if(motion != null){
      Matrix44 mat = motion.getMatrix();
      mat.translate(geomDimension.centroid, origCentroid);
    }
    return geomDimension;
  }

  /**
   * Takes the dot product of (centroid minus vp) with the element normal. With vp (0,0,5), a
   * centroid at the origin and normal (0,0,1), the direction is (0,0,-5) and the dot is -5, so the
   * result is false; with normal (0,0,-1) it is true. The stored centroids and normals are
   * compared, not the transformed nodes.
   */
  protected final boolean isCCW(int i, Vector3 vp){
    Vector3 c = centroid[i];
    Vector3 n = nrm[i];
    float dx = c.x - vp.x;
    float dy = c.y - vp.y;
    float dz = c.z - vp.z;
    if(dx*n.x + dy*n.y + dz*n.z > 0.0f) return true;
    return false;
  }

  public void setData(NodeSharing ndSharing, int elm[][]){
	  setData(ndSharing, elm, null);
  }

  /**
   * Normals and centroids are computed from the shared node positions. Lighting points are
   * registered for every element, and named values are set only when rvs is non-null.
   */
  public void setData(
    NodeSharing ndSharing, int elm[][], NamedValues rvs
  )
  {
    this.ndSharing = ndSharing;
    this.elm = elm;
    nelm     = elm.length;

    nrm = Vector3.newArray(nelm);
    centroid = Vector3.newArray(nelm);
    Surf.getElemNormal(nrm, ndSharing.getSharedNodes().getNd(), elm, nelm);
    Mus.getCentroid(centroid, ndSharing.getSharedNodes().getNd(), elm, nelm);

    this.clipper = new Clipper(this.ndSharing, nelm, elm);
    colorData.setLightingPoints(centroid, nrm, 0, nelm);

    if(rvs != null) colorData.setNamedValues(rvs);
  }

  /**
   * The surface's arrays are used directly. A count that differs from its array length is only
   * logged, and the counts from sf are kept. Normals come from sf when it has them and are
   * computed otherwise.
   */
  public void setData(Surf sf)
  {
    nnd = sf.nnd;
    nelm = sf.nelm;
    nd   = sf.nd;
    elm  = sf.elm;

    if(nnd != nd.length){
      D.b("MultiPolygon3D: nnd(" + nnd + " != nd.length(" + nd.length + ")" + " possible loss of memory!");
    }

    if(nelm != elm.length){
      D.b("MultiPolygon3D: nelm(" + nelm + " != elm.length(" + elm.length + ")" + " possible loss of memory!");
    }

    if(sf.ve.nrm != null){
      nrm = sf.ve.nrm;
    }else{
      nrm = sf.getElemNormal();
    }

    centroid = sf.getCentroid();
    allocPoints();
    clipper = new Clipper(nnd, ndTransformed, nelm, elm, ndClipFlag);
    colorData.setLightingPoints(centroid, nrm, 0, nelm);
    colorData.setNamedValues(sf.ve.getNamedValues());
    if(sf.foreground != null){
      setForeground(sf.foreground);
    }
  }


  /**
   * If the surface has no normals, they are computed and stored into sf itself before being taken.
   */
  public void setData(Surf sf, NodeSharing ndSharing){
    this.ndSharing = ndSharing;

    elm = sf.elm;
    nelm = sf.nelm;

    if(sf.ve.nrm == null) sf.setElemNormal();
    nrm = sf.ve.nrm;

    centroid = sf.getCentroid();

    this.clipper = new Clipper(this.ndSharing, nelm, elm);
    colorData.setLightingPoints(centroid, nrm, 0, nelm);
    colorData.setNamedValues(sf.ve.getNamedValues());
    if(sf.foreground != null){
      setForeground(sf.foreground);
    }
  }

  /**
   * Normals and centroids are computed from the given nodes, and the node buffers are allocated
   * before the clipper that uses them is built.
   */
  public void setData(Vector3[] nd, int nnd, int[][] elm, int nelm){

    this.nnd = nnd;
    this.nelm = nelm;
    this.nd   = nd;
    this.elm  = elm;

    nrm = new Vector3[nelm];
    centroid = new Vector3[nelm];
    Surf.getElemNormal(nrm, nd, elm, nelm);
    Mus.getCentroid(centroid, nd, elm, nelm);

    allocPoints();
    this.clipper = new Clipper(nnd, ndTransformed, nelm, elm, ndClipFlag);
  }


  /**
   * The counts are taken from the array lengths.
   */
  public void setData(Vector3[] nd, int elm[][]){
    setData(nd, nd.length, elm, elm.length);
  }


  public void setData(float nd[][], int elm[][]){
    Vector3 vnd[] = Vector3.fromFloatArray(nd);
    setData(vnd, elm);
  }

/**
 * Sets the kind of Lighting.
 */
  public void setLighting(Lighting light ){
    // Lighting is computed before colours, because computeColor produces the per-element colours
    // that drawing reads.
    super.setLighting(light);
    colorData.computeLighting(light);
    colorData.computeColor();
  }

 /**
  * Sets properties to itself. The defined values
  * are edgeFlag, fillFlag, cullFlag, ccwFlag, clipFlag
  * and outlineColor; the resource is also passed to the color data.
  *
  * @param  prop Properties Object that holds initial parameters.
  */
  public void setProperties(Properties prop){

    // The superclass runs first and provides resource. Each flag is overwritten only when the
    // resource defines it, and otherwise keeps its default or earlier value.
    super.setProperties(prop);

	if(resource.isEdgeFlagDefined()){
	  edgeFlag = resource.getEdgeFlag();
	}
    if(resource.isFillFlagDefined()){
      fillFlag = resource.getFillFlag();
    }

    if(resource.isCullFlagDefined()){
      cullFlag = resource.getCullFlag();
    }

    if(resource.isCcwFlagDefined()){
      ccwFlag = resource.getCcwFlag();
    }


    if(resource.isClipFlagDefined()){
      clipFlag = resource.getClipFlag();
    }

    if(resource.isOutlineColorDefined()){
      outlineColor = resource.getOutlineColor();
    }

	colorData.setResource(resource);
  }

  /**
   * setShadowingModels sets shadow models and computes fields
   * needed for shadowing computation.
   */
  public void setShadowingObjects(Object []model){

    ShadowComputer shc;

    // Returns early when shadows are disabled. In shared mode the shadow computer gets the shared
    // node positions; otherwise it gets nd.
    if(!shadowEnabled) return;

    if(ndSharing != null)
       shc = new MultiPolShadowComputer(ndSharing.getSharedNodes().getNd(), nelm, elm, nrm);
    else
      shc = new MultiPolShadowComputer(nd, nelm, elm, nrm);

    shc.setModels(model);
    setShadow(new ShadowGenerator(shc));
  }

  /**
  * Shares property values with the parent object.
  */
  public void setSharedProperties(){
    // Only a MultiPolygon3D parent supplies these flags and its colour data; any other parent
    // leaves them unchanged.
    super.setSharedProperties();
    if(parent instanceof MultiPolygon3D){
      MultiPolygon3D parent_poly = (MultiPolygon3D)parent;

      this.edgeFlag = parent_poly.edgeFlag ;
      this.fillFlag = parent_poly.fillFlag ;
      this.cullFlag = parent_poly.cullFlag ;
      this.ccwFlag = parent_poly.ccwFlag ;
      this.clipFlag = parent_poly.clipFlag ;

      ColorData pcolordata = parent_poly.getColorData();
      colorData.setProperties(pcolordata);

    }
  }

  /**
   * Replaces the colour currently set on g with its black-and-white form from ColorData.
   */
  final static void toBW(Graphics g){
          g.setColor(ColorData.toBWColor(g.getColor()));
  }

}
