/*
 * Signals that a geometric equation has no solution, such as a line parallel to a plane.
 */
package std.math.geom3d;

import std.basic.GeomException;

/** 方程式を解いて，解がない場合に。
 */
public class NoCrossException extends GeomException {
  public NoCrossException(String aMsg)
  {
    super(aMsg);
  }

}
