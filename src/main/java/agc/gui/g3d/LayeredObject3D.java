package agc.gui.g3d;

import agc.anim.motion.Motion3D;
import agc.cg.shadow.OrthoShadowComputer;
import agc.cg.shadow.ShadowComputer;

import java.awt.Color;
import java.awt.Dimension;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import std.awt3d.light.Lighting;
import std.basic.Matrix44;
import std.basic.NamedValues;
import std.basic.NodeSharing;
import std.basic.Vector3;
import std.geo.Mt2;

/**
 * A data object used as a parent of sub data
 * objects.
 */
public class LayeredObject3D
    extends MultiPolygon3D
{

  // flags
/**
 * global clip flag.
 * if this flag is true, the elements of the children
 * are checked once against the clipping volume and only
 * those which are not clipped out are handed to the sort group.
 * Otherwise every child element passing the culling test is handed on.
 */
   public boolean globalClipFlag = G3dParams.defaultGlobalClipFlag;


// protected members
   protected Object3D[] subdata; /// array data of subdata


   protected NamedValues    sharedValues;
   protected SortGroup sortGroup = new SortGroup();


   Dimension curScrSize;
   private int numClippedPolygons; // number of clipped polygons
   private int[] clippedPolygonID; // list of clipped polygon id

/**
 * Constructor. There is no nd described.
 */
   public LayeredObject3D(){
     super();
   }


/**
 *  Constructs a raw body. This constructor
 *  is intended not be called directly by a end user.
 *  nd must be <br>
 *     Vector3 nd[] = {<br>
 *        new Vector3( -0.3f,  0.2f, -0.3f), // #1<br>
 *        new Vector3(  0.3f,  0.2f, -0.3f), // #2<br>
 *        new Vector3(  0.3f, -0.2f, -0.3f), // #3<br>
 *        new Vector3( -0.3f, -0.2f, -0.3f), // #4<br>
 *        new Vector3(  0.0f,  0.0f,  0.3f)  // #5<br>
 *     };<br>
 * element assignment must be counter clockwise<br>
 *      int elm[][] = {<br>
 *        {0, 3, 2, 1}, // #1<br>
 *        {0, 4, 3},    // #2<br>
 *        {0, 1, 4},   // #3<br>
 *        {1, 2, 4},   // #4<br>
 *        {2, 3, 4},   // #5<br>
 *      };<br>
 */
    public LayeredObject3D(NodeSharing ndSharing, int elm[][]){
      super(ndSharing, elm);
      // nelm is set by the superclass constructor, so it must run first; the subdata array is
      // sized from it.
      setNumSubdata(nelm);
    }
    public LayeredObject3D(Vector3 nd[], int elm[][]){
      super(nd, elm);
      setNumSubdata(nelm);
    }


/**
 * characterizes current geoemtry.
 * elements which will be displayed is determined from
 * a graphics context.
 * this method must be called before the children
 * obects are transformed.
 */
 private void clipCheckForChildren(Dimension scrSize, Vector3 vp){

   // The clipper node check runs at most once per call, and only when some element reaches the
   // clip test.
   boolean chkFlag = false;
   numClippedPolygons = 0;

   if(clippedPolygonID == null){
     clippedPolygonID = new int[nelm];
   }

   // Element i stands for subdata[i]; empty slots are skipped, so a missing child never reaches
   // the sort group.
   for(int i = 0; i < nelm; i++){
     if(subdata[i] == null) continue;
     if(
       cullFlag && isCCW(i, vp) != ccwFlag
     )
     {
       continue;
     }


     if(globalClipFlag){
       if(chkFlag == false){
         clipper.setAspectRatio(scrSize);
         clipper.checkNodes();
         chkFlag = true;
       }
       // Results 0 and 1 fall through to the same store; any other result drops the child.
       switch(clipper.checkPolygonAt(i)){
         case 0: // entirely inside
         case 1: // partly inside
          clippedPolygonID[numClippedPolygons++] = i;
       }
     }else{ // not a global clip
       clippedPolygonID[numClippedPolygons++] = i;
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
    if(visibility == false)
      return;

    if(ndSharing != null){  // Shared Objects
      // Advanced once per frame here, before any child reads the shared nodes.
      ndSharing.getSharedNodes().increaseCurrentPhase(1);
    }

    if(motion != null) {
      motion.setTime(cntx.time);
    }

    // computes tranformation in MultiPolygon3D.
    super.computeTransformation(parent_T);

    curScrSize = cntx.size;

    // The lower of the context's level and this object's own level wins, e.g. context 3 and object
    // 1 give 1.
    int lod = cntx.detailLevel < detailLevel ? cntx.detailLevel : detailLevel;
    switch(lod){

      case 0:
           super.draw(cntx, parent_T);
           break;

      case 1:
           super.draw(cntx, parent_T);
           break;

      default:
           // The clip check has to come before setClippedChildren, which takes the list and count
           // it produces.
           clipCheckForChildren(cntx.size, cntx.vp);
           sortGroup.setClippedChildren(
             subdata, clippedPolygonID, numClippedPolygons
           );

           if(motion != null) {
             Matrix44 motion_T = motion.getMatrix();
             // The motion matrix is combined with the parent transform before it is handed to the
             // children.
             motion_T.multiply(parent_T);
             sortGroup.draw(cntx, motion_T);
           }
           else
           {
             sortGroup.draw(cntx, parent_T);
           }

    }

    if(shadow != null && shadowFlag && !altColorMode){
      shadow.draw(cntx, parent_T);
    }


  }

  public SortGroup getSortGroup(){
    return sortGroup;
  }

  void saveAsMt2(String f) throws IOException {
    if(ndSharing == null){
      throw new RuntimeException("Saving of non-shared layered object " +
              "is not suppored!");
    }
    Vector plainElms = new Vector();
    Vector plainColorList = new Vector();
    Vector matElms = new Vector();
    Vector matColorList = new Vector();
    Vector matParams = new Vector();



    for(int i = 0; i < subdata.length; i++){
      if(subdata[i] == null) continue;
      if(subdata[i] instanceof MultiPolygon3D){
        MultiPolygon3D colorer = (MultiPolygon3D)subdata[i];
        int[] mpval = (int[])colorer.colorData.namedValues.get("MatParam");
        for(int j = 0; j < colorer.nelm; j++){
          // With no MatParam array every element of that child goes to the plain file.
          if(mpval == null || mpval[j] == 0xff){
            plainElms.addElement(colorer.elm[j]);
            plainColorList.addElement(colorer.colorData.color[j]);
          }else{
            matElms.addElement(colorer.elm[j]);
            matColorList.addElement(colorer.colorData.color[j]);
            matParams.addElement(new Integer(mpval[j]));
          }
        }
      }
    }

    Mt2 mt2 = new Mt2();
    mt2.nnd = ndSharing.getSharedNodes().getNnd();
    mt2.nd  = ndSharing.getSharedNodes().getNd();
    mt2.nelm = plainElms.size();
    mt2.elm = new int[mt2.nelm][];
    mt2.vn.col = new int[mt2.nnd];
    plainElms.copyInto(mt2.elm);

    int[] tmpColor = new int[mt2.nelm];
    for(int i = 0; i < mt2.nelm; i++) tmpColor[i] =
      ((Color)plainColorList.elementAt(i)).getRGB();
    // Element colors are converted to node colors over all shared nodes.
    mt2.elmToNdColors(mt2.vn.col, tmpColor);

    mt2.ve.flag = new int[mt2.nelm];
    for(int i = 0; i < mt2.nelm; i++)
      mt2.ve.flag[i] = 0xff;

    mt2.save(f + ".mt2");

    // The same Mt2 object is refilled for the second file, so every field written for the first
    // file is reassigned here.
    mt2.nnd = ndSharing.getSharedNodes().getNnd();
    mt2.nd  = ndSharing.getSharedNodes().getNd();
    mt2.nelm = matElms.size();
    mt2.elm = new int[mt2.nelm][];
    mt2.vn.col = new int[mt2.nnd];
    matElms.copyInto(mt2.elm);

    tmpColor = new int[mt2.nelm];
    for(int i = 0; i < mt2.nelm; i++) tmpColor[i] =
      ((Color)matColorList.elementAt(i)).getRGB();
    mt2.elmToNdColors(mt2.vn.col, tmpColor);

    mt2.ve.flag = new int[mt2.nelm];
    for(int i = 0; i < mt2.nelm; i++)
      mt2.ve.flag[i] = ((Integer)matParams.elementAt(i)).intValue();

    mt2.save(f + ".t.mt2");
  }

  public void saveGeomData(String f){
    try{
      // Errors, including the missing-sharing RuntimeException, are only printed, so a failed save
      // does not stop setProperties.
      saveAsMt2(f);
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Sets the kind of Lighting.
   */
     public void setLighting(Lighting lighting ){
       super.setLighting(lighting);
       // The sort group is lit as well so that children drawn through it match this object.
       sortGroup.setLighting(lighting);

       if(shadow != null && shadowFlag && !altColorMode)
         shadow.setLighting(lighting);
     }



 /**
  * Set motion effect. 
  */
  public void setMotion(Motion3D motion){
    super.setMotion(motion);
  }


  public void setNumSubdata(int n){
    // Replaces the array, dropping any children already set; it does not clear the sort group.
    subdata = new Object3D[n];
  }

 /**
  * Sets properties to itself and to the sort group.
  * If saveGeomData is defined in the resource,
  * the geometry is saved to that file.
  *
  * @param  prop Properties Object that holds initial parameters.
  */
  public void setProperties(Properties prop){
    super.setProperties(prop);
    sortGroup.setProperties(prop);
    // The save runs after the properties are applied, once per setProperties call.
    if(resource.isSaveGeomDataDefined()){
      saveGeomData(resource.getSaveGeomData());
    }
  }



  /**
   * setShadowingModels sets shadow models and computes fields
   * needed for shadowing computation.
   */
  public void setShadowingObjects(Object []model){

    if(!shadowEnabled) return;

    // Each non-empty child gets a shadow computed from the outline of its parent element i.
    for(int i = 0; i < nelm; i++){

      if(subdata[i] == null) continue;

      ShadowComputer shc;
      if(ndSharing != null)
         shc = new OrthoShadowComputer(ndSharing.getSharedNodes().getNd(), elm[i], nrm[i]);
      else
        shc = new OrthoShadowComputer(nd, elm[i], nrm[i]);

      shc.setModels(model);
      ShadowGenerator shg = new ShadowGenerator(shc);
      subdata[i].setShadow(shg);
      shg.setForeground(foreground);
    }
  }

   public void setSortGroup(SortGroup s){ sortGroup = s; }

    /**
     * Sets sub data.
     */
     public void setSubdata(int index, Object3D si){
       // The child is registered in the sort group under its index as a string, so setting the
       // same index twice adds it under the same name again.
       subdata[index] = si;
       String name = String.valueOf(index);
       sortGroup.addData(name, si);
       // Uses the current lighting, so children added after setLighting still get it.
       si.setLighting(lighting);
     }


}
