package agc.gui.draw;

import agc.datatype.comporeps.Codec;
import agc.datatype.comporeps.ComporepsComponent;
import agc.gui.compo.GUIResource;
import agc.gui.compo.KKComponent;

import com.lanlaren.pub.appl.ChecksumGenerator;
import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.modeling.DrawObject;
import com.lanlaren.pub.modeling.ScreenScale;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.ImageIcon;

import std.basic.Prop;
import std.basic.Vcolor;

/** Component that can be drawn, moved, resized, connected etc. on a DrawPanel
 */
public class DrawComponent extends Container implements DrawObject, Cloneable, ChecksumGenerator,ComporepsComponent {

  public static final long serialVersionUID = -6071358981463898558L;

  protected int minimumWidth = 3;
  protected int minimumHeight = 3;
  protected String componentClassName;
  protected transient boolean unselectable;
  protected transient Properties prop;
  protected transient ImageIcon imageIcon;
  protected transient Codec codec;   // used by encode and decode

  public DrawComponent()
  {
    // The component uses absolute positioning; children are placed by their bounds.
    KKComponent.setup(this);
    setLayout(null);
    setForeground(Color.black);
    setFont(new Font("SansSerif", Font.PLAIN, 10));
  }

  /** Creates the codec used by encode and decode.
   */
  protected void setupCodec()
  {
    // Subclasses override this to provide a codec that encodes their own fields.
    codec = new DrawComponentCodec();
  }

  /** Tells if the object represents a rectangle.
   */
  public boolean isRectangleShaped() { return true; }

  public String encode()
  {
    // The codec is made lazily because it is transient and is null after deserialization.
    if (codec == null) setupCodec();
    return codec.encode(this);
  }

  public void decode(String ss)
  {
    if (codec == null) setupCodec();
    codec.decode(ss, this);
  }

  /** Set properties. 
   * <br>name: component name 
   * <br>foreground: foreground color
   * <br>icon: icon file name
   */
  public void setProperties(Properties prop)
  {
    this.prop = prop;
    String name, foreground, icon;
    // Each key is optional; a missing key leaves the current value.
    if ((name = prop.getProperty("name")) != null) { setComponentName(name); }
    if ((foreground = prop.getProperty("foreground")) != null) {
      Vcolor vcolor = new Vcolor(foreground);
      setForeground(vcolor.getColor());
    } // if ((foreground = prop.getProperty("foreground")) != null
    if ((icon = prop.getProperty("icon")) != null) { setImageIcon(icon); }
  }

  // set and read flag of unselectable mode. see DrawObject
  public void setUnselectable(boolean b)
  {
    unselectable = b;
    // Repainted because the selectable state may change how the component is drawn.
    repaint();
  }

  public boolean isUnselectable()
  {
    return unselectable;
  }

  /** If true, the drawn shape must keep the width in height ratio
   * when resizing is performed.
   */
  public boolean mustKeepAspect() { return false; }

  /** Component icon used in ComponentPool.
   */
  public ImageIcon getIcon() { return imageIcon; }

  public void setImageIcon(String filename)
  {
    setImageIcon(GUIResource.loadImageIcon(getClass(), filename));
  }

  public void setImageIcon(ImageIcon icon)
  {
    imageIcon = icon;
  }

  /** A convenience method allowing the object's to know the screen scale
   * of the drawing panel if available. Returns null unless the parent
   * is a <code>DrawPanel</code>.
   */
  public final ScreenScale getScreenScale()
  {
    Container parent = getParent();
    ScreenScale scale = null;
    if (parent instanceof DrawPanel) {
      // Returns null while the component is outside a DrawPanel, so callers must check.
      scale = ((DrawPanel)parent).screenScale;
    }
    return scale;
  }

  protected final Properties getSharedProperties()
  {
    Container parent = getParent();
    Properties sharedprop = null;
    if (parent instanceof DrawPanel) {
      sharedprop = ((DrawPanel)parent).sharedProperties;
    }
    return sharedprop;
  }    

  /** Determines the layer that will be used when you add this component
   * to a <code>DrawPanel</code>.
   */
  public int getDefaultLayer() { return 0; }


  /** See {@link DrawObject#isReshapable} */
  public boolean isReshapable() {
    return true;
  }

  /** Called when the component's z position changes. Does nothing by default.
   */
  public void updateZpos(Component[] comps, int z) { }

  public void setBoundsForDraw(int x, int y, int width, int height)
  {
    setBounds(x, y, width, height);
  }

  public void setLocationForDraw(int x, int y)
  {
    setLocation(x, y);
  }

  public void setSizeForDraw(int width, int height)
  {
    setSize(width, height);
  }

  /** By default this method does nothing. Overriding methods should
   * draw a convenient size indicator around their bounds which will
   * help the user with resize operations.
   */
  public void drawSizeIndicator(Graphics g, Rectangle bounds) { }

  /** Tells the object to update its position based on its internal
   * settings, if possible. Does nothing by default.
   */
  public void updateBoundsFromInternals() { }

  /** Tests if the bounds of this <code>DrawObject</code> intersect <code>bounds</code>. 
   */
  public boolean boundsIntersectedBy(Rectangle bounds)
  {
    return getBounds().intersects(bounds);
  }

  /** By default, the <code>DrawComponent</code> class implements an
   * intersection by a rectangle, but DrawObjects have other possible
   * shapes. Specialized objects may override this method.
   */
  public boolean intersectedBy(Rectangle bounds)
  {
    return boundsIntersectedBy(bounds);
  }

  public boolean overlays(Component comp)
  {
    if (comp instanceof DrawObject) {
      Rectangle bounds = getBounds();
      return (((DrawObject)comp).intersectedBy(bounds));
    }
    // other components are tested by their bounds
    return intersectedBy(comp.getBounds());
  }

  /** Called to get a popup menu for additional control on this item.
   * Returns null if there is no context menu.
   */
  public PopupMenu getPopupMenu(String comboSelection) { return null; }

  public void setComponentName(String name) { componentClassName = name; }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /** Gets the <code>DrawComponent</code>'s representation in a String. Useful
   * for debugging purposes. The name set by <code>setComponentName()</code>
   * is used; if none is set, the class name is used.
   */
  public String toString()
  {
    // The fallback name is stored, so later calls reuse it and the checksum stays stable.
    if (componentClassName == null) componentClassName = getClass().toString();
    StringBuffer sb = new StringBuffer();
    sb.append(componentClassName);
    sb.append(" ");
    sb.append("bounds=" + getBounds());
    return sb.toString();
  }

  //
  // Interface for ChecksumGenerator
  //

  public long getChecksum()
  {
    // The bounds are packed in base-100 steps, so values of 100 or more overlap with their
    // neighbours and overflow wraps silently.
    long ret = Prop.getChecksum(toString());
    Rectangle bounds = getBounds();
    ret += bounds.x; ret *= 100; ret += bounds.y;
    ret *= 100; ret += bounds.width; ret *= 100; ret += bounds.height;
    ret *= 100;
    return ret;
  }

  //
  // Setting methods
  //

  public void loadSettingsFrom(Properties prop)
  {
    // a DrawComponent does not care about properties
  }

  /** Get a instance described by the component file.
   *  The file name is set as the name property.
   */
  public static DrawComponent getInstance(
    File compofile
  ) throws IOException {
    return getInstance(compofile, compofile.getName());
  }

  public static DrawComponent getInstance(
    File compofile, String filename
  ) throws IOException {
    // If loading throws, the stream is not closed.
    InputStream is = new FileInputStream(compofile);
    DrawComponent comp = getInstance(is, filename);
    is.close();
    return comp;
  }

  public static DrawComponent getInstance(
    InputStream is, String name
  ) throws IOException {
    Properties prop = new Properties();
    // "name" is set before loading, so a name key inside the file takes its place.
    prop.put("name", name);
    prop.load(is);
    try {
      return getInstance(prop);
    }catch(ClassNotFoundException e) {
      e.printStackTrace();
      throw new IOException(e.getMessage());
    }catch(InstantiationException e) {
      e.printStackTrace();
      throw new IOException(e.getMessage());
    }catch(IllegalAccessException e) {
      e.printStackTrace();
      throw new IOException(e.getMessage());
    }
  }

  /** get a drawcomponent instance from property.
   *  The optional objectName property is the class name; without it a plain DrawComponent is created.
   */
  public static DrawComponent getInstance(Properties prop)
  throws InstantiationException,IllegalAccessException,ClassNotFoundException {
    String objectName = prop.getProperty("objectName");
    DrawComponent dc;
    if (objectName == null) {
      dc = new DrawComponent();
    } else {
      // The class must be a DrawComponent; otherwise the cast throws a ClassCastException.
      dc = (DrawComponent)ClassInstanceGenerator.getInstance(objectName);
    }
    dc.setProperties(prop);
    return dc;
  }
}
