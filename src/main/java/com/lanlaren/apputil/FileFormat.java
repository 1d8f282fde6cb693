package com.lanlaren.apputil;

import javax.swing.filechooser.FileFilter;

/**
 * File filter that also names the suffix used for this format.
 */
public abstract class FileFormat extends FileFilter {
    /** Return the preferred file name suffix for the format.
     *   
     * @return the preferred file name suffix. 
     */
    public abstract String getPreferredSuffix();
}
