/*
 * Adds a z field to the end of the parent's row of coordinate fields, so the same shared Vector3
 * is edited in all three components. Reading and showing handle z first and then call the parent
 * for x and y.
 */
package std.cad3dtk;

import java.awt.Label;
import java.awt.TextField;

import std.awt.DrawableObject;
import std.awt.QuickTextField;
import std.basic.Vector3;

/**
 * xy-z の３次元座標の表示を行なうＧＵＩ．
 */
public class CurPoint3DBox extends CurPointBox {
  protected TextField zText;

  //============================================================= CONSTRUCTOR
  public CurPoint3DBox(Vector3 curPoint, DrawableObject drawCanvas) {
    super(curPoint, drawCanvas);
    // The parent constructor has already run, so xyzBar exists here. A null point leaves the field
    // empty.
    zText = new QuickTextField(curPoint != null ? String.valueOf(curPoint.z) : "",5);
    xyzBar.add(new Label("Z",Label.RIGHT));
    xyzBar.add(zText);
  }

  //============================================================ UTILITY
  public void getValues() {
    if (point != null) {
      point.z = parseFloat(zText, point.z);
    }
    super.getValues();
  }
  
  public void showValues() {
    if (point != null) {
      zText.setText(String.valueOf(point.z));
    }
    super.showValues();
  }
}
