/*
 * Holds the model's points, line segments and polygons in parallel arrays. Each kind has its own
 * pick flags, pickability flags and used-length count, alongside a texture store and the model's
 * dimension. Lines are stored as consecutive endpoint pairs, so lineList holds twice
 * lineListLength vectors. Loading lines rebuilds every pick list at the current lengths. The
 * dimension changes only when figureOutSize or setParams is called.
 */
package std.cad3dtk;

import std.basic.GeomDimension;
import std.basic.Vector3;

/**
 * 立体モデリングのためのデータを保管，年長する．
 * 立体表示処理，モデリング処理はこのクラスのデータを共有する．
 *
 */
public class GeomDataStorage {
  //-- node
  protected Vector3[]    pointList;
  protected boolean[]    pointPickabilityList;
  protected boolean[]    pointPickList;
  protected String[]     pointIDList;
  protected int          pointListLength = 0;

  //-- line
  protected Vector3[]    lineList;
  protected boolean[]    linePickabilityList;
  protected boolean[]    linePickList;
  protected String[]     lineIDList;
  protected int          lineListLength = 0;

  //-- surface
  protected Polygon3D[]  polygonList;
  protected boolean[]    polygonPickabilityList;
  protected boolean[]    polygonPickList;
  protected int          polygonListLength = 0;

  //-- texture
  protected TextureStorage textureStorage = new TextureStorage();

  //-- others
  protected GeomDimension   dimension = new GeomDimension();

  //================================================================ CONSTRUCTOR
  public GeomDataStorage() {}

  public GeomDataStorage(float[][] coord) {
    // Only lines are loaded. The dimension keeps its default until figureOutSize is called.
    setLineList(coord);
  }

  //============================================================= UTILITY
  public void clearAllPickList() {
    // Allocating new arrays clears every flag to false and keeps each pick list index-aligned with
    // its element list. Drawing code indexes polygonPickList up to polygonListLength.
    polygonPickList = new boolean[ polygonListLength];
    linePickList    = new boolean[ lineListLength];
    pointPickList   = new boolean[ pointListLength];
  }

  public void figureOutSize() {
    // Passes the endpoint count, two per line. For example, 3 lines give 6 vectors to measure.
    dimension = new GeomDimension(lineList, lineListLength *2);
  }

  //============================================================= ACCESSOR

  public GeomDimension  getDimension()           { return dimension; }

  /**
   * IDs are computed, not stored, and are 1-based: index 0 gives "LINE1".
   */
  public String         getLineID(int i)         { return "LINE" + (i+1); }

  public String[]       getLineIDList()          { return null; }

  public Vector3[]      getLineList()            { return lineList; }

  public int            getLineListLength()      { return lineListLength; }

  public boolean[]      getLinePickList()        { return linePickList; }

  public boolean[]      getLinePickabilityList() { return linePickabilityList; }

  public String         getPointID(int i)        { return pointIDList[i]; }

  public String[]       getPointIDList()         { return pointIDList; }

  public Vector3[]      getPointList()           { return pointList; }

  public int            getPointListLength()     { return pointListLength; }

  public boolean[]      getPointPickList()       { return pointPickList; }

  public boolean[]      getPointPickabilityList(){ return pointPickabilityList; }

  public Polygon3D      getPolygon(int index) {
    // An out-of-range index yields null instead of an exception, so callers must check the result.
    if (index >= 0 && index < polygonListLength) {
      return polygonList[index];
    } else {
      return null;
    }
  }

  public Polygon3D[]    getPolygonList()         { return polygonList; }

  public int            getPolygonListLength()   { return polygonListLength; }

  public boolean[]      getPolygonPickList()     { return polygonPickList; }

  public boolean[]      getPolygonPickabilityList() { return polygonPickabilityList; }

  public TextureStorage getTextureStorage()      { return textureStorage; }

  public void setLineList(float[][] newLineList) {
    // Rows are paired into segment endpoints and each row becomes one Vector3. An odd trailing row
    // is dropped: 7 rows give 3 lines built from rows 0 to 5.
    lineListLength = newLineList.length /2;
    lineList       = new Vector3[ lineListLength *2];
    for (int i = 0; i < lineListLength *2; i++) {
      lineList[i] = new Vector3(newLineList[i]);
    }
    clearAllPickList();
  }

  public void setParams(float s, Vector3 c) {
    // Replaces the dimension with one built from the given vector and float, instead of measuring
    // the lines.
    dimension = new GeomDimension(c,s);
  }

  public void setTextureStorage(TextureStorage tex) {
    textureStorage = tex;
  }

}
