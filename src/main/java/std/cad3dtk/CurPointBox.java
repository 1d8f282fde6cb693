/*
 * A panel of text fields that edits the x and y of a Vector3 owned by the caller and writes parsed
 * input back into that same object. Pressing Enter in any field runs performAction, which reads
 * every field into the point and then asks drawCanvas to repaint. redraw goes the other way and
 * only refreshes the fields from the point. Subclasses append fields to xyzBar and chain getValues
 * and showValues, as the three-coordinate variant does.
 */
package std.cad3dtk;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import std.awt.DrawableObject;
import std.awt.FrameBox;
import std.awt.QuickTextField;
import std.basic.Vector3;

/**
 * xy-z の２次元座標の表示を行なうＧＵＩ．
 */
public class CurPointBox extends Panel implements DrawableObject {

  protected FrameBox    pointFrame;
  protected Label       xyzTitle;
  protected Panel       xyzBar;
  protected TextField   xText, yText;
  protected TextField   zoomText, dimText;

  /**
   * Shared with the caller and changed in place. When it is null, getValues and showValues do
   * nothing.
   */
  protected Vector3              point;
  protected DrawableObject       drawCanvas;

  //============================================================= CONSTRUCTOR
  public CurPointBox(Vector3 curPoint) {
    super();
    point = curPoint;

    pointFrame = new FrameBox("Current Point");
    xyzTitle   = new Label("Target Center:");
    xyzBar     = new Panel();
    xText      = new QuickTextField(curPoint != null ? String.valueOf(curPoint.x) : "",5);
    yText      = new QuickTextField(curPoint != null ? String.valueOf(curPoint.y) : "",5);

    pointFrame.setLayout(new GridLayout(2,1,0,0));
    xyzBar.add(new Label("X",Label.RIGHT));
    xyzBar.add(xText);
    xyzBar.add(new Label("Y",Label.RIGHT));
    xyzBar.add(yText);
    pointFrame.add(xyzTitle);
    pointFrame.add(xyzBar);

    setLayout(new BorderLayout());
    add("Center",pointFrame);
  }

  //============================================================= CONSTRUCTOR
  public CurPointBox(Vector3 curPoint, DrawableObject drawCanvas) {
    this(curPoint);
    this.drawCanvas = drawCanvas;
  }

  //============================================================ EVENTHANDLER
  public boolean action(Event evt, Object arg) {
    // A TextField action (Enter) from any field commits every field at once. Returning true marks
    // the event handled so it does not propagate.
    if (evt.target instanceof TextField) {
      performAction();
      return true;
    }
    return false;
  }

  //============================================================ UTILITY
  public void getValues() {
    if (point != null) {
      point.x = parseFloat(xText, point.x);
      point.y = parseFloat(yText, point.y);
    }
  }

  /**
   * Bad input is reverted rather than rejected. For example, text "abc" with def 1.5 resets the
   * field to "1.5" and returns 1.5, so the point keeps its old value.
   */
  protected float parseFloat(TextField tf, float def) {
    try {
      float f = Float.valueOf(tf.getText()).floatValue();
      return f;
    } catch (Exception e) {
      tf.setText(String.valueOf(def));
      return def;
    }
  }

  public void performAction() {
    // Values are committed into point before the redraw, so the canvas draws the edited
    // coordinates. Without a canvas, only the point changes.
    getValues();
    if (drawCanvas != null) {
      drawCanvas.redraw();
    }
  }

  public void redraw() {
    showValues();
  }

  public void showValues() {
    if (point != null) {
      xText.setText(String.valueOf(point.x));
      yText.setText(String.valueOf(point.y));
    }
  }

}
