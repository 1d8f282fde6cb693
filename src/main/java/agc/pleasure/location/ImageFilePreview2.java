/*
 * Supplies the file chooser's per-file icons. Each file whose path ends in the location suffix
 * gets a 24x24 thumbnail of the image named by its GUI info file, or of the no-image picture when
 * none is named. For directories, other files and location files that fail to read, getIcon
 * returns null, and the chooser's look and feel then draws its own icon.
 */
package agc.pleasure.location;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;

import java.awt.Component;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

class ImageFilePreview2 extends FileView {

	/**
	 * Component that SizedIcon draws into; it must be displayable when icons are asked for, since
	 * Component.createImage returns null otherwise.
	 */
	Component c ;

	ImageFilePreview2(Component c) {
		super() ;
		this.c = c ;
	}

	public Icon getIcon(File f) {

		String       selectedFileName;
		StringTokenizer st;
		String       token;      
		String       extname="";

		selectedFileName = f.getAbsolutePath() ; // получить путь к файлу
		
		//  определить суффикс файла
		st = new StringTokenizer(selectedFileName , ".");
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			extname = token;
		}
			
		//  если директория
		if (f.isDirectory()) {  
			return null ;
		}
		else {

			//  если файл местоположения
			if (extname.equals(PropertyList.locationSuffix)) {

				String       imageFile  = null ;
				ReadLocationFile		   rlf = null ;
				ReadGuiFile				   rgf = null ;
				Icon		   imageIcon  = null ;

				rlf = new ReadLocationFile(f.getAbsolutePath()) ;
				
				if(rlf.isCorrectExit) {
					rgf = new ReadGuiFile(rlf.RoutePath , rlf.GuiInfoFile) ;
					imageFile = rgf.DisplayImageFile ;
				} else {
					return null ;
				}

				rlf = null ;
				rgf = null ;
							
				if (imageFile != null) {
					imageIcon = new SizedIcon(imageFile, c, 24) ;
					

				} else {
					imageIcon = new SizedIcon(PropertyList.noImageIconFileName, c, 24) ;
				}

				return imageIcon ;
			}
			else {
				return null ;
			}
		}      
	}
  
	
	/**
	 * Returning null from these FileView methods lets the look and feel supply the name, the
	 * descriptions and whether a folder can be opened, as usual.
	 */
	public String getName(File f) { return null ; }
	public String getDescription(File f) { return null ; }
	public String getTypeDescription(File f) { return null ; } 
	public Boolean isTraversable(File f) { return null ; }
	
}
