/*
 * Opens AWT load and save file dialogs that start in the directory given by setTagInfoDirectory.
 * It waits for the user and returns the chosen directory joined with the file name, or null when
 * no file was chosen.
 */
package agc.pleasure.TrendGraphApplet;

import java.awt.FileDialog;
import java.awt.Frame;

public class setFileDialog extends Frame {

private FileDialog saveFd;
private FileDialog loadFd;
private String TagInfoDirectory;

public void setTagInfoDirectory(String path){
	TagInfoDirectory = path;
}


  public String OpenLoadDialog(Frame frame) {

  // ファイル選択のためのサブ・ウィンドウを生成します。
  loadFd = new FileDialog(frame, "Load TagData", FileDialog.LOAD);
	loadFd.setDirectory(TagInfoDirectory);
  // show() blocks until the user closes the dialog, so getFile is read only after a choice is
  // made.
  loadFd.show();
  if (loadFd.getFile() == null) {
    return null;
  } else {
    // 選択されたディレクトリ名とファイル名を取り出します。
    return loadFd.getDirectory() + loadFd.getFile();
  }
}

  public String OpenSaveDialog(Frame frame) {

  // ファイル選択のためのサブ・ウィンドウを生成します。
  saveFd = new FileDialog(frame, "Save TagData", FileDialog.SAVE);
	saveFd.setDirectory(TagInfoDirectory);
  saveFd.show();
  if (saveFd.getFile() == null) {
    return null;
  } else {
    // 選択されたディレクトリ名とファイル名を取り出します。
    return saveFd.getDirectory() + saveFd.getFile();
  }
}

	/**
	 * Manual test that opens a save dialog over a small empty frame.
	 */
	public static  void main(String[] args){

		Frame fr = new Frame();
		setFileDialog sFD = new setFileDialog();
		sFD.setTitle("test");
		fr.resize(100,100);
		fr.show(); 
		sFD.OpenSaveDialog(fr);

		
	}






}
