/*
 * Wraps java.util.Properties with typed reads and writes, storing every value as a string. Static
 * get and set helpers work on any Properties object, and instance variants act on this one. The
 * program-name constructor builds a file path under the user.dir system property and loads it, and
 * putProperty saves at once while autoSaveMode is on. A process-wide instance is created by
 * loadDefault and reached through getDefault and saveDefault, so loadDefault must run first.
 */
package std.basic;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.JVMUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * A subclass for java.util.Properties for loading default preferences and saving
 *  them
 */
public class Preferences extends Properties {

    /**
     * This is the instance for this execution of the program
     */
    protected static Preferences defaultPreferences;

    /**
     * boolean autoSaveMode:
     * default: the settings are saved automatically to the preferences file
     * otherwise save() command additionall must be issued
     */
    protected boolean autoSaveMode = true;
    /**
     * name of the program, reflected in the configuration
     */
    protected String programName;
    /**
     * Stays null unless the program-name constructor ran; load and save then do nothing.
     */
    protected File file;

    /**
     * Pereferences: default constructor
     */
    public Preferences() {
    }

    public Preferences(AttributeData aData) {
        putFrom(aData);
    }

    public Preferences(Hashtable ht) {
        putFrom(ht);
    }

    /**
     * This constructor loads a whole set program properties
     * program has the tag for the properties file
     */
    public Preferences(String program) {
        String dir;
        programName = program;
        // Reads the user.dir system property at call time, so the file sits in the JVM's working
        // directory.
        dir = getDefaultDir();
        file = new File(dir, programName);
        // If the file is missing, only a console message is printed and the table stays empty.
        load();		// load from file
    }

    /**
     * getBoolean(): returns the property, or the default value if it is not set
     */
    public static boolean getBoolean(Properties prop, String identif, boolean defaultval) {
        String s;
        // Uses get rather than getProperty, so defaults chained to the Properties object are not
        // consulted, and a non-String value causes a ClassCastException.
        s = (String) prop.get(identif);
        if (s != null)
            return parseBoolean(s);
        else
            return defaultval;
    }

    /*
     * get property for default preferences
     */
    public boolean getBooleanProperty(String identif, boolean defaultval) {
        // Unlike the static helpers, getProperty also consults chained defaults. Any value that
        // starts with t or T counts as true, so "True" and "tx" are true while "yes" is false.
        String s = getProperty(identif);

        if (s == null)
            return defaultval;
        else
            return s.startsWith("t") || s.startsWith("T");
    }

    /**
     * color objects stored as String objects
     */
    public static Color getColor(Properties prop, String identif, Color defaultval) {
        String s;
        s = (String) prop.get(identif);
        if (s != null)
            return parseColor(s);
        else
            return defaultval;
    }

    /**
     * getColorProperty(): loads default properties
     */
    public Color getColorProperty(String identif, Color defaultval) {
        return getColor(this, identif, defaultval);
    }

    public static Preferences getDefault() {
        // Null until loadDefault has run.
        return defaultPreferences;
    }

    /**
     * returns the default directory as specified by the system.
     * nothing is looked up at this time!
     */
    public static String getDefaultDir() {
        return System.getProperties().getProperty(PREF_PROP);
    }

    public static float getFloat(Properties prop, String identif, float defaultval) {
        String s;
        s = (String) prop.get(identif);
        if (s != null)
            return parseFloat(s);
        else
            return defaultval;
    }

    /**
     * getFloatProperty(): loads default properties
     */
    public float getFloatProperty(String identif, float defaultval) {
        String s = getProperty(identif);

        // Float.valueOf throws NumberFormatException on malformed text; unlike the screen geometry
        // getter, this method does not fall back to the default.
        if (s == null)
            return defaultval;
        else
            return Float.valueOf(s).floatValue();
    }

    public static int getInt(Properties prop, String identif, int defaultval) {
        String s;
        s = (String) prop.get(identif);
        if (s != null)
            return parseInt(s);
        else
            return defaultval;
    }

    /**
     * getIntProperty(): loads default properties
     */
    public int getIntProperty(String identif, int defaultval) {
        String s = getProperty(identif);

        // Text such as "12.5" or "" makes Integer.parseInt throw rather than return defaultval.
        if (s == null)
            return defaultval;
        else
            return Integer.parseInt(s);
    }

    /**
     * returns the parsed screen geometry, or the default value if it is
     * not set or badly formatted
     */
    public static ScreenGeometry getScreenGeometry(Properties prop, String identif, ScreenGeometry defaultval) {
        String s;
        s = (String) prop.get(identif);
        if (s != null) {
            // NumberFormatException is a subclass of IllegalArgumentException, so numeric parse
            // failures inside the geometry string are also turned into a warning and the default.
            try {
                return parseScreenGeometry(s);
            } catch (IllegalArgumentException e) {
                // bad format or syntax
                Msg.warnln("Warning: bad screen geometry for " + identif + " : " + s);
            }
                }

        return defaultval;
    }

    public ScreenGeometry getScreenGeometryProperty(String identif, ScreenGeometry defaultval) {
        return getScreenGeometry(this, identif, defaultval);
    }

    public static String getString(Properties prop, String identif, String defaultval) {
        String s;
        s = (String) prop.get(identif);
        if (s != null)
            return s;
        else
            return defaultval;
    }

    /**
     * getStringProperty(): loads default properties
     */
    public String getStringProperty(String identif, String defaultval) {
        String s = getProperty(identif);

        if (s == null)
            return defaultval;
        else
            return s;
    }

    public void getWindowProperties(Component window, String identif) {
        Dimension size = window.size();
        Point location = window.location();

        // The window's current location and size are the defaults, so any missing key leaves that
        // value unchanged.
        location.x = getIntProperty((identif + ".x"), location.x);
        location.y = getIntProperty((identif + ".y"), location.y);
        size.width = getIntProperty((identif + ".width"), size.width);
        size.height = getIntProperty((identif + ".height"), size.height);

        // The window is moved and resized even when no key was found.
        window.move(location.x, location.y);
        window.resize(size.width, size.height);
    }

    /**
     * loading the configuration file
     */
    public void load() {
        if (file != null) {
            if (file.exists()) {
                JVMUtil.console().println("Loading" + file);
                load(file);
            } else {
                JVMUtil.console().println(file + " does not exit.");
            }
        }
    }

    public void load(File file) {
        try {
            // Any failure, including a malformed file, is printed to the console, and entries read
            // before the failure are kept.
            InputStream is = new BufferedInputStream(new FileInputStream(file));
            load(is);
        } catch (Exception e) {
            JVMUtil.console().println(file.getName() + ": format error!");
            JVMUtil.console().println(e);
        }
    }

    /**
     * creates the default preferences and loads them from the program's file
     */
    public static void loadDefault(String program) {
        // Replaces any earlier default instance.
        defaultPreferences = new Preferences(program);
    }

    public static boolean parseBoolean(String s) {
        return s.startsWith("t") || s.startsWith("T");
    }

    public static Color parseColor(String s) {
        return Colorname.parse(s);
    }

    public static float parseFloat(String s) {
        return Float.valueOf(s).floatValue();
    }

    public static int parseInt(String s) {
        return Integer.parseInt(s);
    }

    public static ScreenGeometry parseScreenGeometry(String s) {
        return new ScreenGeometry(s);
    }

    public static short parseShort(String s) {
        return Short.valueOf(s).shortValue();
    }

    /**
     * like putAll
     */
    public void putFrom(AttributeData aData) {
        // Boolean, Integer, Long and Float values are converted to strings. Any other type, such
        // as Double or String, throws, and keys processed before it remain stored.
        Enumeration e = aData.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            Object obj = aData.get(key);
            if (obj instanceof Boolean) {
                setBooleanProperty(key, ((Boolean) obj).booleanValue());
            } else if (obj instanceof Integer) {
                setIntProperty(key, ((Integer) obj).intValue());
            } else if (obj instanceof Long) {
                setLongProperty(key, ((Long) obj).longValue());
            } else if (obj instanceof Float) {
                setFloatProperty(key, ((Float) obj).floatValue());
            } else {
                throw new RuntimeException("Unsupported comversion:" + obj);
            }
        }
    }

    public void putFrom(Hashtable ht) {
        Enumeration e = ht.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            // Each value is cast to String, so a table with non-String values throws
            // ClassCastException.
            String value = (String) ht.get(key);
            put(key, value);
        }
    }

    /**
     * puts the property and saves it in auto-save mode
     */
    public void putProperty(String identif, String value) {
        put(identif, value);
        // update saves the whole file when autoSaveMode is true; the plain set methods do not.
        update();
    }

    public void putTo(Hashtable ht) {
        // keys() covers only this table's own entries, so chained defaults are not copied.
        Enumeration e = keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            String value = (String) get(key);
            ht.put(key, value);
        }
    }

    /**
     * saves the executing instance
     */
    public void save() {
        if (file == null)
            return;
        // Msg.sayln reports the save before writing.
        Msg.sayln("Saving" + file);
        save(file);
    }

    public void save(File file) {
        FilterOutputStream os;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            // The header line written to the file is the program name followed by "preferences".
            // Write errors go to System.err and are not rethrown.
            save(os, programName + " preferences");
            os.close();
        } catch (Exception e) {
            System.err.println(file.getName() + ": write error!");
            System.err.println(e);
        }
    }

    public static void saveDefault() {
        // Throws NullPointerException if loadDefault was never called.
        defaultPreferences.save();
    }

    public static void setBoolean(Properties prop, String identif, boolean value) {
        prop.put(identif, toString(value));
    }

    public void setBooleanProperty(String identif, boolean value) {
        put(identif, value ? "true" : "false");
    }

    public static void setColor(Properties prop, String identif, Color value) {
        prop.put(identif, toString(value));
    }

    /**
     * setColorProperty(): stores the property
     */
    public void setColorProperty(String identif, Color value) {
        put(identif, toString(value));
    }

    public static void setFloat(Properties prop, String identif, float value) {
        prop.put(identif, toString(value));
    }

    /**
     * setFloatProperty(): stores the property
     */
    public void setFloatProperty(String identif, float value) {
        put(identif, String.valueOf(value));
    }

    public static void setInt(Properties prop, String identif, int value) {
        prop.put(identif, toString(value));
    }

    /**
     * setIntProperty(): stores the property
     */
    public void setIntProperty(String identif, int value) {
        put(identif, String.valueOf(value));
    }

    public void setLongProperty(String identif, long value) {
        put(identif, String.valueOf(value));
    }

    public static void setScreenGeometry(Properties prop, String identif, ScreenGeometry value) {
        prop.put(identif, toString(value));
    }

    public void setScreenGeometryProperty(String identif, Rectangle value) {
        put(identif, toString(value));
    }

    public static void setString(Properties prop, String identif, String value) {
        prop.put(identif, toString(value));
    }

    /**
     * setStringProperty(): stores the property
     */
    public void setStringProperty(String identif, String value) {
        put(identif, value);
    }

    public void setWindowProperties(Component window, String identif) {
        Dimension size = window.size();
        Point loc = window.location();

        // Only updates the table; call save or update to persist the four keys.
        setIntProperty((identif + ".x"), loc.x);
        setIntProperty((identif + ".y"), loc.y);
        setIntProperty((identif + ".width"), size.width);
        setIntProperty((identif + ".height"), size.height);
    }

    public static final String toString(float x) {
        return String.valueOf(x);
    }

    public static final String toString(int x) {
        return String.valueOf(x);
    }

    public static final String toString(Color color) {
        // The alpha bits are masked off and the hex digits are not zero-padded. For example, pure
        // blue gives "#ff" and pure red gives "#ff0000".
        return ("#" + Integer.toString((color.getRGB() & 0xffffff), 16));
    }

    public static final String toString(Rectangle r) {
        return ScreenGeometry.toString(r);
    }

    public static final String toString(String x) {
        return x;
    }

    public static final String toString(boolean x) {
        return x ? "true" : "false";
    }

    public void update() {
        // Saves only when autoSaveMode is on; otherwise changes stay in memory until save is
        // called.
        if (autoSaveMode)
            save();
    }

    /**
     * local constants
     */
    static final String PREF_PROP = "user.dir";

}
