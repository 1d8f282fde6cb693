package agc.gui.draw;

import agc.datatype.comporeps.AWTCodec;

import java.awt.Component;
import java.util.Properties;

/** Codec of DrawComponent */
public class DrawComponentCodec extends AWTCodec {
  
  public DrawComponentCodec()
  { }

  /** encode. derived class overrides this method and calls this method by super.encodeComponent(comp);
   * Appends the DrawComponent specific settings to the encoding of the superclass.
   */
  protected String encodeComponent(Component comp)
  {
    String encode = super.encodeComponent(comp);
    if (comp instanceof DrawComponent) {
      // The separator is added even when nothing follows, as with a selectable component.
      encode += separator;
      encode += encodeDrawComponent((DrawComponent)comp);
    }
    return encode;
  }

  protected String encodeDrawComponent(DrawComponent comp)
  {
    String encode = "";
    // Only a true value is written. A missing key reads back as unchanged, not as false.
    if (comp.unselectable) encode += "unselectable=1";
    return encode;
  }

  protected void decodeComponent(Properties prop, Component c)
  {
    super.decodeComponent(prop, c);
    if (c instanceof DrawComponent) {
      decodeDrawComponent(prop, (DrawComponent)c);
    }
  }

  protected void decodeDrawComponent(Properties prop, DrawComponent comp)
  {
    String wf;
    if ((wf = prop.getProperty("unselectable")) != null) {
      // Any value that starts with "1" counts as true; any other present value counts as false.
      comp.unselectable = (wf.startsWith("1")? true: false);
    }
  }
}
