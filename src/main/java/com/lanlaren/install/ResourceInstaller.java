/*
 * Loads an install.setup properties resource for the current OS from the classpath under the
 * release base, once, and caches it in static fields that every other method reads through
 * getSetupFile. Named getters pull required keys from it, and the two shortcut builders turn the
 * listed shortcut entries into link or PIF objects, filtered by start-menu and desktop bits.
 * install walks the zip images named in the setup file and extracts each one into the destination
 * directory. Every directory and file it creates is appended to expandedFileList in creation
 * order, parents before their contents.
 */
package com.lanlaren.install;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
  * This class provides utility methods to install resources
  * from a .jar file to the installation folder
  */
public class ResourceInstaller {
	static final boolean CREATE_PIF = true;
	static final boolean CREATE_LINK = true;

  	/**
  	 * Name of the last setup resource tried by getSetupFile, used in install's error messages;
  	 * after a language overlay attempt it names that overlay rather than the base file.
  	 */
  	static String setupResName;
	/**
	 * Cached setup properties; null until the first getSetupFile call, then reused for the rest of
	 * the run.
	 */
	static Properties setupFile;

	static final int //
		UNIX = 1, //
		WIN = 2, //
		MAC = 3;

	/**
	 * Zero means the OS has not been detected yet; getOSType sets it to UNIX, WIN or MAC on first
	 * use.
	 */
	static int osType;

	static String relDir;

	/**
	 * Resolved lazily through classForName and used only for getResourceAsStream; the resource
	 * names all start with '/', so they resolve from the classpath root.
	 */
	static Class resourceInstallerClass;

	/**
	 * Defaults relDir on first call, so every resource name built from it is an absolute classpath
	 * path such as "/release/win/install.setup".
	 */
	static String getReleaseResBase() {
		if (relDir == null) {
			relDir = "/release";
		}
		return relDir;
	}
  
	/**
	  * Gets the language for the current locale(user language)
	  */
	public static String getLanguage() {
		return System.getProperty("user.language");
	}

	/**
	  * Checks OS type
	  */
	public static int getOSType() {
	    // Detection runs once. "WIN" is tested before "MAC", and any other name counts as UNIX;
	    // for example "Mac OS X" becomes "MAC OS X", has no "WIN", and yields MAC.
	    if (osType == 0) {
	      String name = (System.getProperty("os.name")).toUpperCase();
	      if (name.indexOf("WIN") != -1){
	        osType = WIN;
	      }
	      else if (name.indexOf("MAC") != -1){
	        osType = MAC;
	      }
	      else {
	    	  osType = UNIX;
	      }
	    }
	    return osType;
	}

	public static boolean isWindows() {
		return getOSType() == WIN;
	}

	/**
	 *  Gets whether the current OS is NT or not
	 */
	public static boolean isWinNT() {
		String name = (System.getProperty("os.name")).toUpperCase();
		if (name.indexOf("WIN") != -1 && name.indexOf("NT") != -1) {
			return true;
		}
		return false;
	}

	/**
	 *  Gets whether the current OS is Win 9X or not
	 */
	public static boolean isWin9X() {
		// Any Windows name lacking both "NT" and "2000" counts as 9X: "Windows 98" gives true,
		// while "Windows NT" and "Windows 2000" give false. getShortCuts relies on this to choose
		// PIF files.
		String name = (System.getProperty("os.name"));
		Console.println("osName=" + name);
		name = name.toUpperCase();
		if (name.indexOf("WIN") != -1) {
			if (name.indexOf("NT") != -1 ||
					name.indexOf("2000") != -1) {
				return false;
			}
			else {
				return true;
			}
		}
		return false;
	}

	/**
	  * Converts relative path from setup file to native
	  */
	public static String toNativePath(String path) {
		// Null passes through unchanged; separators are rewritten only on WIN, so on Unix or Mac
		// the path is returned as given.
		if (path == null) {
			return path;
		}
		if (getOSType() == WIN) {
			path = path.replace('/', '\\');
		}
		return path;
	}

	/**
	  * Converts native path from setup file to 
	  * relative path used in the setup file
	  */
	public static String fromNativePath(String path) {
		if (path == null) {
			return path;
		}
		if (getOSType() == WIN) {
			path = path.replace('\\', '/');
		}
		return path;
	}

	/**
	 * A missing key raises IOException instead of returning null, so callers never need a null
	 * check; optional keys such as iconFile are read with getProperty directly.
	 */
	static String getProp(String key) throws IOException {
		Properties prop = getSetupFile();
		String val = prop.getProperty(key);
		if (val == null) {
			throw new IOException("No property for " + key);
		}
		return val;
	}

	/**
	 *  Gets the openingMessage attribute of the ResourceInstaller class
	 * @return                    The openingMessage value
	 */
	public static String getOpeningMessage() throws IOException {
		return getProp("openingMessage");
	}

	/**
	  * Gets the application name (name of the main program)
	  */
	public static String getApplicationName() throws IOException {
		return getProp("applicationName");
	}

	/**
	  * Gets the application program folder in the startmenu
	  */
	public static String getApplicationFolder() throws IOException {
	    return  getProp("applicationFolder").trim();
	}

	public static String getInstallBaseDir() throws IOException {
		return getProp("installBaseDir").trim();
	}

	public static String getUninstallInfo() throws IOException {
		return getProp("uninstallInfo").trim();
	}

	/**
	  * Gets the shortcut files (PIF on Win9X, links on other Windows)
	  */
	public static ShortcutFile[] getShortCuts(int type) throws IOException {
		// The 9X test must come first because 9X systems also satisfy isWindows. Null comes back
		// both here and when the setup has no shortCuts key.
		if (isWin9X()) {
			return getWindowsPIFFile(type);
		}
		else if (ResourceInstaller.isWindows()) {
			return getWindowsLinkFile(type);
		}
		else {
			// No shortcut support for Unix or Mac
			return null;
		}
	}

	// type bit 1: start menu shortcuts, bit 2: desktop shortcuts
	public static WindowsLinkFile[] getWindowsLinkFile(int type) throws IOException {
		WindowsLinkFile[] dst;
		String[] src = getShortCutTargets();
		if (src == null) {
			return null;
		}
		Vector vec = new Vector();
		for (int i = 0; i < src.length; i++) {
			String path = getProp(src[i] + ".path");
			// The type bits filter by placeholder: with type 1 a path containing "$DESKTOP_DIR" is
			// skipped; with type 3 nothing is skipped; a path containing neither placeholder is
			// always kept.
			if ((type & 1) == 0
					&& path.indexOf("$STARTMENU_PROG_DIR") != -1) {
				continue;
			}
			if ((type & 2) == 0
					&& path.indexOf("$DESKTOP_DIR") != -1) {
				continue;
			}
			// These three keys are required for each shortcut name, so one missing key aborts the
			// whole list with IOException.
			String desc = getProp(src[i] + ".descriptionString");
			String target = getProp(src[i] + ".targetFile");
			String workDir = getProp(src[i] + ".workingDirectory");
			ShortcutFile l = new WindowsLinkFile(desc, target, workDir);
			l.setIconFile(getSetupFile().getProperty(src[i] + ".iconFile"));
			l.setPath(path);
			vec.addElement(l);
		}
		// If every entry is filtered out the result is an empty array, which differs from the null
		// returned when no shortCuts key exists.
		dst = new WindowsLinkFile[vec.size()];
		vec.copyInto(dst);
		return dst;
	}

	// type bit 1: start menu shortcuts, bit 2: desktop shortcuts
	public static WindowsPIFFile[] getWindowsPIFFile(int type) throws IOException {
		WindowsPIFFile[] dst;
		String[] src = getShortCutTargets();
		if (src == null) {
			return null;
		}
		Vector vec = new Vector();
		for (int i = 0; i < src.length; i++) {
			// Same filtering and required keys as getWindowsLinkFile; only the created type
			// differs.
			String path = getProp(src[i] + ".path");
			if ((type & 1) == 0
					&& path.indexOf("$STARTMENU_PROG_DIR") != -1) {
				continue;
			}
			if ((type & 2) == 0
					&& path.indexOf("$DESKTOP_DIR") != -1) {
				continue;
			}
			String desc = getProp(src[i] + ".descriptionString");
			String target = getProp(src[i] + ".targetFile");
			String workDir = getProp(src[i] + ".workingDirectory");
			ShortcutFile l = new WindowsPIFFile(desc, target, workDir);
			l.setIconFile(getSetupFile().getProperty(src[i] + ".iconFile"));
			l.setPath(path);
			vec.addElement(l);
		}
		dst = new WindowsPIFFile[vec.size()];
		vec.copyInto(dst);
		return dst;
	}

	static String[] getShortCutTargets() throws IOException {
		String shortCuts = getSetupFile().getProperty("shortCuts");
		if (shortCuts == null) {
			return null;
		}
		// get shortcut names
		StringTokenizer st = new StringTokenizer(shortCuts, " /t,");
		// The array is sized from countTokens before any token is consumed, then filled in order
		// of appearance.
		String[] targets = new String[st.countTokens()];
		for (int i = 0; i < targets.length; i++) {
			targets[i] = st.nextToken();
		}
		return targets;
	}

	static Properties getSetupFile() throws IOException {
		InputStream in;
		// Loading happens only once; later calls return the cache even if the language or OS
		// property changes.
		if (setupFile == null) {
			setupResName = null;
			switch (getOSType()) {
				case UNIX:
					setupResName = getReleaseResBase() + "/unix/" +  "install.setup";
					break;
				case WIN:
					setupResName = getReleaseResBase() + "/win/" +  "install.setup";
					break;
				case MAC:
					setupResName = getReleaseResBase() + "/mac/" +  "install.setup";
					break;
			}
			if (resourceInstallerClass == null)
				resourceInstallerClass = classForName("com.lanlaren.install.ResourceInstaller");
			in = resourceInstallerClass.getResourceAsStream(setupResName);
			if (in == null) {
				throw new IOException("Resource not found: " + setupResName);
			}
			setupFile = new Properties();
			setupFile.load(in);
			in.close();
			// Load language-dependent setup on top
			String lang = getLanguage();
			// For a non-English language such as "de" on Windows, "/release/win/install.de.setup"
			// is loaded into the same Properties, so its keys override the base ones. A missing
			// overlay is silently skipped.
			if (lang != null && ! lang.startsWith("en")) {
				switch (getOSType()) {
					case UNIX:
						setupResName = getReleaseResBase() + "/unix/" +  "install." + lang + ".setup";
						break;
					case WIN:
						setupResName = getReleaseResBase() + "/win/" +  "install." + lang + ".setup";
						break;
					case MAC:
						setupResName = getReleaseResBase() + "/mac/" +  "install." + lang + ".setup";
						break;
				}
				in = resourceInstallerClass.getResourceAsStream(setupResName);
				if (in != null) {
					Console.println("Also reading: " + setupResName);
					setupFile.load(in);
					in.close();
				}
			}
		}
		return setupFile;
	}

	public static void install(String destinationBaseDir, Vector expandedFileList) throws IOException {
		InputStream in;
		if (resourceInstallerClass == null)
			resourceInstallerClass = classForName("com.lanlaren.install.ResourceInstaller");

		// Get zip resource file(s)
		String installDir = destinationBaseDir.trim();
		// A trailing separator is guaranteed here, so installSingleZip will not append another
		// '/'.
		if (! (installDir.endsWith("/") || installDir.endsWith("\\"))) {
			installDir += File.separator;
		}
		Properties p = getSetupFile();
		String imagesString = p.getProperty("images");
		if (imagesString == null) {
			throw new IOException(setupResName + ": Property 'images' not found!");
		}
		// Each token in images is a key whose value names a zip resource; for example images="a,
		// b" with a=base.zip reads "/release/base.zip". An empty value is skipped, while a missing
		// key throws.
		for (StringTokenizer tokens = new StringTokenizer(imagesString, ", "); tokens.hasMoreElements();) {
			String key = tokens.nextToken();
			String val = p.getProperty(key);
			if (val == null) {
				throw new IOException(setupResName + ": Property " + key + " not found!");
			}
			String zipFile = val.trim();
			if (zipFile.length() == 0) {
				continue;
			}
			String resName = getReleaseResBase() + "/" + zipFile;
			in = resourceInstallerClass.getResourceAsStream(resName);
			if (in == null) {
				throw new IOException("Resource not found: " + resName);
			}
			// Images are extracted one after another into the same directory, so a later zip
			// overwrites files of the same name from an earlier one.
			installSingleZip(in, installDir, expandedFileList);
			in.close();
		}
	}

	static void installSingleZip(
			InputStream in,
			String destinationBaseDir,
			Vector expandedFileList) throws IOException {
		ZipInputStream zin = new ZipInputStream(in);
		if (! (destinationBaseDir.endsWith("/") || destinationBaseDir.endsWith("\\"))) {
			destinationBaseDir += "/";
		}
		// Creates and records any missing ancestors, then records the base directory itself with
		// its trailing separator.
		secureDirExisting(destinationBaseDir, expandedFileList);
		expandedFileList.addElement(destinationBaseDir);
		ZipEntry ze;
		while ((ze = zin.getNextEntry()) != null) {
			String name = ze.getName();
			// Jar metadata entries are neither extracted nor recorded.
			if (name.startsWith("META-INF")) {
				Console.println("Ignoring " + ze);
			}
			else {
				String destName = toDestFile(destinationBaseDir, name);
				expandedFileList.addElement(destName);
				// Only one level is created with mkdir, so a directory's parent must already exist
				// or come from an earlier entry. An existing directory is reused but still
				// recorded.
				if (ze.isDirectory()) {
					File d = new File(destName);
					if (! d.exists()) {
						Console.println("Creating directory " + ze);
						boolean succ = d.mkdir();
						if (! succ) {
							throw new IOException("Failed to make direcotry " + d);
						}
					}
				}
				else {
					Console.println("Copying " + ze + "    to " + destName);
					// The ZipInputStream is positioned at this entry, so reading from it yields
					// only this entry's bytes.
					FileCopier.copyFile(zin, destName);
				}
			}
			zin.closeEntry();
		}
	}

	/**
	 * Plain concatenation with no separator; parent must already end with one.
	 */
	static final String toDestFile(String parent, String child) {
		return parent + child; 
	}

	/**
	 * Recurses to the root first, so directories are created and recorded top-down: for "/opt/a/b"
	 * with only "/opt" present, "/opt/a" is added before "/opt/a/b". A regular file at any level
	 * throws.
	 */
	static final void secureDirExisting(
			String dir,
			Vector expandedFileList) throws IOException {
		File d = new File(dir);
		if (d.exists()) {
			if (d.isDirectory()) {
				return;
			}
			throw new IOException(dir + " is already existing!");
		}
		// File does not exist
		String parentDir = d.getParent();
		if (parentDir != null) {
			secureDirExisting(parentDir, expandedFileList);
		}
		// Make dir
		if (! d.mkdir()) {
			throw new IOException(dir + ": failed to create directory!");
		}
		expandedFileList.addElement(d.getPath());
	}

	/**
	 * Turns the checked ClassNotFoundException into an error, so callers need no try block.
	 */
	static Class classForName(String name){
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
