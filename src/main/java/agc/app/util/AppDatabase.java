/*
 * Opens a file by choosing an opener class from its suffix and handing the call to an instance of
 * that class. Suffix-to-class-name pairs come from addClassList, with setDefaultOpener as the
 * fallback. open resolves the class name, caches the loaded Class and, unless newWindowMode is
 * set, reuses one opener instance per class name.
 */
package agc.app.util;

import com.lanlaren.pub.appl.AppAttribute;
import com.lanlaren.pub.appl.FileOpener;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

import std.io.Filename;

/**
 * AppDatabase
 *
 *<b>implements<b> FileOpener<br>
 */
public
class AppDatabase implements FileOpener {
	/**
	 * Maps a suffix key, such as ".java" as registered by DefaultAppDatabase, to a fully qualified
	 * class name; a later pair for the same suffix replaces the earlier one.
	 */
	Properties classNameList = new Properties();
	/**
	 * Caches loaded Class objects by name, so Class.forName runs only on the first open for each
	 * class name.
	 */
	Hashtable classList = new Hashtable();
	/**
	 * While false, open reuses the instance cached for a class name; while true, every open
	 * creates a new instance.
	 */
	boolean newWindowMode = false;

	/** instance list to invode opener */
	Hashtable instanceList = new Hashtable();

	/**
	 * When null and the suffix has no entry, open returns without doing anything.
	 */
	String defaultOpener;

	/** add classNameList list */
	public void addClassList(String[][] pairs) {
		// Each pair is read as {suffix, className}, so every inner array needs at least two
		// elements.
		for(int i=0; i<pairs.length; i++) {
			classNameList.put(pairs[i][0], pairs[i][1]);
		}
	}

	/** set default opener */
	public void setDefaultOpener(String defaultOpener) {
		this.defaultOpener = defaultOpener;
	}

	/**
	 * @param fileName file name to open.
	 */
	public void open(String fileName, AppAttribute attribute) throws IOException {
		// cf. String.lastIndexOf(char) and Filename.getSuffix(String)
		String suffix = Filename.getSuffix(fileName);
		String className = null;
		// A null suffix, or one of length 0 or 1, skips the lookup and falls through to the
		// default opener.
		if(suffix != null && suffix.length() > 1) {
			className = classNameList.getProperty(suffix);
		}
		if(className == null) {
			className = defaultOpener;
		}
		if(className == null) {
			return;
		}

		Object instance = null;
		if(!newWindowMode) {
			instance = instanceList.get(className);
		} 
		if(instance == null) {
			Class cls = (Class)classList.get(className);
			if(cls == null) {
				try {
					cls = Class.forName(className);
					classList.put(className, cls);
				} catch(ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			try {
				// This needs an accessible no-argument constructor, and the cast below throws
				// ClassCastException if the class does not implement FileOpener.
				Object newInstance = cls.newInstance();
				FileOpener opener = (FileOpener)newInstance;
				// The instance is cached before open is called, so it stays cached even if its
				// open throws.
				instanceList.put(className, newInstance);
				opener.open(fileName, attribute);
			} catch(InstantiationException e) {
				e.printStackTrace();
				System.exit(-1); // no recovory
			} catch(IllegalAccessException e) {
				e.printStackTrace();
				System.exit(-1); // no recovory
			}
		} else {
			FileOpener opener = (FileOpener)instance;
			opener.open(fileName, attribute);
		}
	}
}
