/*
 * Holds one load and one save AWT file dialog. Both open in a shared start directory and return
 * the chosen path, or null when the user cancels.
 */
package agc.pleasure.TrendGraph;

import java.awt.FileDialog;
import java.awt.Frame;

public class setFileDialog extends Frame{
	private FileDialog saveFd;
	private FileDialog loadFd;
	private String TagInfoDirectory;

	/**
	 * Must be called before the no-argument open methods, which reuse these dialogs; the versions
	 * that take a Frame create and store new dialogs instead.
	 */
	public void setParentFrame(Frame parent){
		loadFd = new FileDialog(parent,"Load File",FileDialog.LOAD);
		saveFd = new FileDialog(parent,"Save File",FileDialog.SAVE);
	}
	public void setTagInfoDirectory(String arg){
		this.TagInfoDirectory = arg;
	}
    public String OpenLoadDialog(Frame parent) {
    	loadFd = new FileDialog(parent,"Load File",FileDialog.LOAD);
    	loadFd.setDirectory(this.TagInfoDirectory);
		loadFd.setVisible(true);
		// getFile is null when the user cancels. Otherwise the result is the directory string and
		// the file name exactly as the dialog returns them, joined with no separator added.
		if(loadFd.getFile()==null) return null;
		return (loadFd.getDirectory()+loadFd.getFile());
    }
    public String OpenLoadDialog() {
    	loadFd.setDirectory(this.TagInfoDirectory);
		loadFd.setVisible(true);
		if(loadFd.getFile()==null) return null;
		return (loadFd.getDirectory()+loadFd.getFile());
    }
    public String OpenSaveDialog(Frame parent){
    	saveFd = new FileDialog(parent,"Save File",FileDialog.SAVE);
    	saveFd.setDirectory(this.TagInfoDirectory);
		saveFd.setVisible(true);
		if(saveFd.getFile()==null) return null;
		return (saveFd.getDirectory()+saveFd.getFile());
    }
    public String OpenSaveDialog(){
	saveFd.setDirectory(this.TagInfoDirectory);
	saveFd.setVisible(true);
	if(saveFd.getFile()==null) return null;
	return (saveFd.getDirectory()+saveFd.getFile());
    }
    public static void main(String[] args){
    	Frame frame = new Frame();
    	setFileDialog dialog = new setFileDialog();
		dialog.setTitle("test");
		frame.resize(100,100);
		frame.show();
		dialog.OpenSaveDialog(frame);
    }
}
