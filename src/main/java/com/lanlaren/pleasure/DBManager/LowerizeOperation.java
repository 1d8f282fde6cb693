/*
 * Lowercases the last name component of each file in the given list by renaming it in place. The
 * files are visited from the end of the list backwards. The first failed rename aborts the run
 * with an IOException, and renames already done stay in effect.
 */
package com.lanlaren.pleasure.DBManager;

import com.lanlaren.apputil.datatransfer.URLRepresentation;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import std.basic.D;

public class LowerizeOperation extends AbstractFileOperation {

    public void execute(URLRepresentation base, Vector fileList)
	throws IOException {
	for (int i = fileList.size()-1; i >= 0; i--) {
	    File file = (File)fileList.elementAt(i);
	    String fullPath = file.getPath();
	    String basePath = file.getParent();
	    int basePathLength = basePath.length();
	    // Example: "/data/Foo.TXT" has parent "/data", so subPath is "/Foo.TXT" and the
	    // destination is "/data/foo.txt". Parent directories keep their case.
	    if (fullPath.startsWith(basePath)) {
		String subPath = fullPath.substring(basePathLength);
		String lowerizedPath = subPath.toLowerCase();
		// Names that are already lowercase are skipped, so no rename is attempted for them.
		if (! subPath.equals(lowerizedPath)) {
		    String destPath = basePath + lowerizedPath;
		    D.b("Renaming " + fullPath + " -> " + destPath);
		    if (! file.renameTo(new File(destPath))) {
			throw new IOException("Rename failed:" + fullPath);
		    }
		}
	    } else {
		System.err.println(fullPath + " does not start with " + basePath);
	    }
	}
    }//execute
}
