package agc.app.util;

import agc.datatype.text.TextTableFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import std.basic.D;
import std.basic.Msg;
import std.basic.Str;

/**
  * System Resource Management Utility class.
  * Finds/fetches system resource from a variety of locations.
  * Currently these default locations are looked up.
  *   1. in 'res' subdir of a CLASSPATH entry' parent dir.
  *   2. in the jar/zip archive files on the CLASSPATH.
  *      2.1 accessing via the java.lang.Class resoruce API
  */
public class SysResource extends ResourceBundle {
public static boolean debug = false;

/**
  * cache of resource names resolved to file paths
  */
static Properties prop = new Properties();

/**
  * a holder of the collected resource path,
  * build by scanning the jvm launch classpath for resource
  * subdirs (res).  A "res" dir object is added only if
  * it exists.
  */
static String [] resourcePathList;

/**
  * Java runtime session information variables,
  */
public static String userLanguage;
public static String osName;
public static String javaVersion;

/**
 * A throwaway instance supplies the Class used for classpath lookups in get(String).
 */
static Class myClass = new SysResource().getClass();

/**
 * Returned when i18n is off or loading fails; its lookups echo the key back.
 */
static ResourceBundle defaultBundle = new SysResource();

public static String MAC;
public static String WIN;
public static String MOTIF;

static {
  // scan through the class path list for possible parent dir.
  // of 'res' subdirectory.  Search in current working dir.
  // when a class path entry has no parent dir.
  String [] paths = Str.toArray(
                            System.getProperty("java.class.path"),
                            System.getProperty("path.separator"));
  userLanguage = System.getProperty("user.language");
  osName = System.getProperty("os.name");
  javaVersion = System.getProperty("java.version");

  Vector vec = new Vector();
  File rfh;
  File fh;
  // One candidate per classpath entry: the "res" dir beside the jar or directory, or "./res" when
  // the entry has no parent; a dir can be listed twice.
  for (int i=0; i< paths.length; i++) {
    String path = paths[i].toUpperCase();
    fh = new File(paths[i]);
    String parent = fh.getParent();
    if (parent != null) {
      rfh = new File(parent, "res");
      if (rfh.exists())
        vec.addElement(rfh);
    }
    else {  // current working dir res
      if (debug) D.b("SysResource: special case! file="+fh);
      if (debug) D.b("parent = "+parent);
      rfh = new File("res");
      if (rfh.exists())
        vec.addElement(rfh);
    }
  }
  // Order follows the classpath, so an earlier entry's file wins in getFilePath.
  SysResource.resourcePathList = new String[vec.size()];
  if (debug) D.b("System resource path is as allows.");
  for (int i=0; i<vec.size(); i++) {
    rfh = (File)vec.elementAt(i);
    SysResource.resourcePathList[i]=rfh.getPath();
    Msg.infoln(resourcePathList[i]);
  }
  SysResource.MAC = "Mac";
  SysResource.WIN = "Win";
  SysResource.MOTIF = "Motif";
}


public SysResource()
{
}


/**
 * Every key maps to itself, so a missing translation shows the key text instead of throwing.
 */
public Object handleGetObject(String key)
{
  return key;
}


public Enumeration getKeys()
{
  // No key set; callers must not enumerate this bundle.
  return null;
}


//BEGIN---------- standard utility methods ----------


public static boolean needJaFontBugFix()
{
  // Throws NullPointerException if the user.language property was unset.
  if (! userLanguage.equals("ja"))
    return false;
  if (osName.indexOf("Digital") == -1)
    return false;

  if (javaVersion.startsWith("1.1.7"))
    return true;
  else
    return false;
}

public static String getPlatformName()
{
  String osn = osName.toLowerCase();
  if (osn.indexOf("win") != -1)
    return(WIN);
  else if (osn.indexOf("mac") != -1)
    return(MAC);
  else
    return(MOTIF);
}

public static boolean platformMatches(String prefix)
{
  prefix = prefix.toLowerCase();
  return (osName.toLowerCase().indexOf(prefix) != -1);
}

public static boolean needMacTimezoneBugFix()
{
  if (osName.indexOf("Mac") == -1)
    return false;

  if (javaVersion.startsWith("1.1.7"))
    return true;
  else
    return false;
}


/**
 * Any OS name lacking "windows" or lacking "mac" returns true, and no name holds both, so this
 * always returns true.
 */
public static boolean isOverwriteComfirmNeeded()
{
  if (osName.toLowerCase().indexOf("windows") == -1)
    return true;
  else if (osName.toLowerCase().indexOf("mac") == -1)
    return true;
  else
    return false;
}


public static boolean isWindowsNT()
{
  // Both substrings must appear, case-insensitive, e.g. "Windows NT" or "Win NT".
  return (osName.toUpperCase().indexOf("WIN") != -1 &&
          osName.toUpperCase().indexOf("NT") != -1);
}


public static String getJavaVersion()
{
  return javaVersion;
}


public static Date getDate()
{
  Date nd = new Date();
  // Adds 9 h = 9*60*60*1000 = 32,400,000 ms to the current time.
  if (needMacTimezoneBugFix())  // shift by 9 hours
    nd.setTime(nd.getTime()+9*60*60*1000L);
  return nd;
}


public static boolean i18nEnabled()
{
  return (userLanguage.equals("ja"));
}

//END----------- standard utility methods ----------





private static String getFilePath(String rsc, String res[])
{
  String p=null;
  File file;
  String fsep = java.io.File.separator;
  // Resource names use "/"; on a one-char separator such as '\\' they are converted, on a longer
  // one left as is.
  if ( ! fsep.equals("/") ) {
    if (fsep.length() != 1)
      Msg.infoln("SysResrouce/Error: File separator '"+fsep+"' not supported!");
    else
      rsc = rsc.replace('/', fsep.charAt(0));
  }
  // The first directory holding the file wins; null if none has it.
  for (int i=0; i< res.length; i++) {
      p = res[i] + fsep + rsc;
      file = new File(p);
      if (file.exists()) {
        Msg.infoln(p+" exists!");
        return p;
      }
  }
  return null;
}


/**
  * Open a file with the given relative path in the first of
  * the given resource directories that contains it, or else
  * as a class resource.
  * @param rsc Resource relative path name
  * @param res paths of resource directory(s)
  * @return a stream of the resource, or null if not found
  */
public static InputStream getInputStream(String rsc, String res[]) throws IOException
{
  Class cls;
  InputStream strm=null;
  String p=null;
  File file;
  String fsep = java.io.File.separator;
  if ( ! fsep.equals("/") ) {
    if (fsep.length() != 1)
      Msg.infoln("SysResrouce/Error: File separator '"+fsep+"' not supported!");
    else
      rsc = rsc.replace('/', fsep.charAt(0));
  }
  for (int i=0; i< res.length; i++) {
      p = res[i] + fsep + rsc;
      file = new File(p);
      if (file.exists()) {
        Msg.infoln(p+" exists!");
        strm = new java.io.FileInputStream(p);
        return strm;
      }
  }

  // if not found, check if it can be found in jar file
  cls = new SysResource().getClass();
  Msg.infoln("class is "+cls);
  if (cls != null) {
    // The jar lookup uses rsc after separator conversion and relative to this class's package.
    strm = cls.getResourceAsStream(rsc);
    Msg.infoln("Class Stream is "+strm);
    if (strm != null)
      return strm;
  }
  return null;
}


/**
  * Load and return Properties object for the cls and rsc
  */
public static Properties loadProperties(Class cls, String rsc) throws IOException
{
  Msg.infoln("Loading propeties "+rsc);
  InputStream strm = cls.getResourceAsStream(rsc);
  if ( strm == null ) {
    Msg.infoln("Properties Not found!");
    return null;
  }
  Properties props = new Properties();
  props.load(strm);
  strm.close();
  return props;
}


private static String [] getResourcePathList() {
  return(SysResource.resourcePathList);
}


private static Properties getMyProperties() {
  return(SysResource.prop);
}


/**
  * Get the System Resource file path
  * and as a side effect it remembers the path, paths
  * already searched will be returned in one hash-table
  * search.
  * @param name Resource relative path name
  * @return the file path of the file, or name if not found
  */
public static String getPath(String name)
{
  // Only hits are cached, so a miss is searched on disk again each call.
  if (prop.getProperty(name, null) == null) {
    String path = getFilePath(name, SysResource.resourcePathList);
    if (path != null)
      prop.put(name, path);
  }
  Msg.infoln("SysResource.get:"+name+"="+prop.getProperty(name));
  // Falls back to the name itself when no file was found.
  return(prop.getProperty(name, name));
}


/**
  * Get the System Resource file probably
  * from the resource directory.  And if it fails to find the
  * file from the file system try the jvm classpath resources.
  * @param name Resource relative path name
  * @return a stream of the resource
  */
public static InputStream get(String name) throws IOException
{
  String fpath = prop.getProperty(name, null);

  /**
    * try the file system first, if not found,
    * try the jar archive
    */
  if (fpath == null) {
    String path = getFilePath(name, SysResource.resourcePathList);
    if (path != null) {
      fpath = path;  // same as prop.getProperty(name)
      prop.put(name, fpath);
    }
  }
  // A cached path whose file has since vanished logs and falls through to the classpath.
  if (fpath != null) {
    Msg.infoln("SysResource.get:"+name+"="+fpath);
    try {
      return(new BufferedInputStream(new FileInputStream(fpath)));
    } catch (IOException ex) {
      D.b("file not found: "+ex.getMessage());
    }
  }

  // Relative names are looked up under "/res/" at the classpath root, e.g. "test/res2.txt" becomes
  // "/res/test/res2.txt".
  String rpath = (name.startsWith("/") ? name : "/res/" + name);
  return(get(myClass, rpath));
}


/**
  * Get the System Resource from the classpath resource,
  * such as that within the jar file.
  * For name has "/" as prefix, it'll be resolved with respect
  * to the root of the default package.
  * @param cls the class instance of which the context (or resource)
  * is used [this object contains the resources within its jar file]
  * @param name the name of the system resource to fetch
  */
public static InputStream get(Class cls, String name) throws IOException
{
  InputStream strm=null;
  // Never returns null: a missing resource throws IOException.
  strm = cls.getResourceAsStream(name);
  if (strm == null) {
    throw new IOException("Resource "+name+" not found!");
  }
  else if (debug)
    D.b( "Resource loaded: "+name );
  return(strm);
}


/**
  * Load System Resource Properties from the specified propFile
  * using the SysResource access scheme, either in file system
  * or jar resource.
  */
public static Properties getProperties(String propFile) throws IOException
{
  // Throws IOException when neither a file nor a classpath resource exists.
  InputStream stream = SysResource.get(propFile);
  Properties prop = new Properties();
  prop.load(stream);
  stream.close();
  return(prop);
}


public static ResourceBundle getResourceBundle(String rsrcpath)
{
  // With i18n off, no file is read and keys display as themselves.
  if (! SysResource.i18nEnabled()) return(SysResource.defaultBundle);

  try {
    InputStream stream = SysResource.get(rsrcpath);
    ResourceBundle bundle;
    // A ".csv" or ".CSV" name is read as a two-column table, anything else as a properties file.
    if (rsrcpath.endsWith(".csv") || rsrcpath.endsWith(".CSV")) {
      TextTableFile ttbl = new TextTableFile(stream);
      bundle = new TableResourceBundle(ttbl);
    }
    else
      bundle = new PropertyResourceBundle(stream);
    stream.close();
    return(bundle);
  }
  catch (IOException ex) {
    Msg.sayln("SysResource:"+ex);
    return(SysResource.defaultBundle);
  }
}


public static void main(String [] args) throws IOException
{
  InputStream p = get("test/res2.txt");
  D.b("p="+p);
}


}
