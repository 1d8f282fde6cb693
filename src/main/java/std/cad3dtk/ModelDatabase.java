/*
 * Holds an ordered list of model elements and an undo list, and runs bulk edits on them: picking,
 * colouring, layering, reversing, moving, deleting and showing or hiding, with visibility filtered
 * through the layer manager. Most edits start a fresh undo list and record, for each element they
 * touch, a clone made before the change together with its index. undo replays the records from
 * newest to oldest and records their inverses while doing so, so a second undo redoes the step.
 * The get*List methods other than getVertexList return arrays parallel over the visible elements
 * in storage order, and pickMarkedElements reads its marks in that same order.
 */
package std.cad3dtk;

import java.awt.Color;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import std.basic.Matrix44;
import std.basic.Vector3;
import std.io.TextInputStream;

public abstract class ModelDatabase{

  public static final int ATTRIB = 1;
  public static final int TEXTURE = 3;

  /**
   * This flag is static, so every database shares it; clearUndo sets it true and no method here
   * sets it back.
   */
  public static boolean modelModified = false;

  protected Vector data;
  /**
   * A flat list of pairs: an Integer index or null, followed by an object or null. (i, null) means
   * an element was added at i, (null, e) means e was removed, and (i, e) means the element at i
   * was e before the edit.
   */
  protected Vector undoList;
  protected int nextID;
  protected String baseID;
  /**
   * Line3DDatabase.load sets this while it reads.
   */
  protected boolean loadMode = false;
  /**
   * While this is set, addElement appends to the undo list instead of replacing it, so several
   * additions undo together; the bulk edits below still clear the list.
   */
  protected boolean multiOpMode = false;
  protected LayerManager layerManager;

  public ModelDatabase(String baseID, LayerManager layerman){
    // Each vector starts with capacity 1024 and grows by 512 whenever it fills.
    data = new Vector(1024, 512);
    undoList = new Vector(1024, 512);
    this.baseID = baseID;
    this.layerManager = layerman;
    nextID = 1;
  }

  /**
   * The record holds the index the element is about to take; for example, with 5 elements it
   * records (5, null), and undo then removes index 5.
   */
  public void addElement(GeomElement v){
    if(!loadMode){
      if (!multiOpMode)
        setUndo(data.size());
      else
        addUndo(data.size());
    }
    data.addElement(v);
  }

  public void addUndo(int opr){
    undoList.addElement(new Integer(opr));
    undoList.addElement(null);
  }

  public void addUndo(Object ud){
    undoList.addElement(null);
    undoList.addElement(ud);
  }

  public void addUndo(Object ud, int opr){
    undoList.addElement(new Integer(opr));
    undoList.addElement(ud);
  }

  /**
   * Each element of v is recorded paired with its position in v.
   */
  public void addUndo(Vector v){
    for (int i=0;i<v.size();i++){
      int opr = i;
      undoList.addElement(new Integer(opr));
      Object data = v.elementAt(i);
      undoList.addElement(data);
    }
  }

  /**
   * The list is replaced rather than emptied because undo keeps reading the old list while it
   * records into the new one.
   */
  public void clearUndo(){
    undoList = new Vector();
    modelModified = true;
  }

  public GeomElement elementAt(int index){
    return (GeomElement) data.elementAt(index);
  }

  public Color[] getColorList(){
    Vector data = this.data;
    int size = size();
    // Entry k belongs to the k-th visible element, the same indexing as getIDList, getLayerList,
    // getPickList and getPickabilityList.
    Color[] colorList = new Color[getNumVisible()];
    int k = 0;
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (elem.visibility){
        colorList[k] = elem.color;
        k++;
      }
    }
    return colorList;
  }

  public String[] getIDList(){
    Vector data = this.data;
    int size = size();
    String[] idList = new String[getNumVisible()];
    int k = 0;
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (elem.visibility){
        idList[k] = elem.id;
        k++;
      }
    }
    return idList;
  }

  public int[] getLayerList(){
    Vector data = this.data;
    int size = size();
    int[] layerList = new int[getNumVisible()];
    int k = 0;
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (elem.visibility){
        layerList[k] = elem.layer;
        k++;
      }
    }
    return layerList;
  }

  /**
   * Counts every element, visible or not, whose layer lies in the inclusive range lay1 to lay2.
   */
  public int getNumOfLayer(int lay1, int lay2){
    Vector data = this.data;
    int size = data.size();
    int nl = 0;
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (elem.layer>=lay1 && elem.layer<=lay2){
        nl++;
      }
    }
    return nl;
  }

  public int getNumPicked(){
    Vector data = this.data;
    int size = size();
    int numPicked = 0;
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (elem.picked){
        numPicked++;
      }
    }
    return numPicked;
  }

  public int getNumVisible(){
    Vector data = this.data;
    int size = size();
    int numVisible = 0;
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (elem.visibility){
        numVisible++;
      }
    }
    return numVisible;
  }

  public boolean[] getPickList(){
    Vector data = this.data;
    int size = size();
    boolean[] pickList = new boolean[getNumVisible()];
    int k = 0;
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (elem.visibility){
        if (elem.picked){
          pickList[k] = true;
        }
        k++;
      }
    }
    return pickList;
  }

  public boolean[] getPickabilityList(){
    Vector data = this.data;
    int size = size();
    boolean[] pickabilityList = new boolean[getNumVisible()];
    int k = 0;
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (elem.visibility){
        if (elem.pickability)
          pickabilityList[k] = true;
        k++;
      }
    }
    return pickabilityList;
  }

  /**
   * Unlike the visible-only lists, this array has one entry per element at its storage index.
   */
  public Vector3[][] getVertexList(){
    int size = size();
    Vector3[][] vertexList = new Vector3[size][];
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      vertexList[i] = elem.getVertexList();
    }
    return vertexList;
  }

  public abstract void load(TextInputStream in, int mode)
     throws IOException;

  public void loadStd1(TextInputStream in)
       throws IOException {
    load(in, 0);
  }

  /**
   * Each element keeps three saved visibility states in visibleSet. This restores set setNo and
   * records each element's prior clone at its index. Any other setNo throws Error before anything
   * changes.
   */
  public void loadVisibility(int setNo){  // 0, 1, 2
    if (0<=setNo && setNo<3){
      clearUndo();
      Vector data = this.data;
      int size = size();
      for (int i=0;i<size;i++){
        GeomElement elem = (GeomElement) data.elementAt(i);
        addUndo(elem.clone(), i);
        elem.visibility = elem.visibleSet[setNo];
      }
    }
    else
      throw new Error("Bad setNo "+setNo);
  }

  /**
   * Only hides elements and records no undo; setVisibilityByLayer, by contrast, also turns on
   * elements in allowed layers.
   */
  public void noshowInvisibleLayers(){
    Vector data = this.data;
    int size = size();
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (!layerManager.canBeVisible(elem) && elem.visibility){
        elem.visibility = false;
      }
    }
  }

  /**
   * markList is indexed by visible element, like getPickList, so it needs at least getNumVisible()
   * entries; hidden elements are always unpicked.
   */
  public void pickMarkedElements(boolean[] markList){
    Vector data = this.data;
    int size = size();
    int k = 0;
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (elem.visibility){
        if (markList[k]){
          elem.picked = true;
        }
        else{
          elem.picked = false;
        }
        k++;
      }
      else{
        elem.picked = false;
      }
    }
  }

  public void removeAllElements(){
    // The elements are recorded with their positions before the list is emptied.
    setUndo(data);
    data.removeAllElements();
  }

  /**
   * removeElement and removeElementAt record no undo step.
   */
  public void removeElement(GeomElement v){
    data.removeElement(v);
  }

  public void removeElementAt(int i){
    data.removeElementAt(i);
  }

  /** Returns the number of removed elements. */
  public int removePicked(){
    clearUndo();
    Vector data = this.data;
    int size = size();
    int numDeleted = 0;
    // Walks from the end so that removing index i does not shift the elements still to be visited.
    // Each removal is recorded as (null, clone), so undo appends the clones at the end.
    for (int i=size-1;i>=0;i--){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (elem.picked){
        addUndo(elem.clone());
        data.removeElementAt(i);
        numDeleted ++;
      }
    }
    return numDeleted;
  }

  /** Returns the number of reversed elements. */
  public int reversePicked(){
    clearUndo();
    Vector data = this.data;
    int size = size();
    int numReversed = 0;
    for (int i=size-1;i>=0;i--){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (elem.picked){
        // The clone is taken before reverse runs, so undo puts the unreversed element back at
        // index i.
        addUndo(elem.clone(), i);
        elem.reverse();
        numReversed ++;
      }
    }
    return numReversed;
  }

  public abstract void save(PrintStream out, int mode);

  public void saveStd1(PrintStream out){
    save(out, 0);
  }

  public void saveVisibility(int setNo){  // 0, 1, 2
    if (0<=setNo && setNo<3){
      clearUndo();
      Vector data = this.data;
      int size = size();
      for (int i=0;i<size;i++){
        GeomElement elem = (GeomElement) data.elementAt(i);
        addUndo(elem.clone(), i);
        // Copies the current visibility into slot setNo, with an undo record made before the
        // overwrite.
        elem.visibleSet[setNo] = elem.visibility;
      }
    }
    else
      throw new Error("Bad setNo "+setNo);
  }

  /** Returns the number of colored elements. */
  public int setColorOfPicked(Color color){
    clearUndo();
    Vector data = this.data;
    int size = size();
    int numColored = 0;
    for (int i=size-1;i>=0;i--){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (elem.picked){
        addUndo(elem.clone(), i);
        elem.color = color;
        numColored ++;
      }
    }
    return numColored;
  }

  /** Returns the number of layered elements. */
  public int setLayerOfPicked(int layer){
    clearUndo();
    Vector data = this.data;
    int size = size();
    int numLayered = 0;
    for (int i=size-1;i>=0;i--){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (elem.picked){
        addUndo(elem.clone(), i);
        elem.layer = layer;
        numLayered ++;
      }
    }
    return numLayered;
  }

  /**
   * This has the same effect as loadMode = mode.
   */
  public void setLoadMode(boolean mode){
    if (mode){
      if (!loadMode) loadMode = true;
    }
    else{
      if (loadMode) loadMode = false;
    }
  }

  /**
   * Entering the mode clears the undo list only once; leaving it keeps the gathered records so the
   * batch can be undone.
   */
  public void setMultiOpMode(boolean mode){
    if (mode){
      if (!multiOpMode){
        clearUndo();
        multiOpMode = true;
      }
    }
    else
      multiOpMode = false;
  }

  public void setNextID(int id){
    nextID = id;
  }

  /**
   * Each setUndo overload starts a new list holding just this record, whereas the matching addUndo
   * appends without clearing.
   */
  public void setUndo(int opr){
    clearUndo();
    addUndo(opr);
  }

  public void setUndo(Object ud){
    clearUndo();
    addUndo(ud);
  }

  public void setUndo(Object ud, int opr){
    clearUndo();
    addUndo(ud, opr);
  }

  public void setUndo(Vector v){
    clearUndo();
    addUndo(v);
  }

  /** Returns the number of modified elements. */
  public int setVisibility(boolean visi){
    clearUndo();
    Vector data = this.data;
    int size = size();
    int numModified = 0;
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      // Elements in layers that cannot be visible keep their state, and only elements whose
      // visibility actually changes are recorded and counted.
      if (layerManager.canBeVisible(elem)){
        if (elem.visibility != visi){
          addUndo(elem.clone(), i);
          elem.visibility = visi;
          numModified ++;
        }
      }
    }
    return numModified;
  }

  /**
   * Sets each element's visibility to its layer rule in both directions and records no undo.
   */
  public void setVisibilityByLayer(){
    Vector data = this.data;
    int size = size();
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      boolean visi = layerManager.canBeVisible(elem);
      if (elem.visibility != visi){
        elem.visibility = visi;
      }
    }
  }

  /** Returns the number of modified elements. */
  public int setVisibilityOfNonpicked(boolean visi){
    clearUndo();
    Vector data = this.data;
    int size = size();
    int numModified = 0;
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (layerManager.canBeVisible(elem)){
        // Unlike setVisibility, every non-picked element in an allowed layer is recorded and
        // counted, even when its visibility already equals visi.
        if (!elem.picked){
          addUndo(elem.clone(), i);
          elem.visibility = visi;
          numModified ++;
        }
      }
    }
    return numModified;
  }

  /** Returns the number of modified elements.
      @param visi true for show, false for hide */
  public int setVisibilityOfPicked(boolean visi){
    clearUndo();
    Vector data = this.data;
    int size = size();
    int numModified = 0;
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (layerManager.canBeVisible(elem)){
        if (elem.picked){
          addUndo(elem.clone(), i);
          elem.visibility = visi;
          numModified ++;
        }
      }
    }
    return numModified;
  }

  public int size(){
    return data.size();
  }

  /** Returns the total number of elements. */
  public int swapVisibility(){
    clearUndo();
    Vector data = this.data;
    int size = size();
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (layerManager.canBeVisible(elem)){
        addUndo(elem.clone(), i);
        elem.visibility = !elem.visibility;
      }
    }
    // The return value is the total element count, including elements in hidden layers that were
    // not swapped.
    return size;
  }

  /** Translates selected elements.
      @param trans transformation matrix
      @return number of revised elements */
  public int translatePicked(Matrix44 trans){
    clearUndo();
    Vector data = this.data;
    int size = size();
    int n = 0;
    for (int i=0;i<size;i++){
      GeomElement elem = (GeomElement) data.elementAt(i);
      if (elem.picked){
        // The clone must come first because getVertexList returns the element's own vertices,
        // which translate overwrites in place; for Line3D, clone copies both endpoints.
        addUndo(elem.clone(), i);
        Vector3[] p = elem.getVertexList();
        trans.translate(p, p, p.length);
        elem.recompute();
        n++;
      }
    }
    return n;
  }

  public boolean undo(){
    Vector undoList = this.undoList;
    int size = undoList.size();
    // With no records, nothing changes and false is returned.
    if (size == 0){
      return false;
    }

    // The local undoList still refers to the old records, while the inverse records go into the
    // new list.
    clearUndo();

    // Pairs are replayed newest first so each index refers to the element list as it was when that
    // record was made. For example, (5, null) removes index 5 and records (5, removed element), so
    // undoing again appends it back.
    for (int i=size-2;i>=0;i-=2){
      Integer opr = (Integer)undoList.elementAt(i);
      Object ud = undoList.elementAt(i+1);
      if (opr==null){
        addUndo(data.size());
        data.addElement(ud);
      }
      else{
        int opr2 = opr.intValue();
        if (ud==null){
          addUndo(data.elementAt(opr2), opr2);
          data.removeElementAt(opr2);
        }
        else{
          // When the index is past the end, the element is appended instead of placed, and the
          // inverse is recorded as an addition.
          if (opr2>=data.size()){
            addUndo(data.size());
            data.addElement(ud);
          }
          else{
            addUndo(data.elementAt(opr2), opr2);
            data.setElementAt(ud, opr2);
          }
        }
      }
    }
    return true;
  }

}
