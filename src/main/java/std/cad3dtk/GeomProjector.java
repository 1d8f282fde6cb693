/*
 * Draws polygons on top of BasicProjector's output and, for ModelableStorage data, also a motion
 * arrow and the polyline being built. Each step has matrix write model points into the reused
 * localNodes buffer. It then maps local coordinates to pixels with the window center as origin and
 * half the window height as unit, with y flipped. Vertices whose local z exceeds a fixed limit are
 * dropped, either per segment or for the whole polygon.
 */
package std.cad3dtk;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import std.awt3d.View;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;

/**
 * 立体構造モデルの３次元情報のうち２次元投影することができる物を表示する．
 * ２次元投影できるもの＝モデリングに使用される頂点・辺(線)・面で表現される
 * 立体形状
 *
 */
public class GeomProjector extends BasicProjector {

  //============================================================= constant
  protected static final int  MAX_POLYGON_VERTICES = 256;

  //============================================================= variables
  protected Color    motionColor = Color.magenta;
  protected int      arrowHeadSize = 5;
  /**
   * Pixel buffers for one polygon plus its closing point. With edges drawn, a polygon must have
   * fewer than MAX_POLYGON_VERTICES vertices.
   */
  protected int[]    xpoint = new int[MAX_POLYGON_VERTICES];
  protected int[]    ypoint = new int[MAX_POLYGON_VERTICES];

  //============================================================= ACTION
  protected void drawBasicGeoms(
    Graphics g, GeomDataStorage gst, View view, Dimension size) 
  {
    super.drawBasicGeoms(g, gst, view, size);
    drawPolygons(g, gst, view, size);
  }

  protected final void drawCurPolyline(Graphics         g,
                                       ModelableStorage gst,
                                       Dimension        size)
  {
    int nnd = gst.getCurPolylineLength();
Msg.dbgln("drawCurPolyline() nnd=" + nnd + " size=" + size);
    if (nnd < 1)  return ;

    g.setColor(primaryColor);

    // The buffer only grows and is reused across calls and draw steps.
    if (localNodes == null ||  localNodes.length < nnd) {
      allocLocalNodes(nnd);
    }

    // Only after this step does localNodes hold the polyline, which the line and ID drawing then
    // read.
    matrix.translate(localNodes, gst.getCurPolyline(), nnd);
    drawLocalLines(g, size, localNodes, nnd, 1);
    drawLocalIDs(g, size, localNodes, gst.getCurPolylineIDList(), nnd);
  }

  //============================================================= ACTION
  protected final void drawLocalArrows(
    Graphics   g,
    Dimension  size,
    Vector3[]  node,                        // 局所座標系で表現された節点座標列，長さは nnd
    int        nnd)
  {
    int xcent = size.width  /2;
    int ycent = size.height /2;
    // One scale for both axes keeps the aspect ratio. For example, a 600x400 window gives center
    // (300,200) and scale 200, so local (0.5,0.5) lands at pixel (400,100).
    int ds2   = size.height/2;
    int width = size.width;
    int height= size.height;

    // Nodes are taken as independent pairs (i, i+1), one segment each. An odd trailing node is
    // ignored.
    for (int i = 0; i < nnd -1; i += 2) {  // クリッピングなしレンダリング
      int x0 = (int)(xcent + node[i  ].x * ds2 + 0.5f);
      int y0 = (int)(ycent - node[i  ].y * ds2 + 0.5f);
      int x1 = (int)(xcent + node[i+1].x * ds2 + 0.5f);
      int y1 = (int)(ycent - node[i+1].y * ds2 + 0.5f);
      // A segment is skipped only when both ends lie on the same outer side of the window. Partly
      // visible segments are drawn unclipped.
      if (x0 < 0 && x1 < 0 || y0 < 0 && y1 < 0) continue ;
      if (x0 >= width && x1 >= width || y0 >= height && y1 >= height) continue;

      // A segment with either end beyond the z limit is dropped whole.
      if (node[i].z > 3.6320002f || node[i+1].z > 3.6320002f)
        continue ;  // clip branch

      g.drawLine(x0, y0, x1, y1);

      int    dx   = x1-x0;
      int    dy   = y1-y0;
      float  len  = (float)Math.sqrt(dx*dx + dy*dy);
      // Segments of 4 pixels or less get no head. For dx=100, dy=0 and arrowHeadSize 5: dxArrow=5
      // and the base is 10 pixels behind the tip, so the wings go to (x1-10, y1-5) and (x1-10,
      // y1+5).
      if (len > 4.0f) {
        int    dxArrow = (int)(dx * (arrowHeadSize/len));
        int    dyArrow = (int)(dy * (arrowHeadSize/len));
        int    xBase = x1 - dxArrow*2;
        int    yBase = y1 - dyArrow*2;
        int    dxNorm= dyArrow;
        int    dyNorm= -dxArrow;
        g.drawLine(x1, y1, xBase + dxNorm, yBase + dyNorm);
        g.drawLine(x1, y1, xBase - dxNorm, yBase - dyNorm);
      }
    }
  }

  //============================================================= ACTION
  protected final void drawLocalPolygon(
    Graphics   g,
    Dimension  size,
    Vector3[]  node,                        // 局所座標系で表現された節点座標列，長さは nnd
    int        nnd,
    Vector3    center,
    Vector3    normalHead,
    String     id,
    String     layerType)
  {
    int xcent = size.width  /2;
    int ycent = size.height /2;
    int ds2   = size.height/2;

    for (int i = 0; i < nnd; i ++) {
      // One vertex past the z limit abandons the whole polygon, including its vertex marks and
      // label.
      if (node[i].z > 3.6320002f)  return ;
      xpoint[i] = (int)(xcent + node[i].x * ds2 + 0.5f);
      ypoint[i] = (int)(ycent - node[i].y * ds2 + 0.5f);
    }

    if (edgeFlag) {
      // The first point is copied into slot nnd so the outline closes back to the start.
      xpoint[nnd] = xpoint[0];
      ypoint[nnd] = ypoint[0];
      g.drawPolygon(xpoint, ypoint, nnd+1);
    }

    int    xc = (int)(xcent + center.x * ds2 + 0.5f);
    int    yc = (int)(ycent - center.y * ds2 + 0.5f);

    if (vertexFlag) {
      for (int i = 0; i < nnd; i++) {
        g.fillRect(xpoint[i] - pointSize/2, ypoint[i] - pointSize/2, 
                   pointSize+1, pointSize+1);
      }
    }

    if (idFlag) {
      // Draws the normal from the center, with the id above and the layer tag below, both shifted
      // 23 pixels left.
      g.drawLine(xc, yc,
                 (int)(xcent + normalHead.x * ds2 + 0.5f),
                 (int)(ycent - normalHead.y * ds2 + 0.5f));
      g.drawString(id, xc-23, yc-4);
      g.drawString(layerType, xc-23, yc+14);
      g.fillRect(xc - pointSize/2, yc - pointSize/2,
                 pointSize+1, pointSize+1);
    }
  }

  //============================================================= ACTION
  protected final void drawMotion(
    Graphics             g,
    ModelableStorage     modelable,
    Dimension            size)
  {
    // The two motion points are the arrow's tail and tip. A null motion draws nothing.
    Vector3[]  motion = modelable.getMotion();
    if (motion == null)  return ;
    int nnd = 2;

    if (localNodes == null ||  localNodes.length < nnd) {
      allocLocalNodes(nnd);
    }
    matrix.translate(localNodes, motion, nnd);

    g.setColor(motionColor);
    drawLocalArrows(g, size, localNodes, nnd);
  }

  //============================================================= ACTION
  protected final void drawPolygons (
    Graphics             g,
    GeomDataStorage   gst,
    View                 view,
    Dimension            size)
  {
    int           npol      = gst.getPolygonListLength();
    if (npol == 0)  return ;

    Polygon3D[]   polygon   = gst.getPolygonList();
    boolean[]     pickList  = gst.getPolygonPickList();

Msg.dbgln("drawCurPolyline() npol=" + npol + " size=" + size);
    for (int i = 0; i < npol; i++) {
      Polygon3D poly = polygon[i];

      // Picked polygons take secondaryColor instead of their own color. pickList must be at least
      // npol long.
      if (pickList[i]) {
        g.setColor(secondaryColor);
      } else {
        g.setColor(poly.color);
      }

      int nnd = poly.length;
      if (nnd < 3)  continue ;
      // Two extra slots after the vertices hold the center and the normal's tip.
      if  (localNodes == null || localNodes.length < nnd +2) {
        allocLocalNodes(nnd +2);
      }
      matrix.translate(localNodes, poly.vertex, nnd);
      localNodes[nnd  ].set(poly.center);
      // The normal is scaled by view.modeldim/50, so with modeldim 100 it is doubled. The tip is
      // set in model space and then transformed in place by the next translate, at offset nnd with
      // count 2.
      Vector3 normalHead = Vect.multiply(poly.normal,view.modeldim/50.0f);
      localNodes[nnd+1].set(Vect.add(poly.center, normalHead));
      matrix.translate(localNodes, nnd, localNodes, nnd, 2);
      drawLocalPolygon(g, size, localNodes, nnd, 
                       localNodes[nnd], localNodes[nnd+1], 
                       poly.id, "(L" + poly.layer + ")");
    }

  }

  protected void drawSpecialGeoms(
    Graphics g, GeomDataStorage gst, View view, Dimension size)
  {
    super.drawSpecialGeoms(g, gst, view, size);
    // Motion and the current polyline exist only on ModelableStorage. Motion is drawn only when
    // axisFlag is set, while the polyline is always drawn.
    if (gst instanceof ModelableStorage) {
      ModelableStorage gm = (ModelableStorage)gst;
      if (axisFlag) {
        drawMotion(g, gm, size);
      }
      drawCurPolyline(g, gm, size); 
    }
  }

}
