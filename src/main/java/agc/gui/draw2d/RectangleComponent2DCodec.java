/*
 * Extends the AWT component codec with a "location2d=x:y" entry that holds a
 * RectangleComponent2D's real-valued center. Decoding reads the same key back into xpos and ypos.
 */
package agc.gui.draw2d;

import agc.datatype.comporeps.AWTCodec;

import java.awt.Component;
import java.util.Properties;

import std.basic.Str;

/** agc.gui.draw2d.RectangleComponent2Dのcodec
 ********/
public class RectangleComponent2DCodec extends AWTCodec
 {
  protected String encodeComponent(Component comp) {
    String s = super.encodeComponent(comp);
    if(comp instanceof RectangleComponent2D)
    s += separator + encodeRectangleComponent2D((RectangleComponent2D)comp);
    return(s);
  }

  protected String encodeRectangleComponent2D(RectangleComponent2D comp) {
    String pos = toString(comp.xpos)+":"+toString(comp.ypos);
    return("location2d="+pos);
  }

  protected void decodeComponent(Properties p,Component comp) {
    super.decodeComponent(p,comp);
    if(comp instanceof RectangleComponent2D)
    decodeRectangleComponent2D( p,(RectangleComponent2D)comp);
  }

  protected void decodeRectangleComponent2D
   (Properties p,RectangleComponent2D comp)
  {
    String sval = p.getProperty("location2d");
    // If the key is missing, the current position is left unchanged.
    if(sval!=null){
      String posmm[] = Str.toArray(sval,":",2);
      // Values are written as double strings but read back with Float.valueOf, so a round trip
      // keeps only float precision.
      comp.xpos = Float.valueOf(posmm[0]).floatValue();
      comp.ypos = Float.valueOf(posmm[1]).floatValue();
    }
  }

  private String toString(double d) {
    return(String.valueOf(d));
  }
}
