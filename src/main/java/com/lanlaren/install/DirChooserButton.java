/*
 * File chooser field for directories; a path to an existing file is replaced by its parent
 * directory.
 */
package com.lanlaren.install;

import java.io.File;

public class DirChooserButton extends FileChooserButton{
	
	public DirChooserButton(String label, String dir) {
		super(label, dir, false);
		setDirectoryChoosable(true);
	}
	
	public void setFile(String file) {
		File f = new File(file);
		if (!f.isDirectory() && f.exists()) {
			//ファイルが存在する場合，親ディレクトリを設定
			file = f.getParent();
		}
		super.setFile(file);
	}
}
