package std.basic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Storage for Application properties. <br>
 */
 
public class AppPreferences {

    //------------------------------
    // STATIC FIELDS
    //------------------------------
    /** Default properties list. */
    protected static Hashtable defaultPropList = new Hashtable();

    /** Actual properties list. */
    protected static Hashtable propList = new Hashtable();

    /** Home directory. */
    protected static String homeDir;

    //------------------------------
    // STATIC METHODS
    //------------------------------
    /** Returns/creates default properties for a given component */
    public static Properties getDefaultProperties(String component) {
	Properties props = (Properties)defaultPropList.get(component);
	if (props == null) {
	    props = new Properties();
	    defaultPropList.put(component, props);
	}
	return props;
    }

    /** Returns/creates properties for a given component */
    public static Properties getProperties(String component) {
	Properties props = (Properties)propList.get(component);
	if (props == null) {
	    Properties defaultProps = getDefaultProperties(component);
	    // Runtime properties use the component's defaults as their fallback, so loading into the
	    // defaults changes what getProperties returns.
	    props = new SmartProperties(defaultProps);
	    propList.put(component, props);
        }
	return props;
    }

    /** Loads properties saved in home directory. */
    public static void load(String component) {
	if (homeDir == null) {
	    // homeDir is resolved once and reused by later load and save calls.
	    homeDir = System.getProperties().getProperty("user.home");
	}
	// Saved values go into the defaults list, not the runtime list, so user settings made through
	// getProperties are not the ones read here.
	load(getDefaultProperties(component), new File(homeDir, component));
    }

    /** Loads properties. */
    public static void load(Properties p, File f) {
	try {
            FileInputStream in = new FileInputStream(f);
	    p.load(in);
	    in.close();
	} catch (IOException e) {
	    // A missing or unreadable file is only reported; the properties keep whatever they held.
	    System.err.println(f + ": cannot read properties!");
	}
    }

    /** Loads from property file. */
    public static void load(Properties p, String f) { load(p, new File(f)); }

    /** Saves home directory properties. */
    public static void save(String component) {
	if (homeDir == null) {
	    homeDir = System.getProperties().getProperty("user.home");
	}
	// Writes the defaults list, so values set only on the getProperties object are not saved.
	save(getDefaultProperties(component), new File(homeDir, component),
	     component);
    }

    /** Saves properties. */
    public static void save(Properties p, File f, String component) {
	try {
	    FileOutputStream out = new FileOutputStream(f);
	    // Properties.save is deprecated because it does not report write errors; the component
	    // name becomes the header comment.
	    p.save(out, component);
	    out.close();
	} catch (IOException e) {
	    System.err.println(f + ": cannot write properties!"); 
	}
    }

    /** Saves properties file. */
    public static void save(Properties p, String f, String component) { 
	save(p, new File(f), component); 
    }


} // AppPreferences
