package agc.gui.compo;

import agc.app.util.SysResource;
import agc.gui.meta2d.GraphicsMetaData;

import com.lanlaren.pub.appl.Picture;
import com.lanlaren.pub.components.GUIInitializer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

import std.basic.D;
import std.basic.Msg;

/**
 *  Provide a few methods to get resources used to set up GUI.
 */

public class GUIResource implements GUIInitializer {

/** The class of GUIResource */
static Class myClass = (new GUIResource()).getClass();

/** Cache used to store Icon object preloaded */
static Hashtable  iconCache = new Hashtable();

/** Cache used to store Picture object preloaded */
static Hashtable pictureCache = new Hashtable();

/**
 * Set the look-and-feel by the given platform name.
 * If platform name is null, the current and default platform name is used.
 * @param platform Could be Metal,  Win, Motif, Mac, Basic.
 */

public void initialize(String platform) {
  try {
    // Any failure, including an unknown class name, is reported through Msg.err and never thrown,
    // so the current look-and-feel stays in place.
    if(platform==null) platform =  SysResource.getPlatformName();
    if(platform.equalsIgnoreCase("Metal"))
        UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
    else if(platform.equalsIgnoreCase("Win"))
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
    else if(platform.equalsIgnoreCase("Motif"))
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
    else if(platform.equalsIgnoreCase("Mac"))
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
    else if(platform.equalsIgnoreCase("Basic"))
        UIManager.setLookAndFeel("java.swing.plaf.basic.BasicLookAndFeel");
    else
      Msg.err("Unknown platform "+platform+" !");

  } catch(Exception e) {
  Msg.err(e);
  }
}


/**
 * The cache is keyed by resource name and has no eviction, so every picture loaded stays in
 * memory.
 */
public static Picture getPicture(String name) throws IOException {
    Picture pic = (Picture) pictureCache.get(name);
    if(pic!=null) return pic;

    pic = GraphicsMetaData.load(SysResource.get(name));
    pictureCache.put(name,pic);
    return pic;
}
public static Icon getIcon(String name) throws IOException {
    Icon icon = (Icon) iconCache.get(name);
    if(icon!=null) return icon;

    // Names ending in ".gm" are drawn as vector metadata; everything else is decoded as an image.
    if(name.endsWith(".gm")) icon = new Meta2DIcon(getPicture(name));
    else icon = loadImageIcon(SysResource.get(name));
    // A null icon is not cached, so a failed load is retried on the next call.
    if(icon!=null) iconCache .put(name,icon);
    return icon;
  }

/**
   * Load a icon image resource of specified class and resource name.
   */
  public static ImageIcon loadImageIcon(Class c, String name) {
    // The resource name is resolved relative to the class c.
    InputStream in = c.getResourceAsStream(name);

    if(in==null ) {
      D.b("Resource for "+name+" does not exist!");
      return null;
    }
    return loadImageIcon(in);
}

 /**
  * Reads the whole stream into memory before decoding; returns null on an IO error or empty data
  * instead of throwing.
  */
 public static ImageIcon loadImageIcon(InputStream in) {
      BufferedInputStream bin = new BufferedInputStream(in); // speed up
    ByteArrayOutputStream boutput =  new ByteArrayOutputStream(1024);
    byte resourceData[] = null ;
    try {
     byte[] buf = new byte[1024];
     int count ;

     while ( (count= bin.read(buf))>0) boutput.write(buf, 0, count);

    // Closing bin also closes the caller's stream, but only on success, because close is inside
    // the try.
    bin.close();
    boutput.flush ();
    resourceData = boutput.toByteArray();
    } catch (IOException e) {
      e.printStackTrace(Msg.out);
    }
    if(resourceData ==null) {
      D.b("Resource io error!");
      return null;
    }
    if(resourceData.length==0) {
      D.b("Resource zero length!");
      return null;
    }
    return new ImageIcon(resourceData);
}
}
