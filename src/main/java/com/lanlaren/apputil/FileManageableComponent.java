/*
 * File operations a component can offer: availability checks paired with actions that return a
 * boolean, and a query for unsaved modifications.
 */
package com.lanlaren.apputil;

public interface FileManageableComponent {
    boolean isNewFileAvailable();
    boolean newFile();
    
    boolean openFile();
    
    boolean isOpenURLAvailable();
    boolean openURL();
    
    boolean isSaveSupported();
    boolean saveFile();
    boolean saveFileAs();
    boolean saveFileCopyAs();
    
    // Returns if the document is modified.
    boolean isModified();
    
}
