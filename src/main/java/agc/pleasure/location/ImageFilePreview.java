/*
 * Shows a preview picture beside a file chooser. When the chooser's selected file changes to a
 * location file, the file is read with ReadLocationFile, the GUI info file it names is read with
 * ReadGuiFile, and the display image found there is scaled to fit a 180-pixel square and set as
 * this label's icon. Directories, other files, location files that fail to read and location files
 * naming no image all clear the icon.
 */
package agc.pleasure.location;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

class ImageFilePreview extends JLabel implements PropertyChangeListener {

	/**
	 * Holds the last scaled preview; it is replaced on each new picture and left as it is when the
	 * icon is cleared.
	 */
	ImageIcon        icon = null ;

	ImageFilePreview(JFileChooser fc) {

		setPreferredSize(new Dimension(180,180)) ;	
		// Registering with the chooser is what makes propertyChange run; the 180x180 preferred
		// size keeps the side area the same whether or not an image is shown.
		fc.addPropertyChangeListener(this);	

	}

	// переопределить
	public void propertyChange(PropertyChangeEvent e) {

		// Only selected-file changes are handled; the other property events the chooser fires fall
		// through and change nothing.
		if (e.getPropertyName() == "SelectedFileChangedProperty") {

			File         selectedFile = (File)e.getNewValue() ;
			if (selectedFile== null) return ;
			String       selectedFileName;
			StringTokenizer st;
			String       token;      
			String       extname="";

			if(selectedFile.isDirectory()) {
				setIcon(null) ;
			} else {

				selectedFileName = selectedFile.getAbsolutePath() ; // получить путь к файлу

				//  определить суффикс файла
				st = new StringTokenizer(selectedFileName , ".");
				// Keeps the last dot-separated token of the whole path, so /maps/site.abc gives
				// abc; a path with no dot keeps the whole path, which then fails the suffix check.
				while (st.hasMoreTokens()) {
					token = st.nextToken();
					extname = token;
				}
			
				if (extname.equals(PropertyList.locationSuffix)) {
				
					String       ImageFile  = null ;
					ReadLocationFile		   rlf = null ;
					ReadGuiFile				   rgf = null ;

					rlf = new ReadLocationFile(selectedFileName) ;
				
					if(rlf.isCorrectExit) {        
						rgf = new ReadGuiFile(rlf.RoutePath , rlf.GuiInfoFile) ;
						System.out.println("ImageFile=" + rgf.DisplayImageFile) ;
						ImageFile = rgf.DisplayImageFile ;
					} else {
						setIcon(null) ;
						return ;
					}

					rlf = null ;
					rgf = null ;
							
					if (ImageFile == null) {
						setIcon(null) ;
						return ;
					}

					// Loaded only to read the image's width and height; SizedIcon loads the file
					// again to draw the scaled copy.
					ImageIcon icon = new ImageIcon(ImageFile);

					// ImageIcon используется для получения высоты и ширины,
					// чтобы уместить превью в 180 пикселей
					if (icon.getIconHeight() > icon.getIconWidth()) {
						// The longer side becomes 180 and the other keeps the ratio: a 400x800
						// image gives 90x180 here, while an 800x600 one takes the else branch and
						// gives 180x135.
						this.icon = new SizedIcon(ImageFile, this, 
							(int)(180 * (double)icon.getIconWidth()/(double)icon.getIconHeight()), 180) ;
					}
					else {
						this.icon = new SizedIcon(ImageFile, this, 
							180, (int)(180 * (double)icon.getIconHeight()/(double)icon.getIconWidth())) ;
					}

					ImageFile = null ;
					setIcon(this.icon);
					
				} else {
						
					setIcon(null) ;
					return ;
					
				}

			}
		}
	}
}
