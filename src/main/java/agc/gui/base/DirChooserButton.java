/*
 * Chooses directories: an existing plain-file path is cut back to its parent before being shown.
 */
package agc.gui.base;

import java.io.File;

public class DirChooserButton extends FileChooserButton{

	public DirChooserButton(String text, String defaultFile){
		super(text, defaultFile, false);
		setDirectoryChoosable(true);
	}

	public void setFile(String path){
		File file = new File(path);
		if ((!file.isDirectory()) && file.exists()){
			path = file.getParent();
		}
		super.setFile(path);
	}
}
