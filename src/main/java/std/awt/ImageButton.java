/*
 * A PushButton that paints an image, loaded from a file under the "Icons" directory or given
 * directly. When no image is available it paints a fallback text, and the superclass then paints
 * over it.
 */
package std.awt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.net.URL;

public class ImageButton extends PushButton {
	private String backupText = "No name";
	private Image baseImage;
	private String imageBase = "Icons";
	private static URL baseURL;
	
	public ImageButton( Image image ) {
		baseImage = image;
	}
	
	/**
	 * The file is read only while no base URL is set. When a URL is set, baseImage stays null and
	 * backupText is shown.
	 */
	public ImageButton( String imageFile, String backupText ) {
		this.backupText = backupText;
		if( baseURL==null ) {
			File file = new File( imageBase, imageFile );
			if( file.exists() ) {
				baseImage = getToolkit().getImage( file.getPath() );
			} else {
				System.err.println( "Waring: " + file.getPath() + " does not exist!" );
			}
		}
	}
	
	/** Image を取得する URL 。ディレクトリ指定。
	  */
	public static void setBaseURL( URL baseURL ) {
		ImageButton.baseURL = baseURL;
	}

	public Dimension preferredSize() {
		// getWidth and getHeight return -1 while the image is still loading. Any size below 5
		// falls back to 20.
		if( baseImage != null ) {
			int	width	= baseImage.getWidth(this);
			int	height	= baseImage.getHeight(this);
			if( width<5 ) width = 20;
			if( height<5 ) height = 20;
			return new Dimension( width, height );
		} else {	
			return new Dimension( 20, 20 );
		}
	}
	
	public void paint( Graphics graphics ) {
		if( baseImage != null ) {
			graphics.drawImage( baseImage, 0, 0, this );
		} else {
			graphics.drawString( backupText, 2, 10 );
		}
		// super.paint runs last, so whatever it draws lies on top of the image or text.
		super.paint(graphics);
	}
}
