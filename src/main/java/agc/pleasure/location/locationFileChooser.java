/*
 * Opens a file chooser at the given directory that filters for location files and shows
 * ImageFilePreview's picture of the selected one in a side panel, at a preferred size of 600x300.
 */
package agc.pleasure.location;

import java.awt.Dimension;

import javax.swing.JFileChooser;

import agc.pleasure.gui.CommandController.locationInfFileFilter;

public class locationFileChooser extends JFileChooser{

	public locationFileChooser(String currentDirectory) {
		super(currentDirectory);

		//   на основе *.plsloc fileFilter 
		super.setFileFilter(new locationInfFileFilter()) ;
		super.setAccessory(new ImageFilePreview(this)) ;        //   получить изображение из *.plsloc
		super.setPreferredSize(new Dimension(600,300)) ;
		
	}
}
