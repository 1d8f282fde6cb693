package com.lanlaren.apputil.io;

import com.lanlaren.apputil.datatransfer.ResourceManager;

import java.io.File;

/**
 * Utility facility to handle filenames
 */
public class Filename
{
	/**
	 * Forward slash is accepted as a separator on every platform, alongside File.separatorChar.
	 */
	static final char universalSeparatorChar = '/';
	/**
	 * Tells if the name is gziped file
	 * @param name	- Filename
	 * @return	true if name end with ".gz" or ".GZ"
	 */
	public static final boolean isCompressed(String name)
	{
		// Only lowercase or all-uppercase gz suffixes count; mixed case does not.
		if(name.endsWith(".gz") || name.endsWith(".GZ"))
			return true;
		return false;
	}
	/**
	 * Extract off the compression suffix of the given name 
	 * @param	name	-	Filename to extract off its suffix
	 * @return	non-empty string of compression suffix if the give name is compressed; empty string otherwise
	 */
	public static final String getCompressSuffix(String name) {
		if(isCompressed(name))
			return _getSuffix(name);
		return "";
	}
	/**
	 * Get suffix of the filename<br>
	 * The suffix starts at the last '.' after the last separator.
	 * A compression suffix is skipped.
	 * @param name	- File name string
	 * @return Suffix if there is one; empty string otherwise
	 */
	public static final String getSuffix(String name)
	{
		// Drops the compression suffix first, so "a.txt.gz" yields ".txt".
		if(isCompressed(name))
			name = _getBasename(name);
		return _getSuffix(name);
	}
	static final String _getSuffix(String name)
	{
		int dot;

		// A dot before the last separator belongs to a directory name, so no suffix is returned.
		if((dot = name.lastIndexOf('.')) == -1)
			return "";
		int separator;
		// When a forward slash is present, backslashes are not checked.
		if((separator = name.lastIndexOf('/')) != -1) {
			if(separator < dot)
				return name.substring(dot);
			return "";
		}

		if((separator = name.lastIndexOf('\\')) != -1) {
			if(separator < dot)
				return name.substring(dot);
			return "";
		}
		return name.substring(dot);
	}
	/**
	 * Get base filename
	 * @param name	- File name string
	 * @return	entire pathname to the file with suffix removed
	 */
	public static final String getBasename(String name)
	{
		// Strips the compression suffix and then the real suffix, so "a.txt.gz" yields "a".
		if(isCompressed(name))
			name = _getBasename(name);
		return _getBasename(name);
	}
	static final String _getBasename(String name)
	{
		int dot;

		// The last dot is used even when it lies in a directory name.
		if((dot = name.lastIndexOf('.')) == -1)
			return name;
		return name.substring(0, dot);
	}
	public static final int lastIndexOfSeparator(String name) {
		return Math.max(name.lastIndexOf(File.separatorChar),
				name.lastIndexOf(universalSeparatorChar));
	}
	/**
	 * Get filename part of the pathname<br>
	 * @param name	- Pathname
	 * @return	filename of the pathname
	 */
	public static final String getFilename(String name)
	{
		if(name == null)
			return name;
		int pos = lastIndexOfSeparator(name);
		// A trailing separator is dropped so "dir/sub/" yields "sub".
		if(pos == name.length()-1) {
			// last char == separator
			// try remove the last separator
			name = name.substring(0,pos);
			pos = lastIndexOfSeparator(name);
		}
		if(pos == -1)
			return name;
		return name.substring(pos+1);
	}
	/**
	 * Get directory part of the pathname<br>
	 * If the pathname do not contain directory, null will be returned
	 * @param name	- Pathname
	 * @return directory part of the pathname
	 */
	public static final String getDirname(String name) {
		// Returns null, not an empty string, when there is no separator.
		int pos = lastIndexOfSeparator(name);
		if(pos==-1)
			return null;
		else
			return name.substring(0, pos);
	}
	/**
	 * Get last directory name and filename of the pathname<br>
	 * @param name	- Pathname
	 * @return last directory name and filename of the pathname
	 */
	public static final String getDirAndFilename(String name) {
		int pos = lastIndexOfSeparator(name);
		if(pos==-1) {
			return name;
		} else {
			String dirname = name.substring(0, pos);
			// Always joins with '/', even when the input used the platform separator.
			return getFilename(dirname) + '/' + getFilename(name);
		}
	}
	/**
	 * Get filename to match with outputs' name which are named with given policy<br>
	 * @param name	- Filename to create output name
	 * @param iSfx	- Suffix of real input files name
	 * @param oSfx	- Suffix of the name expected of the real outputs
	 * @param outs	- Name of the outputs, if not null. if this is null name, will be generated through the other arguments
	 * @param index	- Index number of the file
	 * @param count	- Total number of the files
	 * @return filename of outputs
	 */
	public static final String getOutputName(String name, String iSfx,
					String oSfx, String outs, int index, int count)
	{
		if(outs == null)
			return getOutputName(name, iSfx, oSfx);
		else
			return getOutputName(outs, oSfx, index, count);
	}
	/**
	 * Get filename of the output file by replacing the input sufix with output suffix<br>
	 * If the input is does not ends with the input suffix, then output suffix will be appended<br>
	 * @param name	- Filename of the input
	 * @param iSfx	- Suffix of the input
	 * @param oSfx	- Suffix of the output
	 * @return filename of outputs
	 */
	public static final String getOutputName(String name, String iSfx, String oSfx)
	{
		int sndx;
		String nname;

		// Replaces the input suffix, e.g. "a.txt" with ".txt" and ".out" gives "a.out".
		if((iSfx != null) && name.endsWith(iSfx)) {
			sndx = name.lastIndexOf(iSfx);
			nname = name.substring(0, sndx);
			return nname+oSfx;
		}

		if(oSfx == null)
			return name;

		return name+oSfx;
	}
	/**
	 * Get filename of outputs<br>
	 * If suffix is not null, and name string ends differently,
	 * then the suffix string will be concatenated after the name.
	 * @param name	- filename string to update name with number, if needed
	 * @param sfx	- suffix of the filename string to update name with number, if needed
	 * @param index	- Index number of the file
	 * @param count	- Total number of the files
	 * @return updated filename of outputs
	 */
	public static final String getOutputName(String name, String sfx, int index, int count)
	{
		String nname;

		// A single output keeps its name and only gains the suffix if missing.
		if(count < 2) {
			if(sfx != null)
				if(!name.toLowerCase().endsWith(sfx.toLowerCase()))
					return name+sfx;
			return name;
		}

		if(sfx==null)
			sfx = getSuffix(name);

		// Inserts the index before the suffix, e.g. "out.dat", index 2 gives "out.2.dat".
		if(!name.toLowerCase().endsWith(sfx.toLowerCase()))
			return name+"."+index+sfx;

		// suffix match is case-insensitive, so cut by length
		int lpos = name.length() - sfx.length();

		nname = name.substring(0, lpos);
		return nname+"."+index+sfx;
	}
	/**
	 * Get generic name of outputs
	 * @param oname	- Output name
	 * @param iname	- Input names
	 * @param index	- Index number of the file
	 * @param keepNames	- Do not change input names
	 * @return Generated filename of outputs
	 */
	public static final String getOutputName(String oname, String[] iname, int index, boolean keepNames)
	{
		// With an explicit output name, multiple inputs get numbered outputs.
		if(oname != null) {
			int ns = iname.length;
			if(ns > 1)
				return getOutputName(oname, null, index, ns);
			else
				return oname;
		}
		if(keepNames)
			return iname[index];

		return getOutputName(iname[index], null, index, iname.length);
	}
	/**
	 * Return full path of the given filename
	 * @param name	- file name string
	 * @return full path string of the input file
	 */
	public static final String getFullPath(String name)
	{
		File file = new File(name);
		return file.getAbsolutePath();
	}
	/**
	 * Tell if given location is a directory
	 * @param loc	- File name string
	 * @return true if a directory; false otherwise
	 */
	public static boolean isDirectory(String loc)
	{
		// A "file:" prefix is stripped so the rest can be checked as a local path.
		if(loc.startsWith("file:"))
			loc = loc.substring(5);
		else {
			// a location with another protocol prefix is not a local directory
			int colon = loc.indexOf(':');
			int slash = loc.indexOf('/');
			// A colon before the first slash marks a protocol prefix.
			if(colon!=-1 && (slash==-1 || colon < slash))
				return false;
		}
		File locFile = new File(loc);
		return locFile.isDirectory();
	}
	/**
	 * Get protocol
	 * @param pathOrURL	- Path string or URL string
	 * @return protocol	- something if pathOrURL is something://location; null if pathOrURL is a location<br>
	 * Protocol identifier is always followed by ':' which the locator cannot have : within name.
	 */
	public static String getProtocolOf(String pathOrURL) {
		int colon = pathOrURL.indexOf(':');
		int slash = pathOrURL.indexOf('/');
		if(colon!=-1 && (slash==-1 || colon < slash)) {
			// A single letter before the colon is taken as a drive letter, not a protocol.
			if(colon==1)
				return null; // When it comes with single character before ':', it should be windows absolute path name
			else
				return pathOrURL.substring(0, colon);
		}
		else {
			return null;
		}
	}
	public static boolean isLocalPath(String pathOrURL) {
		// Resource URLs are never local, whatever their form.
		if(ResourceManager.isResourceURL(pathOrURL))
			return false;

		String protocol = getProtocolOf(pathOrURL);

		if(protocol==null) {
			return true;
		}

		// Only the "file" protocol counts as local; every other protocol is remote.
		if(protocol.equals("file")) {
			return true;
		}

		return false;
	}
	public static boolean isRemotePath(String pathOrURL) {
		return !isLocalPath(pathOrURL);
	}
}
