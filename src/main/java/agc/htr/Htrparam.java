/*
 * Mutable state passed between tracing steps: current point, fraction travelled, next element and
 * face.
 */
package agc.htr;

import std.basic.Vector3;

public class Htrparam {

  /** 交差した座標点 */
  public Vector3 pt = new Vector3();
  /** 進んだ点の割合 */
  public float deltadone;
  /** 次に横切る面(の面番号) */
  public int nextface;
  /** 移動先の要素 */
  public int nextelem;

}
