/*
 * Common interface over file chooser dialogs. OK and CANCEL equal JFileChooser's approve and
 * cancel codes, so callers compare the results of showOpenDialog and showSaveDialog with these
 * constants.
 */
package com.lanlaren.apputil;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public interface FileChooser {
    int OK = JFileChooser.APPROVE_OPTION;
    int CANCEL = JFileChooser.CANCEL_OPTION;
    
    int showOpenDialog(Component parent);
    int showSaveDialog(Component parent);
        
    void setFileFilter(FileFilter ff);
    void addChoosableFileFilter(FileFilter ff);
    FileFilter getFileFilter();

    void setCurrentDirectory(File dir);
    File getCurrentDirectory();
    void setSelectedFile(File f);
    File getSelectedFile();
    
    boolean isAutoOverwriteConfirm();
}
