/*
 * Draws a model's points as a connected polyline inside the bounds, less a 5-pixel margin on each
 * side. Each coordinate is treated as a fraction of the inner width or height.
 */
package com.lanlaren.pleasure.graph;

import com.lanlaren.pleasure.util.SharedResource;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class SimpleGraphRenderer extends AbstractRenderer{
  
  int xmargin = 5, ymargin = 5;
  
  public void paint(Graphics g, Rectangle b){
    int w = b.width - xmargin * 2;
    int h = b.height - ymargin * 2;
    int xleft = b.x + xmargin, ytop = b.y + ymargin;
    if(modelData == null) return;
    
    // The drawing buffer is borrowed from SharedResource and handed back with free once the lines
    // are drawn.
    GraphDrawingData data = SharedResource.getGraphDrawingData();
    modelData.fillInto(data);
    Color color = data.color;
    float[] x = data.x;
    float[] y = data.y;
    int offset = data.offset;
    int nitem = data.nitem;
    g.setColor(color);
    // For example, bounds 110 wide give w = 100, so x = 0.25 lands at b.x + 5 + 25.
    int x1 = xleft + Math.round(x[offset] * w);
    int y1 = ytop + Math.round(y[offset] * h);
    // Each step joins the previous point to the next, so nitem points give nitem - 1 segments.
    for(int i=1; i<nitem; i++){
      int x2 = xleft + Math.round(x[i + offset] * w);
      int y2 = ytop + Math.round(y[i + offset] * h);
      g.drawLine(x1, y1, x2, y2);
      x1 = x2;
      y1 = y2;
    }
    SharedResource.free(data);
  }
}
