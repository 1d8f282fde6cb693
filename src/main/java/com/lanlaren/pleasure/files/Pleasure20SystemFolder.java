/*
 * Finds a system folder on disk and exposes its "location" subfolder as a forward-slash path and
 * the first two lines of "image/pws.prop". On first use it searches from the working directory
 * upward for a subdirectory whose name starts with "pleasure" and holds an "image" directory. The
 * shared default instance keeps the result.
 */
package com.lanlaren.pleasure.files;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.io.DirectoryNotFoundException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

public class Pleasure20SystemFolder {

    /**
     * Created on the first getDefault call and returned by every later call.
     */
    static Pleasure20SystemFolder defaultInstance;
    File dir;
    File imageFolder;
    File locationFolder;
    boolean initialized;

    public static Pleasure20SystemFolder getDefault() {
	if (defaultInstance == null) {
	    defaultInstance = new Pleasure20SystemFolder();
	}
	return defaultInstance;
    }

    public String getPLocationURLString() throws IOException {
	if (!initialized) {
	    init();
	}
	if (locationFolder == null) {
	    throw new DirectoryNotFoundException("'Pleausre 2.0 Foler'/location");
	}
	// Backslashes become slashes and a trailing slash is added, e.g. "C:\P\location" gives
	// "C:/P/location/".
	String url = locationFolder.getPath().replace('\\', '/');
	if (!url.endsWith("/")) {
	    url = url + "/";
	}
	return url;
    }

    public String[] readPWSProp() throws IOException {
	if (!initialized) {
	    init();
	}
	if (imageFolder == null) {
	    throw new DirectoryNotFoundException("'Pleausre 2.0 Foler'/image");
	}
	File f = new File(imageFolder, "pws.prop");
	LineNumberReader r = new LineNumberReader(new FileReader(f));
	// First line is the server, second the code; either is null if the file has fewer lines.
	String server = r.readLine();
	String code = r.readLine();
	return new String[] { server, code };
    }

    void init() throws IOException {
	// Set before searching, so a failed search is not retried; later calls then find a null folder
	// and throw DirectoryNotFoundException.
	initialized = true;
	imageFolder = findImageFolder();
	dir = imageFolder.getParentFile();
	if (dir == null) {
	    throw new IOException("The image foldere does not have a parent!");
	}
	this.locationFolder = new File(dir, "location");
	// A missing location folder is stored as null so that getPLocationURLString reports it, while
	// readPWSProp still works.
	if (!locationFolder.exists()) {
	    locationFolder = null;
	}
    }

    static File findImageFolder() throws IOException {
	String appFolder = System.getProperty("user.dir");
	File dir = new File(appFolder);
	// At each level the first subdirectory in list order whose lowercased name starts with
	// "pleasure" and has an "image" directory wins; otherwise the search moves to the parent.
	do {
	    String[] files;
	    files = dir.list();
	    int n = files.length;
	    D.b("Pleasure20SystemFolder: Searching for: " + dir);
	    for (int i = 0; i < n; i++) {
		File d2 = new File(dir, files[i]);
		if (d2.isDirectory()) {
		    if (files[i].toLowerCase().startsWith("pleasure")) {
			// its a Pleasure.X folder... we have a best hit
			File f = new File(d2, "image");
			if (f.exists() && f.isDirectory()) {
			    D.b("Found image folder!" + f);
			    return f;
			}
		    }
		}
	    }
	    dir = dir.getParentFile();
	} while (dir != null);
	throw new FileNotFoundException("image folder!");
    }
}
