/*
 * Adapts the AWT FileDialog to the FileChooser interface and returns JFileChooser option codes, so
 * callers can treat it like a Swing chooser. A directory or file set before any dialog exists is
 * held in curDir and selFile, and setupDialog copies both into each new FileDialog. Once a dialog
 * exists, the setters and getters go straight to it. File filters are accepted but ignored.
 */
package com.lanlaren.apputil.filechooser;

import com.lanlaren.apputil.AppUtilities;
import com.lanlaren.apputil.FileChooser;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.io.Filename;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * An implementation of com.lanlaren.apputil.FileChooser using the native file dialog.
 *
 */
public class NativeFileChooser implements FileChooser {

  /**
   * Message lookup keyed by this class, used for the dialog title; the ternary resolves the Class
   * once and caches it in the static field for later instances.
   */
  I18NSupport i18n = I18NSupport.get(nativeFileChooserClass == null ?
                                     (nativeFileChooserClass = classForName("com.lanlaren.apputil.filechooser.NativeFileChooser")) :
                                     nativeFileChooserClass);

  FileDialog dialog;
  File curDir;
  File selFile;
  static Class nativeFileChooserClass;

  /**
   * True only when the os.name system property contains the substring Win, matched
   * case-sensitively.
   */
  public boolean isAutoOverwriteConfirm() {
    // ask confirmation when running on MS Windows.
    if (System.getProperty("os.name").indexOf("Win") != -1) {
        return true;
    }
    else {
        return false;
    }
  }

  /**
   * Filters are discarded, which is why getFileFilter returns null.
   */
  public void addChoosableFileFilter(FileFilter filter) {
  }

   public void setFileFilter( javax.swing.filechooser.FileFilter filter ) {
   } 

   public FileFilter getFileFilter() {
    return null;
   } 
  
  /**
   * Builds a fresh FileDialog on every show call, owned by the parent's top-level Frame; a null
   * ancestor or one that is not a Frame, such as a Dialog, raises IllegalArgumentException.
   */
  protected void setupDialog(Component parent) {
    Container ancestor = AppUtilities.getTopLevelAncestor(parent);

    if (! (ancestor instanceof Frame))
     throw new IllegalArgumentException("The top level ancestor is not a Frame!");

    Frame frame = (Frame) ancestor;
    dialog = new FileDialog(frame);
    if (curDir != null) {
      // Backslashes become forward slashes before the path reaches the dialog.
      dialog.setDirectory(curDir.getPath().replace('\\','/'));
    }

    if (selFile != null) {
      // Here the whole stored path is passed, whereas setSelectedFile on an existing dialog passes
      // only the name from Filename.getFilename.
      dialog.setFile(selFile.getPath().replace('\\','/'));
    }
  }

  /**
   * setVisible blocks until the user closes the dialog; a null file name then means the user
   * cancelled.
   */
  public int showOpenDialog(Component parent) {
    setupDialog(parent);
    dialog.setMode(FileDialog.LOAD);
    dialog.setTitle(i18n.s("File Chooser"));
    dialog.setVisible(true);
    if (dialog.getFile() == null)
       return JFileChooser.CANCEL_OPTION;
    else
       return JFileChooser.APPROVE_OPTION;
  }

  public int showSaveDialog(Component parent) {
    setupDialog(parent);
    dialog.setMode(FileDialog.SAVE);
    dialog.setTitle(i18n.s("File Chooser"));
    dialog.setVisible(true);
    if (dialog.getFile() == null)
       return JFileChooser.CANCEL_OPTION;
    else
       return JFileChooser.APPROVE_OPTION;
  }

  /**
   * Before the first show call the directory is only remembered; afterwards it goes straight to
   * the current dialog.
   */
  public void setCurrentDirectory(File dir) {
    if (dialog == null)
      curDir = dir;
    else
      dialog.setDirectory(dir.getPath().replace('\\','/'));
  }

  public void setSelectedFile(File file) {
    if (dialog == null)
      selFile = file;
    else
      dialog.setFile(Filename.getFilename(file.getPath().replace('\\','/')));
  }

  /**
   * Returns null until a show call has created a dialog.
   */
  public File getCurrentDirectory() {
    if (dialog == null)
      return null;
    else
      return new File(dialog.getDirectory().replace('\\','/'));
  }

  /**
   * Joins the dialog's directory and file name; use it only after an approved show, since a
   * cancelled dialog leaves getFile null and the replace call cannot run on it.
   */
  public File getSelectedFile() {
    if (dialog == null)
      return null;
    else
      return new File(dialog.getDirectory(),dialog.getFile().replace('\\','/'));
  }

  /**
   * Turns the checked ClassNotFoundException into an error, so the lookup can run inside a field
   * initializer.
   */
  static Class classForName(String cname) {
     try {
        return Class.forName(cname);
     }
     catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
     }
  }

}
