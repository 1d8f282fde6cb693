package std.io;

import java.io.File;

/** 
Filename operation class. 
*/
public class Filename {
	
	/** path separator */
	static final char universalSeparatorChar = '/';

	/** Returns whether the output file is compressed or not.
	* @param path File path
	*/
	public static final boolean isCompressed(String path) {
		// Only a lower- or upper-case .gz ending counts; a mixed-case ending such as .Gz does not.
		if (path.endsWith(".gz") || path.endsWith(".GZ")) {
			return true;
		} else {
			return false;
		}
	}
	
	/** return suffix of gz file */
	public static final String getCompressSuffix(String filename) {
		if (isCompressed(filename)) {
			return _getSuffix(filename);
		} else {
			return "";
		}
	}
	
	/** return suffix despite of gz */
	public static final String getSuffix(String filename) {
		if (isCompressed(filename)) {
			filename = _getBasename(filename);
		}
		return _getSuffix(filename);
	}
	
	/** return suffix from the last dot, or empty string */
	static final String _getSuffix(String filename) {
		int doti = filename.lastIndexOf('.');
		if (doti == -1) {
			return "";
		} else {
			return filename.substring(doti);
		}
	}

	/** return base name despite of gz */
	public static final String getBasename(String filename) {
		if (isCompressed(filename)) {
			filename = _getBasename(filename);
		}
		// For "a.txt.gz" the first step gives "a.txt" and this one gives "a"; without .gz only one
		// suffix is removed.
		return _getBasename(filename);
	}
	
	/** return name without the part from the last dot */
	static final String _getBasename(String filename) {
		int doti = filename.lastIndexOf('.');
		if (doti == -1) {
			return filename;
		} else {
			return filename.substring(0, doti);
		}
	}
	
	/** 
	string の最後の‘/’または‘\’の位置を取得．
	見つからない場合は -1．
	*/
	public static final int lastIndexOfSeparator(String fullPathname) {
		// Takes the later of the platform separator and '/', so both separators work on Windows.
		return Math.max(
			fullPathname.lastIndexOf(File.separatorChar),
			fullPathname.lastIndexOf(universalSeparatorChar));
	}
	
	/** Remove directory part */
	public static final String getFilename(String fullPathname) {
		if (fullPathname == null) return fullPathname;
		int poss = lastIndexOfSeparator(fullPathname);
		if (poss == -1) return fullPathname;
		return fullPathname.substring(poss + 1);
	}	 

	/** Extract directory part */
	public static final String getDirname(String fullPathname) {
		int poss = lastIndexOfSeparator(fullPathname);
		if (poss == -1){
			return null;
		} else {
			return fullPathname.substring(0, poss);
		}
	}	 

	/** Extract directory part + "/" + filename */
	public static final String getDirAndFilename(String fullPathname) {
		int poss = lastIndexOfSeparator(fullPathname);
		if (poss == -1){
			return fullPathname;
		} else {
			String dirname = fullPathname.substring(0, poss);
			// Keeps only the last directory: "x/y/z.txt" becomes "y/z.txt".
			dirname = getFilename(dirname);
			String filename = getFilename(fullPathname);
			return dirname + universalSeparatorChar + filename;
		}
	}	 

	/**
	* Get output file name.
	* @param basename : base file name
	* @param inputSuffix : suffix specified for input.
	* In case the base output name ends with this string, it is replaced with outputSuffix, otherwise it is appended.
	* @param outputSuffix : basically this suffix is added to output file name.
	* @param outputPattern : if not null, output name is generated from this name and the step number.
	* @param outputStepNumber : step number attached to the output name.
	* @param outputNumberWidth : number of outputs; below 2 no step number is attached.
	*/
	public static final String getOutputName(
		String basename,
		String inputSuffix, String outputSuffix, 
		String outputPattern,
		int outputStepNumber, int outputNumberWidth) {
		if (outputPattern == null) {
			return getOutputName(basename, inputSuffix, outputSuffix);
		}else {
			return getOutputName(outputPattern, outputSuffix, outputStepNumber, outputNumberWidth); 
		}
	}

	/**
	* Get file for output.
	* @param basename : base file name
	* @param inputSuffix : suffix specified for input.
	* In case the base output name ends with this string, it is replaced with outputSuffix, otherwise it is appended.
	* @param outputSuffix : basically this suffix is added to output file name.
	* If null, returns basename.
	*/
	public static final String getOutputName(
		final String basename,
		final String inputSuffix, String outputSuffix) {
		if (inputSuffix != null && basename.endsWith(inputSuffix)) {
			// lastIndexOf finds the trailing match because endsWith has just been confirmed; a
			// null outputSuffix here would append the text "null".
			int doti = basename.lastIndexOf(inputSuffix);
			return basename.substring(0, doti) + outputSuffix;
		} else if (outputSuffix == null) {
			return basename;
		} else {
			return basename + outputSuffix;
		}
	}
	/**
	* Get file for output.
	* @param basename : Base file name
	* @param outputSuffix : suffix of the output file; if null, the suffix of basename is used.
	* @param outputStepNumber : In case of multiple files, this number is attached to output file name.
	* @param outputNumberWidth : number of outputs; below 2 no step number is attached.
	*/
	public static final String getOutputName(
		final String basename,
		final String outputSuffix,
		final int outputStepNumber,
		final int outputNumberWidth) {
		if (outputNumberWidth < 2) {
			if (outputSuffix != null
				&& ! basename.toLowerCase().endsWith(outputSuffix.toLowerCase())) {
				return basename + outputSuffix;
			} else {
				return basename;
			}
		} else {
			// With width 2 or more the step number goes before the suffix: "out.vtk" and step 3
			// give "out.3.vtk".
			String inputSuffix = outputSuffix==null?getSuffix(basename):outputSuffix;
			// The match ignores case, but lastIndexOf is case-sensitive and returns -1 when only
			// the case differs.
			if (basename.toLowerCase().endsWith(inputSuffix.toLowerCase())) {
				int doti = basename.lastIndexOf(inputSuffix);
				return basename.substring(0, doti) 
					+ "." + outputStepNumber + inputSuffix;
			} else {
				return basename + "." + outputStepNumber + inputSuffix;
			}
		}
	}

	/** Get output name for the i-th of several files.
	@param local: if true and infile is null, the i-th name is returned as is.
	*/
	public static final String getOutputName(
		String infile, String[] outfilePattern, int i, boolean local) {
		if (infile != null) {
			// With several patterns every output comes from infile with step number i; with one
			// pattern infile is used unchanged.
			if (outfilePattern.length > 1) {
				return Filename.getOutputName(
				infile, null, i, outfilePattern.length);
			} else {
				return infile;
			}
		} else if (local) {
			return outfilePattern[i];
		} else {
			return Filename.getOutputName(
			outfilePattern[i], null, i, outfilePattern.length);
		}
	}

	public static final String getFullPath(String relativePath) {
		return new java.io.File(relativePath).getAbsolutePath();
	 }
}
