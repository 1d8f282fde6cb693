package agc.gui.draw2d;

import agc.gui.draw.PolygonComponent;
import agc.gui.draw.PolygonComponentCodec;

import com.lanlaren.pub.modeling.Rectangle2D;

import java.util.Properties;

import std.basic.Str;

/**
 * The Codec handles external representation for 2D shapes.
 */
public class DrawShape2DCodec extends PolygonComponentCodec {

  //******************************************************
  // ENCODE DATA FROM PolygonComponent INTO A STRING
  //******************************************************

  /**
   * Extension of {@link PolygonComponentCodec PolygonComponentCodec} machinery
   * for encoding a PolygonComponent object into a string.
   * This is a persistent storage format so
   * these formats and methods should not be changed.
   * Just add new fields and cope with them in a new method that extends
   * this one.
   */
  protected String encodePolygonComponent(PolygonComponent comp)
  {
    String cs = super.encodePolygonComponent(comp);

    if (comp instanceof DrawShape2D) {
      cs += separator;
      cs += encodeDrawShape2D((DrawShape2D)comp);
    }
    return cs;
  }

  /**
   * Creates a codes string to be inserted into a PolygonComponentCodec,
   * given a DrawShape2D.
   * This is a persistent storage format so
   * these formats and methods should not be changed.
   * Just add new fields and cope with them in a new method that
   * extends this one.
   */
  protected String encodeDrawShape2D(DrawShape2D comp)
  {
    // Points are written as x:y pairs joined by "~", under the key "rpol". Values are narrowed to
    // float text, so precision beyond float is lost when saved.
    String cs = "";
    //
    RealPolygon p = comp.rpolygon;
    for (int i=0; i<p.npoints; i++) {
      if (i != 0) cs += "~";
      cs += toString(p.xpoints[i])
        + ":" + toString(p.ypoints[i]);
    }
    return "rpol=" + cs;
  }

  protected final static String toString(double v) {
    return String.valueOf((float)v);
  }

  //******************************************************
  // DECODE A STRING INTO PREVIOUSLY CREATED PolygonComponent
  //******************************************************

  /**
   * Extension of {@link PolygonComponentCodec PolygonComponentCodec} machinery
   * for decoding a string into a PolygonComponent object.
   * This is a persistent storage format so
   * these formats and methods should not be changed.
   * Just add new fields and cope with them in a new method that extends
   * this one.
   */
  protected void decodePolygonComponent(Properties props,
      PolygonComponent comp)
  {
    super.decodePolygonComponent(props, comp);

    if (comp instanceof DrawShape2D) {
      decodeDrawShape2D(props, (DrawShape2D)comp);
    }
  }

  /**
   * Takes a PolygonComponentCodec key/value pairs (held in a properties structure)
   * and sets up a DrawShape2D instance given those key/value pairs.
   */
  protected void decodeDrawShape2D(Properties props,
                                   DrawShape2D comp)
  {
    // A missing key leaves the shape's default unit polygon and bounds in place.
    String rpol = props.getProperty("rpol");
    if (rpol != null) {
      String[] snodes = Str.toArray(rpol, "~");
      int nv = snodes.length;
      double [] xpoints = new double [nv];
      double [] ypoints = new double [nv];
      for (int i=0; i<nv; i++) {
        // Each node is split at the first ":" only. A node without a ":" makes snode[1] fail, and
        // bad numbers throw NumberFormatException.
        String[] snode = Str.toArray(snodes[i], ":", 2);
        xpoints[i] = Double.valueOf(snode[0]).doubleValue();
        ypoints[i] = Double.valueOf(snode[1]).doubleValue();
      }
      comp.rpolygon = new RealPolygon(xpoints, ypoints, nv);
      Rectangle2D bounds2D = comp.rpolygon.getBounds2D();
      // Bounds are always derived from the decoded points, not read from separate stored fields.
      comp.xpos = bounds2D.x;
      comp.ypos = bounds2D.y;
      comp.xsize = bounds2D.width;
      comp.ysize = bounds2D.height;
    }
  }
}
