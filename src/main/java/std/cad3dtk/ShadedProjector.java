package std.cad3dtk;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import std.awt3d.View;
import std.basic.Sort;
import std.basic.Vect;
import std.basic.Vector3;

/**
 * GeomProjector that also fills the polygons, shaded by the angle between their normal and the
 * view axis, farthest first; back faces are left out when cullFlag is set. It draws the pick
 * image read by picking boxes: polygon i filled with green (i &amp; 0xF0) and blue (i &amp; 0x0F)*16.
 */
public class ShadedProjector extends GeomProjector {

  //============================================================= ACTION
  protected void drawBasicGeoms(
    Graphics g, GeomDataStorage gst, View view, Dimension size)
  {
    if (shadeFlag)
      fillPolygons(g, gst, view, size, false);
    super.drawBasicGeoms(g, gst, view, size);
  }

  public void drawForPick(Graphics g, GeomDataStorage gst, View view, Dimension size) {
    setMatrix(view);
    fillPolygons(g, gst, view, size, true);
  }

  public void render(Graphics g, ModelableStorage gst, View view, Dimension size) {
    setMatrix(view);
    g.setColor(Color.black);
    g.fillRect(0, 0, size.width, size.height);
    fillPolygons(g, gst, view, size, false);
  }

  /**
   * Local (projected) centre and normal direction of each polygon; z grows toward the viewer.
   */
  protected final void fillPolygons(
    Graphics g, GeomDataStorage gst, View view, Dimension size, boolean forPick)
  {
    int npol = gst.getPolygonListLength();
    if (npol == 0)  return ;
    Polygon3D[] polygon  = gst.getPolygonList();
    boolean[]   pickList = gst.getPolygonPickList();

    Vector3[] ends = {new Vector3(), new Vector3()};
    float[] depth = new float[npol];
    float[] shade = new float[npol];
    for (int i = 0; i < npol; i++) {
      Polygon3D poly = polygon[i];
      ends[0].set(poly.center);
      ends[1].set(Vect.add(poly.center, Vect.multiply(poly.normal, view.modeldim/50.0f)));
      matrix.translate(ends, ends, 2);
      Vector3 d = Vect.subtract(ends[1], ends[0]);
      float len = d.length();
      depth[i] = ends[0].z;
      shade[i] = len > 0 ? d.z/len : 0;
    }
    int[] order = new int[npol];
    for (int i = 0; i < npol; i++) order[i] = i;
    Sort.bsort(order, 0, npol, depth);

    int xcent = size.width  /2;
    int ycent = size.height /2;
    int ds2   = size.height/2;
    for (int k = 0; k < npol; k++) {
      int i = order[k];
      Polygon3D poly = polygon[i];
      int nnd = poly.length;
      if (nnd < 3)  continue ;
      if (cullFlag && shade[i] <= 0)  continue ;
      if (localNodes == null || localNodes.length < nnd) {
        allocLocalNodes(nnd);
      }
      matrix.translate(localNodes, poly.vertex, nnd);
      boolean clipped = false;
      for (int j = 0; j < nnd; j++) {
        if (localNodes[j].z > CLIP_ZLIM) { clipped = true; break; }
        xpoint[j] = (int)(xcent + localNodes[j].x * ds2 + 0.5f);
        ypoint[j] = (int)(ycent - localNodes[j].y * ds2 + 0.5f);
      }
      if (clipped)  continue ;
      if (forPick) {
        g.setColor(new Color(255, i & 0xF0, (i & 0x0F) * 16));
      } else {
        Color c = pickList != null && pickList[i] ? secondaryColor : poly.color;
        float f = 0.3f + 0.7f * Math.abs(shade[i]);
        g.setColor(new Color((int)(c.getRed()*f), (int)(c.getGreen()*f), (int)(c.getBlue()*f)));
      }
      g.fillPolygon(xpoint, ypoint, nnd);
    }
  }
}
