/*
 * Draws a vertical red line at the model's value-accessing position, but only when one is
 * available and it lies within the viewport's X span.
 */
package com.lanlaren.dataview.renderer;

import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Rect2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** アクセス中の値位置を表示するレンダラー．       */
public class AccessingPositionRenderer extends AbstractPlotRenderer {
  Color accessPosIndicatorColor = Color.red;
  public void paint(Graphics g,Rectangle b) {
    PlotModel m = getModel();
    if (m == null) return;
    if (!m.isValueAccessingAvailable()) return;
    double p = m.getValueAccessingPosition();
    Rect2D xyinfo = m.getViewport();
    if (p<xyinfo.x || p > xyinfo.x+xyinfo.width) {
      return;
    }
    // The position becomes a fraction of the viewport width: viewport x 10, width 20 and p 15 give
    // alpha 0.25, so a 200-pixel bounds at x 0 draws at 50.
    double alpha = (p-xyinfo.x)/xyinfo.width;
    int width = b.width;
    int height = b.height;
    int x = b.x;
    int y = b.y;
    int xx = x + (int)Math.round(alpha*width);
    g.setColor(accessPosIndicatorColor);
    g.drawLine(xx,y,xx,y+height);
  }
}
