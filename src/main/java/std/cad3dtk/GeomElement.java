/*
 * Abstract base for modelled shape elements, carrying an id, color, layer, visibility, pickability
 * and a pick flag, while subclasses supply the vertex data. Constructors that omit values copy the
 * static defaults at construction time, so changing a default affects only elements created
 * afterwards. clone is shallow: the copy shares the visibleSet array with the original.
 */
package std.cad3dtk;

import java.awt.Color;

import std.basic.Vector3;

/**
 * GeometryModeler もしくはその派生クラスを通してＧＵＩにより操作される
 * Modelable の構成要素となる形状データをいいかげんにモデル化したもの．
 * （というよりも，ＧＵＩ・フレームワークとして必要な属性は持ってるが
 * 形状データに関しては特にこだわりなし）
 * GeomTrianglesを使って独自なジオメトリを定義するときはこのクラスを
 * 継承すればよい．
 * Cloneable なので deep copy が欲しい場合は別の方法に頼ること．
 *
 */
public abstract class GeomElement implements Cloneable {
  /*-- static variables --*/
  public static Color defaultColor      = Color.white;
  public static int   defaultLayer      = 0;
  public static boolean defaultPickability = true;
  public static boolean defaultVisibility  = true;
  public static final int NUM_VISIBLE_SET = 3;
  /**
   * Filled with true in the static block below, so elements built with default settings are
   * visible in all NUM_VISIBLE_SET sets.
   */
  private static final boolean[] defaultVisibleSet = new boolean[NUM_VISIBLE_SET];
  /*-- instance variables --*/
  public String id;
  public Color color;
  public int   layer;
  public boolean visibility;
  public boolean pickability;
  public boolean picked;    // ＧＵＩの為に用意した汚いデータだが、他のクラスに引っ張ってくると無駄が多い。例：GeomTriangles
  public boolean[] visibleSet;

  static {
    for (int i = 0; i < defaultVisibleSet.length; i++) {
      defaultVisibleSet[i] = true;
    }
  }

  //============================================================ CONSTRUCTOR
  public GeomElement(String newId) {
    this(newId, defaultColor, defaultLayer, defaultVisibleSet);
  }

  public GeomElement(String newId, Color newColor, int newLayer) {
    this(newId, newColor, newLayer, defaultVisibleSet);
  }

  public GeomElement(String newId, Color newColor, int newLayer,
                     boolean[] visibleSet)
  {
    id      = newId;
    color   = newColor;
    layer   = newLayer;
    // The array is stored, not copied. All elements built with the shorter constructors share
    // defaultVisibleSet, so writing into one element's visibleSet changes it for every one of
    // them.
    this.visibleSet = visibleSet;
    pickability = defaultPickability;
    picked      = false;
    visibility  = defaultVisibility;
  }

  //============================================================ UTILITY
  /**
   * deep copy したくなった場合はオーバーライドすること．
   */
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      // Cannot occur because the class implements Cloneable. Converting it keeps clone free of
      // checked exceptions.
      throw new InternalError();
    }
  }

  /**
   * 頂点データを再計算する．
   */
  public void recompute() {}

  /**
   * 頂点データを逆順に並び替える．
   */
  public void reverse() {}

  public abstract Vector3[]   getVertexList();
}
