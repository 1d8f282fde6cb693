/*
 * Builds a file chooser for location files that shows a large preview of the selected one and a
 * small thumbnail beside each listed location file. It offers no all-files filter and lets only
 * files be selected.
 */
package agc.pleasure.location;

import java.awt.Dimension;

import javax.swing.JFileChooser;

import agc.pleasure.gui.CommandController.locationInfFileFilter;

public class locationFileChooser2 extends JFileChooser{

	public locationFileChooser2(String currentDirectory) {
		super(currentDirectory);

		//   на основе *.plsloc fileFilter
		super.setFileFilter(new locationInfFileFilter()) ;
		super.setAccessory(new ImageFilePreviewJLabel2(this)) ;        //   получить изображение из *.plsloc
		// With the all-files filter gone, the location filter set above is the only one the user
		// can pick.
		super.removeChoosableFileFilter(super.getAcceptAllFileFilter()) ; // убрать фильтр «все файлы»
		super.setFileSelectionMode(JFileChooser.FILES_ONLY) ;
		super.setFileView(new ImageFilePreview2(this)) ;
		super.setPreferredSize(new Dimension(600,300)) ;
		
	}
	
}
