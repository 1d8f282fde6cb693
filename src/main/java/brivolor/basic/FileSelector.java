/*
 * Shows a native file dialog owned by this frame and returns the chosen file, built from the
 * dialog's directory and file name, or null when nothing is chosen.
 */
package brivolor.basic;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

public
class FileSelector extends Frame
		{
				private
				FileDialog fd;

				public
				File OpenDialog()
						{
								fd = new FileDialog( this, "dialog" );

								fd.show();
								
								if ( fd.getFile()==null )
										return null;
								else		
										return new File( fd.getDirectory(), fd.getFile() );	 
						}

				public static
				void main(String argv[])
						{
								FileSelector gui = new FileSelector();
								gui.setTitle("test");
								gui.resize( 100, 100 );
								gui.show();
								gui.OpenDialog();
						}
		}
