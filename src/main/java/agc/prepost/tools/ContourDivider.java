package agc.prepost.tools;

import std.basic.Minmax;
import std.geo.Surf;

// Generate contour lines on given triangulated surfaces

public abstract class ContourDivider {
  /**
   * Defaults; callers override them through the setters or by writing the public fields.
   */
  public Minmax minmax= new Minmax(0f,100f); // Value range
  public float delta = 1;
  public boolean lineFlag = false;
  public boolean noMerge = false;
  public int mergeScope = 100; // #of elms dynamic merge range


  // Factory method
  public static ContourDivider getInstance(String type){
      // The type argument is not used; the Mt2 divider is always returned.
      return new Mt2ContourDivider();
  }
  public void setMinmax(Minmax mm) { minmax.set(mm); }
  public void setDelta(float v) { delta = v; }
  public void lineOn(boolean v) { lineFlag = v; }
  public void setNormerge(boolean v) { noMerge = v; }
// Class specific method - to be implemented
  /** Main execution */
  public abstract Surf execute(Surf orig, float[] valResults);
}
