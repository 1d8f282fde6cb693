/*
 * A File subclass that reads and swaps suffixes through Filename and creates directories, throwing
 * CannotMkdirException when one cannot be made.
 */
package com.lanlaren.apputil.io;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class UFile extends File {
	public UFile(String pathname) {
		super(pathname);
	}
	public UFile(String parent, String child) {
		super(parent,child);
	}
	public UFile(File parent) {
		super(parent.getPath());
	}
	public UFile(File parent, String child) {
		super(parent, child);
	}
	public UFile(URL url) {
		super(url.getPath());
	}
	public String getSuffix() {
		return Filename.getSuffix(getPath());
	}
	public boolean suffixMatches(String ext) {
		return ext.equalsIgnoreCase(getSuffix());
	}
	public UFile appendSuffix(String altExt) {
		// The part Filename.getCompressSuffix reports is cut from the end of the path, then altExt
		// is joined on in its place.
		String parent,path=getPath(), ext = Filename.getCompressSuffix(path);
		parent = path.substring(0,path.length()-ext.length());
		return new UFile(parent+altExt);
	}
	public UFile replaceSuffixWith(String altExt) {
		String parent = Filename.getBasename(getPath());
		return (new UFile(parent)).appendSuffix(altExt);//takes care of .gz.
	}
	public void makeDirectory() throws IOException {
		makeDirectory(this);
	}
	public static void makeDirectory(File file)
		throws IOException {
		// mkdir makes only one level and returns false when the directory already exists or its
		// parent is missing.
		if (!file.mkdir())
			throw new CannotMkdirException(file.getPath());
	}
	public void makeFullDirectory() throws IOException {
		ensureDirectoryExists(this);
	}
	/**
	 *Check if dir exists, if not try to makeit
	 */
	public static void ensureDirectoryExists(File		directory) throws IOException {
		File parent;
		// Missing ancestors are made first, top-down through recursion, so the final mkdir has a
		// parent to create in.
		if ((parent=directory.getParentFile())!=null && !parent.exists())
			ensureDirectoryExists(parent);//recursive.
		if (!directory.exists())
			UFile.makeDirectory(directory);
	}
}
