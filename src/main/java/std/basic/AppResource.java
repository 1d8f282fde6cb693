/*
 * Keeps string settings in a Properties table and returns them as typed values. The get(name,
 * default) overloads and the static getX(Properties, name, default) helpers read one exact key,
 * parse it, and fall back to the default when the key is absent. isDefined(name) instead searches
 * scoped keys built from the class names, the metachar and the instance name, then the bare key,
 * and saves the match in lastProperty. The no-argument getX() methods parse that saved value, so a
 * caller must get true from isDefined before calling one of them. The put overloads store each
 * value as its string form, optionally under a classname-plus-separator prefix.
 */
package std.basic;

import java.awt.Color;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

/******************************************************************

    Application Resource Manager

    検索順序 (classNames定義があるとき)

    1. highSpeedMode==falseのとき、クラス名で指定されている値 (後のクラス名から)
    2. highSpeedMode==falseのとき、metachar指定されている値
    3. インスタンス名指定の値
    4. globalMode==falseのとき中断
    5. グローバル定義

 ******************************************************************/
public class AppResource implements Serializable {

  /**
   * Backing table for every lookup and put; constructors given a Properties keep that reference,
   * so puts made here land in the caller's table too.
   */
  Properties p;
  /**
   * Source of class and instance names, read only on an isDefined call while classNames is still
   * null.
   */
  AppClass classObject;
  /**
   * Scoped search tries these from the last entry back to the first, so later names win.
   */
  String[] classNames;
  String instanceName;


  /**
   * When false, isDefined stops after the instance key and never falls back to the bare name.
   */
  public boolean globalMode = true;
  /**
   * When true, isDefined skips the class-name and metachar keys and starts at the instance key.
   */
  public boolean highSpeedMode = true;
  /**
   * Static, so changing it alters key building for every instance, both in isDefined and in
   * put(classname, ...).
   */
  public static String separator = ".";
  public static String metachar = "*";


  public AppResource() {
    p = new Properties();
  }
  public AppResource(Properties props) {
    p = props;
  }
  public AppResource(AppClass object) {
    this();
    classObject = object;
  }
  /**
   * Reads the names at once; classObject stays null here, unlike the single-argument AppClass
   * constructor.
   */
  public AppResource(AppClass object, Properties props) {
    classNames = object.getClassNameList();
    instanceName = object.getInstanceName();
    p = props;
  }
  public AppResource(String[] classnames, String instancename) {
    this();
    classNames = classnames;
    instanceName = instancename;
  }
  public AppResource(String[] classnames, String instancename, Properties props) {
    classNames = classnames;
    instanceName = instancename;
    p = props;
  }




  /**
   * These overloads do an exact key lookup only: there is no scoped search, and lastProperty is
   * left untouched.
   */
  public double get(String name, double default1) {
    return getDouble(p,name,default1);
  }
  public float get(String name, float default1) {
    return getFloat(p,name,default1);
  }
  public int get(String name, int default1) {
    return getInt(p,name,default1);
  }
  public Color get(String name, Color default1) {
    return getColor(p,name,default1);
  }
  public String get(String name, String default1) {
    return getString(p,name,default1);
  }
  public Minmax get(String name, Minmax default1) {
    return getMinmax(p,name,default1);
  }
  public Vcolor get(String name, Vcolor default1) {
    return getVcolor(p,name,default1);
  }
  public Vector3 get(String name, Vector3 default1) {
    return getVector3(p,name,default1);
  }
  public boolean get(String name, boolean default1) {
    return getBoolean(p,name,default1);
  }

  /**
   * Parses the value saved by the last successful isDefined; "1", "true" or "on" (case ignored)
   * give true, and any other text gives false. Before any match lastProperty is null and
   * ret.equals throws NullPointerException.
   */
  public boolean getBoolean() {
    String ret = getString();
    return ret.equals("1") || ret.equalsIgnoreCase("true") || ret.equalsIgnoreCase("on");
  }
  /**
   * Unlike getBoolean(), the value must be an integer: nonzero is true, and text such as "true"
   * makes Integer.valueOf throw NumberFormatException.
   */
  public static boolean getBoolean(Properties prop, String name, boolean dflt) {
    String ret = prop.getProperty(name);
    if (ret == null) return dflt;
    return (Integer.valueOf(ret).intValue() != 0);
  }
  public Color getColor() {
    return (new Vcolor(getString())).getColor();
  }
  public static Color getColor(Properties prop, String name, Color dflt) {
    String ret = prop.getProperty(name);
    if (ret == null) return dflt;
    return Vcolor.toColor(ret);
  }
  public double getDouble() {
    return(Double.valueOf(getString()).doubleValue());
  }
  public static double getDouble(Properties prop, String name, double dflt) {
    String ret = prop.getProperty(name);
    if (ret == null) return dflt;
    return Double.valueOf(ret).doubleValue();
  }
  public float getFloat() {
    return Float.valueOf(getString()).floatValue();
  }
  public static float getFloat(Properties prop, String name, float dflt) {
    String ret = prop.getProperty(name);
    if (ret == null) return dflt;
    return Float.valueOf(ret).floatValue();
  }
  public int getInt() {
    return Integer.valueOf(getString()).intValue();
  }
  public static int getInt(Properties prop, String name, int dflt) {
    String ret = prop.getProperty(name);
    if (ret == null) return dflt;
    return Integer.valueOf(ret).intValue();
  }
  public Minmax getMinmax() {
    return (new Minmax(getString()));
  }
  public static Minmax getMinmax(Properties prop, String name, Minmax dflt) {
    String ret = prop.getProperty(name);
    if (ret == null) return dflt;
    return new Minmax(ret);
  }
  public Properties getProperties() {
    return p;
  }
  /**
   * Returns the string found by the last isDefined that returned true; a failed isDefined leaves
   * it unchanged.
   */
  public String getString() {
    return lastProperty;
  }
  public static String getString(Properties prop, String name, String dflt) {
    String ret = prop.getProperty(name);
    if (ret == null) return dflt;
    return ret;
  }
  public Vcolor getVcolor() {
    return (new Vcolor(getString()));
  }
  public static Vcolor getVcolor(Properties prop, String name, Vcolor dflt) {
    String ret = prop.getProperty(name);
    if (ret == null) return dflt;
    return new Vcolor(ret);
  }
  public Vector3 getVector3() {
    return (new Vector3(getString()));
  }
  public static Vector3 getVector3(Properties prop, String name, Vector3 dflt) {
    String ret = prop.getProperty(name);
    if (ret == null) return dflt;
    return new Vector3(ret);
  }

  protected String lastProperty;

  public boolean isDefined(String name) {

    String ret =null, obj = null;

    // Copies the names from classObject on first use; after this classNames is no longer null.
    if( classNames == null && classObject != null){
      classNames = classObject.getClassNameList();
      instanceName = classObject.getInstanceName();
    }

    // Without class names only the bare key is tried, and globalMode is not consulted.
    if (classNames == null)
      ret = p.getProperty(name);
    else {
      if (!highSpeedMode) {
        // Example with classNames {"A","B"}, instanceName "w", name "size" and highSpeedMode
        // false: the keys tried are "B.size", "A.size", "*.size", "w.size", then "size" if
        // globalMode holds. With the default highSpeedMode true, only "w.size" and "size" are
        // tried.
        for (int i = classNames.length - 1; i >= 0; i--) {
          obj = classNames[i] + separator + name;
          ret = p.getProperty(obj);
          if (ret != null)
            break;
        }
        if (ret == null) {
          obj = metachar + separator + name;
          ret = p.getProperty(obj);
        }
      }
      if (ret == null) {
        obj = instanceName + separator + name;
        ret = p.getProperty(obj);
      }
      if (ret == null && globalMode)
        ret = p.getProperty(name);
    }
    // On a miss the previous lastProperty survives.
    if (ret == null) return false;
    lastProperty = ret;
    return true;
  }
  public void print() {
    print(System.err);
  }
  public void print(PrintStream out) {
    // Lists only entries held in the table itself, in hashtable order; entries in a Properties
    // defaults table are not enumerated.
    Enumeration keyNum = p.keys();
    while (keyNum.hasMoreElements()) {
      Object key = keyNum.nextElement();
      Object val = p.get(key);
      out.println(String.valueOf(key) + "=" + val);
    }
  }

  public void put(String name, double value) {
    p.put(name, String.valueOf(value));
  }
  public void put(String name, float value) {
    p.put(name, String.valueOf(value));
  }
  public void put(String name, int value) {
    p.put(name, String.valueOf(value));
  }
  public void put(String name, Color color) {
    p.put(name, Vcolor.toString(color));
  }
  /**
   * String.valueOf turns a null value into the text "null".
   */
  public void put(String name, String value) {
    p.put(name, String.valueOf(value));
  }
  
  public void put(String classname, String name, double value) {
    put(classname, name, String.valueOf(value));
  }
  public void put(String classname, String name, float value) {
    put(classname, name, String.valueOf(value));
  }
  public void put(String classname, String name, int value) {
    put(classname, name, String.valueOf(value));
  }
  public void put(String classname, String name, Color value) {
    put(classname, name, Vcolor.toString(value));
  }
  /**
   * A null classname stores the bare key. Otherwise put("Frame", "size", "3") stores
   * "Frame.size"="3", which isDefined finds as a class key when highSpeedMode is false and
   * classNames holds "Frame", or as the instance key when instanceName is "Frame". A null value
   * makes Properties.put throw NullPointerException.
   */
  public void put(String classname, String name, String value) {
    if (classname == null) {
      p.put(name, value);
    }
    else {
      p.put(classname+separator+name, value);
    }
  }
  public void put(String classname, String name, Minmax value) {
    put(classname, name, value.toString());
  }
  public void put(String classname, String name, Vcolor value) {
    put(classname, name, value.toString());
  }
  public void put(String classname, String name, Vector3 value) {
    put(classname, name, value.toString());
  }
  public void put(String classname, String name, boolean value) {
    put(classname, name, String.valueOf(value));
  }
  
  public void put(String name, Minmax value) {
    p.put(name, value.toString());
  }
  public void put(String name, Vcolor value) {
    p.put(name, value.toString());
  }
  public void put(String name, Vector3 value) {
    p.put(name, value.toString());
  }
  /**
   * Stores "true" or "false"; isDefined followed by getBoolean() reads that back, while the static
   * getBoolean accepts only integers.
   */
  public void put(String name, boolean value) {
    p.put(name, String.valueOf(value));
  }

  public void setProperties(Properties prop) {
    p = prop;
  }
}
