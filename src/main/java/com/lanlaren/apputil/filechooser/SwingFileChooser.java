package com.lanlaren.apputil.filechooser;

import com.lanlaren.apputil.FileChooser;

import javax.swing.JFileChooser;

/**
 * An implementation of com.lanlaren.apputil.FileChooser using Swing's JFileChooser.
 *
 */
public class SwingFileChooser extends JFileChooser implements FileChooser {


  //-------------------------------- Overriding methods --------------------------------------------------
  /**
   * Return if overwrite confirmation on saving is enabled.
   * Swing's JFileChooser has no builtin support thus this method always returns false.
   *
   * @return true if auto overwrite confirm is enabled.
   */
  public boolean isAutoOverwriteConfirm() {
    // The caller must confirm overwriting itself when using this chooser.
    return false;
  }


}
