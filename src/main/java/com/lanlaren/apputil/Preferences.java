package com.lanlaren.apputil;

import com.lanlaren.apputil.io.Fopen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * A Properties table that can be tied to a file and saved when putProperty changes a value.
 */
public class Preferences extends Properties
{
////////////////////////////////////////////////////////////////////////////////
// Constructor(s)
////////////////////////////////////////////////////////////////////////////////

  public Preferences()
    {}

  public Preferences(Hashtable h)
    {setFrom(h);}

  /**
   * The file is named prefName inside the user.dir directory; a failed load is logged and leaves
   * the table empty.
   */
  public Preferences(String prefName)
  {
    this.prefName=prefName;
    String pathName=getDefaultDir();
    file=new File(pathName, prefName);
    try
      {load();}
    catch(IOException ioex)
      {D.b(ioex.toString());}
  }

  public Preferences(File file)
  {
    setFile(file);
    try
      {load();}
    catch(IOException ioex)
      {D.b(ioex.toString());}
  }

  /**
   * Set the file for prefs load/save operations.
   */
  public void setFile(File file)
    {this.file=file;}

////////////////////////////////////////////////////////////////////////////////
// Get & Set
////////////////////////////////////////////////////////////////////////////////

  /**
   * Update prefs.
   */
  public void update()
  {
    // Autosave is on by default; a failed save is printed and not thrown.
    if(autoSaveMode)
    {
      try
        {save();}
      catch(IOException ioex)
        {ioex.printStackTrace();}
    }
  }

  /**
   * Set a property.
   * This will call update().
   */
  public void putProperty(String key, String value)
  {
    put(key, value);
    update();
  }

  /**
   * Unlike putProperty, the typed setters never call update(), so nothing is saved on its own.
   */
  public void setStringProperty(String ppg, String value)
    {put(ppg, value);}

  public void setBooleanProperty(String ppg, boolean value)
    {put(ppg, value ? "true" : "false");}

  public void setIntProperty(String ppg, int value)
    {put(ppg, String.valueOf(value));}

  public void setLongProperty(String ppg, long value)
    {put(ppg, String.valueOf(value));}

  public void setFloatProperty(String ppg, float value)
    {put(ppg, String.valueOf(value));}

  public void setColorProperty(String ppg, Color value)
    {put(ppg, toString(value));}

  public String getStringProperty(String ppg, String dValue)
  {
    String s=getProperty(ppg);
    if(s==null)
      return dValue;
    return s;
  }

  public boolean getBooleanProperty(String ppg, boolean dValue)
  {
    String s=getProperty(ppg);
    if(s==null)
      return dValue;
    // Any value starting with t or T counts as true; everything else, including "yes", is false.
    return s.startsWith("t") || s.startsWith("T");
  }

  public int getIntProperty(String ppg, int dValue)
  {
    String s=getProperty(ppg);
    if(s==null)
      return dValue;
    // A value that is not a number throws NumberFormatException, and the default is not used.
    return Integer.parseInt(s);
  }

  public float getFloatProperty(String ppg, float dValue)
  {
    String s=getProperty(ppg);
    if(s==null)
      return dValue;
    return Float.valueOf(s).floatValue();
  }

  /**
   * Store the location and size of an AWT or Swing component.
   * The name is prefixed to the sub-properties, i.e. the width
   * is stored as name+".width".
   */
  public void setWindowProperties(Component u, String name)
  {
    Dimension d=u.getSize();
    Point p=u.getLocation();
    setIntProperty(name+".x",p.x);
    setIntProperty(name+".y",p.y);
    setIntProperty(name+".width",d.width);
    setIntProperty(name+".height",d.height);
  }

  /**
   * Apply the stored location and size to an AWT or Swing component.
   * Sub-properties that are not defined keep the component's current value.
   */
  public void getWindowProperties(Component u, String name)
  {
    Dimension d=u.getSize();
    Point p=u.getLocation();
    p.x=getIntProperty(name+".x",p.x);
    p.y=getIntProperty(name+".y",p.y);
    d.width=getIntProperty(name+".width",d.width);
    d.height=getIntProperty(name+".height",d.height);
    // Location and size are set separately, each from stored or current values.
    u.setLocation(p.x, p.y);
    u.setSize(d.width, d.height);
  }

////////////////////////////////////////////////////////////////////////////////
// Properties
////////////////////////////////////////////////////////////////////////////////

  static final String PREF_PROP="user.dir";

  public static String getDefaultDir()
  {
    Properties props=System.getProperties();
    return props.getProperty(PREF_PROP);
  }

  /**
   * Load a set of prefs from the current preferences file.
   */
  public void load() throws IOException
    {load(file);}

  /**
   * Load a set of prefs from the specified file.
   */
  public void load(File file) throws IOException
  {
    D.b("Preferences: file="+file);
    Fopen fo = new Fopen(file,"r");
    load(fo.in());
    // If load throws, the stream is never closed.
    fo.close();
  }

  /**
   * Save the preferences.
   */
  public void save() throws IOException
    {save(file);}

  /**
   * Save the preferences in this file.
   */
  public void save(File f) throws IOException
  {
    Fopen fo=new Fopen(f,"w");
    // prefName is null for instances built from a File, so the header then reads "null
    // preferences".
    store(fo.out(),prefName+" preferences");
    fo.close();
  }

  /**
   * Set these prefs.
   */
  public void setFrom(Hashtable h)
  {
    Enumeration e=h.keys();
    String n;
    while(e.hasMoreElements())
    {
      n=(String)e.nextElement();
      // Every key and value must be a String, or the casts throw ClassCastException.
      put(n, (String)h.get(n));
    }
  }

  /**
   * Get these prefs.
   */
  public void setTo(Hashtable h)
  {
    Enumeration e=keys();
    String n;
    while(e.hasMoreElements())
    {
      n=(String)e.nextElement();
      h.put(n, (String)get(n));
    }
  }

////////////////////////////////////////////////////////////////////////////////
// Parsing
////////////////////////////////////////////////////////////////////////////////

  /**
   *  Parse a boolean.
   */
  public static boolean parseBoolean(String s)
    {return s.startsWith("t") || s.startsWith("T");}

  /**
   *  Parse a short.
   */
  public static short parseShort(String s)
    {return Short.valueOf(s).shortValue();}

  /**
   * Parse an int.
   */
  public static int parseInt(String s)
    {return Integer.parseInt(s);}

  /**
   * Parse a float.
   */
  public static float parseFloat(String s)
    {return Float.valueOf(s).floatValue();}

////////////////////////////////////////////////////////////////////////////////
// Dumping
////////////////////////////////////////////////////////////////////////////////

  /**
   * Write a string to prefs
   */
  public static final String toString(String v)
    {return v;}

  /**
   * Write a boolean to prefs
   */
  public static final String toString(boolean v)
    {return v?"true":"false";}

  /**
   * Write an int to prefs
   */
  public static final String toString(int v)
    {return String.valueOf(v);}

  /**
   * Write a float to prefs
   */
  public static final String toString(float v)
    {return String.valueOf(v);}

  /**
   * Write a color to prefs.
   * This converts a color to a hex string for subsequent storage and piping.
   */
  public static final String toString(Color color)
  {
    // The alpha byte is masked out and leading zeros dropped, so pure blue becomes "#ff", not
    // "#0000ff".
    return "#"+Integer.toHexString(0x00ffffff&color.getRGB());
  }

////////////////////////////////////////////////////////////////////////////////
// Special
////////////////////////////////////////////////////////////////////////////////

  /**
   * Get a String parameter or return a default.
   */
  public static String getString(Properties p, String ppg, String dValue)
  {
    // Uses get, not getProperty, so defaults of p are ignored and a non-String value throws.
    String s=(String)p.get(ppg);
    if(s!=null)
      return s;
    return dValue;
  }

  /**
   * Set a String parameter.
   */
  public static void setString(Properties p, String ppg, String v)
    {p.put(ppg,v);}

  /**
   * Get a boolean parameter or return a default.
   */
  public static boolean getBoolean(Properties p, String ppg, boolean dValue)
  {
    String s=(String)p.get(ppg);
    if(s!=null)
      return parseBoolean(s);
    return dValue;
  }

  /**
   * Set a boolean parameter.
   */
  public static void setBoolean(Properties p, String ppg, boolean v)
    {p.put(ppg, toString(v));}

  /**
   * Get an int parameter or return a default.
   */
  public static int getInt(Properties p, String ppg, int dValue)
  {
    String s=(String)p.get(ppg);
    if(s!=null)
      return parseInt(s);
    return dValue;
  }

  /**
   * Set an int parameter.
   */
  public static void setInt(Properties p, String ppg, int v)
    {p.put(ppg, toString(v));}

  /**
   * Get a float parameter or return a default.
   */
  public static float getFloat(Properties p, String ppg, float dValue)
  {
    String s=(String)p.get(ppg);
    if(s!=null)
      return parseFloat(s);
    return dValue;
  }

  /**
   * Set a float parameter.
   */
  public static void setFloat(Properties p, String ppg, float v)
    {p.put(ppg, toString(v));}

////////////////////////////////////////////////////////////////////////////////
// Variables
////////////////////////////////////////////////////////////////////////////////

  /**
   * File for stored preferences.
   * By name, it defaults to the user.dir directory.
   */
  protected File file;

  /**
   * Preferences name
   */
  protected String prefName;

  /**
   * Auto save mode (default is on).
   */
  protected boolean autoSaveMode=true;

////////////////////////////////////////////////////////////////////////////////
// Caching
////////////////////////////////////////////////////////////////////////////////

  public static Preferences getFor(String appName)
  {
    // One Preferences per application name, cached for the life of the JVM; access is not
    // synchronized across the check and put.
    Preferences ppg=(Preferences)appHash.get(appName);
    if(ppg==null)
    {
      ppg=new Preferences(appName);
      appHash.put(appName, ppg);
    }
    return ppg;
  }

  static Hashtable appHash=new Hashtable();
}
