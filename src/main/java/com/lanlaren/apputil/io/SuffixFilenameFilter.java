package com.lanlaren.apputil.io;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

/**
* A <code>SuffixFilenameFilter</code> object is used to create a set
* of suffixes which filenames are compared.
* The methods <code>accept</code> takes File object and returns
* <code> true</code> if the String has one of the suffixes in the set
**/
public class SuffixFilenameFilter implements FilenameFilter {
   /**
    * Suffixes are matched case-insensitively through lower-casing, apart from those added by
    * addSuffix.
    */
   private Vector suffixList = new Vector();
   boolean gzipIncluded = true;

   public SuffixFilenameFilter(String suffix) {
      suffixList.addElement(suffix.toLowerCase());
      // Always true here, so every suffix also matches its ".gz" form.
      if (gzipIncluded) {
         suffixList.addElement(suffix.toLowerCase()+".gz");
      }
   }
   public SuffixFilenameFilter(String[] allowedExtensions) {
      for (int i = 0; i < allowedExtensions.length; i++) {
         suffixList.addElement(allowedExtensions[i].toLowerCase());
         if (gzipIncluded) {
            suffixList.addElement(allowedExtensions[i].toLowerCase()+".gz");
         }
      }
   }
	public void addSuffix (String suffix) {
		// This suffix is not lower-cased, so one with capitals can never match the lower-cased
		// name.
		suffixList.addElement(suffix);
	}
   /**
    * Check if the filename ends with one of the suffixes in the suffix set.
    **/
   public boolean accept(File dir, String fileString) {
		String fn = fileString.toLowerCase();
      for (int i=0; i<suffixList.size(); i++) {
			String suffix = (String)suffixList.elementAt(i);

			if (fn.endsWith(suffix))
				return true;
		}
      return false;
   }
}
