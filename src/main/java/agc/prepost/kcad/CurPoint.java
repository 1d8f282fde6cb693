/*
 * Set stores the vector into its own point and passes that point to the projector. Hide clears the
 * flag and passes null.
 */
package agc.prepost.kcad;

import std.basic.Vector3;
import std.cad3dtk.BasicProjector;

final class CurPoint
// 現在点を保持し、プロジェクタに表示させるクラス
{
  Vector3 point = new Vector3(0.0F,0.0F,0.0F);
  boolean on = false;
  protected BasicProjector projector;

  CurPoint(BasicProjector p)
  {
  	projector = p;
  }
  
  final void hide()
  {
    on = false;
    projector.setCurPoint(null);    
  }

  final void set(Vector3 v)
  {
    point.set(v);
    on = true;
    projector.setCurPoint(point);    
  }
}
