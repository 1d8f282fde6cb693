/*
 * Shows AWT load and save file dialogs that open in a preset directory and return the full chosen
 * path, or null when the user cancels.
 */
package brivolor.File;

import java.awt.FileDialog;
import java.awt.Frame;

/**
 * brivolor.File.setFileDialog<p>
 * Pleasure Project<p>
 * Open/Save Dialog Class<p>
 *
 */
public class setFileDialog extends Frame {
  private FileDialog saveFd;
  private FileDialog loadFd;
  private String TagInfoDirectory;

  /**
   * Stored until a dialog opens; each load or save dialog starts in this directory.
   */
  public void setDirectory(String str){
    TagInfoDirectory = str;
  }

  public String OpenLoadDialog(Frame dummy){
    loadFd = new FileDialog(dummy,"Load TagData",FileDialog.LOAD);
    loadFd.setDirectory(this.TagInfoDirectory);
    // A FileDialog shown this way is modal, so the call blocks until the user picks a file or
    // cancels; getFile returns null on cancel.
    loadFd.show();
    if (loadFd.getFile() == null) return null;
    return (loadFd.getDirectory() + loadFd.getFile());
  }

  public String OpenSaveDialog(Frame dummy){
    saveFd = new FileDialog(dummy,"Save TagData",FileDialog.SAVE);
    saveFd.setDirectory(TagInfoDirectory);
    saveFd.show();
    if (saveFd.getFile() == null) return null;
    return (saveFd.getDirectory() + saveFd.getFile());
  }

  public static void main(String args[]) {
	Frame frame = new Frame();
	setFileDialog sfd = new setFileDialog();
	sfd.setTitle("test");
	frame.resize(100,100);
	frame.show();
	String str = sfd.OpenSaveDialog(frame);
  }
}
