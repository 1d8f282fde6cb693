package com.lanlaren.install;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

//------------------------------------------------------------------------
/**
 * Abstract base of shortcut files, with static helper methods.
 */
//------------------------------------------------------------------------
public abstract class ShortcutFile {
	/*
	 * No icon.
	 */
	public static final int ICON_NONE = 0;

	/*
	 * Default icon id for planet.
	 */
	public static final int ICON_EARTH = 13;

	/*
	 * Icon id for tree.
	 */
	public static final int ICON_TREE = 41;

	int iconID = ICON_EARTH;

	//-----------------------------------------------------------------------
	/*
	 * Target file name. A path starting with '/' or '\' gets the drive
	 * prefix "C:" in getTargetFile().
	 */
	//-----------------------------------------------------------------------
	String targetFile;

	//-----------------------------------------------------------------------
	/*
	 * Working directory, it might end with '/' or '\'
	 */
	//-----------------------------------------------------------------------
	String workingDirectory;

	//-----------------------------------------------------------------------
	/*
	 * Icon file name.
	 */
	//-----------------------------------------------------------------------
	String iconFile;

	//-----------------------------------------------------------------------
	/*
	 * Full path of the created shortcut file. It ends with .pif on Win95/98/ME,
	 * or .lnk on Win2k/NT. Otherwise it is not defined.
	 */
	//-----------------------------------------------------------------------
	String path;

	/*
	 * When the parent directory of the this path does not exist then create it.
	 */
	boolean autoMkdir = true;

	public void setIconID(int id) {
		iconID = id;
	}

	public int getIconID() {
		return iconID;
	}

	public void setTargetFile(String n) {
		targetFile = n;
	}

	public String getTargetFile() {
		return toFullPath(targetFile);
	}

	/**
	 * Requires a target of the form "X:..." after toFullPath; a path shorter than 2 characters
	 * throws StringIndexOutOfBoundsException.
	 */
	public byte getDriveChar() {
		String target = getTargetFile();
		if (target.charAt(1) == ':') {
	    	return (byte) target.charAt(0);
	    }
	    else {
	    	throw new RuntimeException("Unable to parse dirve char from: " + target);
	    }
	}

	public void setWorkingDirectory(String n) {
		workingDirectory = n;
	}

	public String getWorkingDirectory() {
		return toFullPath(workingDirectory);
	}

	public void setIconFile(String n) {
		iconFile = n;
	}

	public String getIconFile() {
		return iconFile;
	}

	/**
	 * The suffix test ignores case, so "App.LNK" keeps its name while "App" becomes "App" plus the
	 * subclass suffix.
	 */
	public void setPath(String n) {
		if (n != null) {
			String suffix = getSuffix();
			if (! n.toLowerCase().endsWith(suffix)) {
				n += suffix;
			}
		}
		path = n;
	}

	public String getPath() {
		return path;
	}

    public static final void secureParentDirExisting(
			String file, 
			Vector expandedFileList) throws IOException {
		File f = new File(file);
		String parent = f.getParent();
		if (parent != null) {
			secureDirExisting(new File(parent), expandedFileList);
		}
	}

	/**
	 * Unlike the ResourceInstaller version, any existing entry is accepted, even a plain file.
	 */
	public static final void secureDirExisting(
			File d, 
			Vector expandedFileList) throws IOException {
		if (d.exists()) {
			return;
		}
		String parentDir = d.getParent();
		if (parentDir != null) {
			secureDirExisting(new File(parentDir), expandedFileList);
		}
		// Make dir
		if (! d.mkdir()) {
			throw new IOException(d + ": failed to create directory!");
		}
		expandedFileList.addElement(d.getPath());
	}

	public abstract void create(
			String realPath,
			Vector expandedFileList) throws IOException;

	/**
	 * Encodes with the SJIS charset and adds no terminating zero byte.
	 */
	public static byte[] toCString(String pureStr) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		PrintWriter pout = new PrintWriter(new OutputStreamWriter(bout, "SJIS"));
		pout.print(pureStr);
		pout.close();
		return bout.toByteArray();
	}
	
	/**
	 * Backslashes become '/', a rooted path gains "C:", and a trailing '/' is dropped except on a
	 * bare root: "\\app\\" gives "C:/app", while "C:/" stays "C:/".
	 */
	public static String toFullPath(String relPath) {
		String s = relPath.replace('\\', '/');
		if (s.startsWith("/")) {
			s = "C:" + s;
		}
		if (s.endsWith("/") && s.length() > 3) {
			s = s.substring(0, s.length() - 1);
		}
		return s;
	}


	public void create(Vector expandedFileList) throws IOException {
		create(path, expandedFileList);
	}

	public abstract String getSuffix();


	public static String toWindowsPath(String path) {
		if (path == null) {
			return path;
		}
		return  path.replace('/', '\\');
	}
}
