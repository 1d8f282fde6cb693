/*
 * A canvas that draws an image centered in its area, either at the image's own size or scaled to
 * givenWidth by givenHeight. It also hands out colors picked at a point and Ximage copies of
 * rectangular regions, clipped to the image bounds.
 */
package std.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.io.File;

import std.io.Ximage;

/** Canvas that shows an image centered, optionally drawn at a given size.<br>
  * Colors and parts of the image can be picked from it.
  */
public class ImageViewCanvas extends Canvas {
	public int givenWidth;
	public int givenHeight;
	
	private Image baseImage;
	private String imageBase = "Icons";
	
	/**
	 * Blocks until the image has loaded, so the size used by resize is known. If interrupted, the
	 * resize is skipped.
	 */
	public ImageViewCanvas( Image image ) {
		baseImage = image;
		MediaTracker	tracker = new MediaTracker( this );
		tracker.addImage( baseImage, 0 );
		try {
			tracker.waitForAll();
			Dimension	d = preferredSize();
			resize( d.width, d.height );
		} catch( InterruptedException e ) {}

	}
	
	/**
	 * The delegated constructor resizes before the given size is stored, so the initial size comes
	 * from the image itself.
	 */
	public ImageViewCanvas( Image image, int width, int height ) {
		this( image );
		givenWidth  = width;
		givenHeight = height;
	}
	
	/**
	 * This constructor does not wait for loading, so the preferred size can fall back to 15 by 15
	 * until the image arrives.
	 */
	public ImageViewCanvas( String imageFile ) {
		File	file = new File( imageBase, imageFile );
		baseImage = getToolkit().getImage( file.getPath() );
	}
	
	public Dimension preferredSize() {
		// A nonzero givenWidth overrides the image's own size.
		if( givenWidth != 0 ) {
			return new Dimension( givenWidth, givenHeight );
		} else if( baseImage != null ) {
			int	width	= baseImage.getWidth(this);
			int	height	= baseImage.getHeight(this);
			if( width<5 ) width = 15;
			if( height<5 ) height = 15;
			return new Dimension( width, height  );
		} else {	
			return new Dimension( 15, 15 );
		}
	}
	
	public void paint( Graphics graphics ) {
		Dimension	d = size();
		
		if( baseImage != null ) {
			if( givenWidth==0 ) {
				int	width	= baseImage.getWidth(this);
				int	height	= baseImage.getHeight(this);
				// The image is centered. A 40-pixel-wide image in a 100-pixel canvas gets left =
				// 50-20 = 30.
				int	left	= d.width/2-width/2;
				int	top	= d.height/2-height/2;
				
				graphics.drawImage( baseImage, left, top, this );
			} else 	{
				int	left	= d.width/2	- givenWidth/2;
				int	top	= d.height/2	- givenHeight/2;
				// The image is scaled to the given size and centered the same way.
				graphics.drawImage( baseImage, left, top, givenWidth, givenHeight, this );
			}
		} else {
			// nop
		}
	}
	
	public void setImage( Image image ) {
		baseImage = image;
		repaint();
	}
	
	public Color getColor( int x, int y ) {
		return WindowUtil.pickColor( baseImage, x, y, this );
	}

	/** 画像全体をとってくる。<br>
	  * @return null is possibly returned.  
	  */
	public Ximage getXimage() {
		// Requests the whole image as a rectangle at the origin.
		int	width = baseImage.getWidth( this );
		int	height = baseImage.getHeight( this );

		return getXimage( new Rectangle( width, height ) );
	}


	/** 画像の一部をとってくる。<br>
	  */
	public Ximage getXimage( int x, int y, int width, int height ) {
		return getXimage( new Rectangle( x, y, width, height ) );
	}

	/** 画像の一部をとってくる。<br>
	  * 範囲は画像の大きさで切り取られる。<br>
	  */
	public Ximage getXimage( Rectangle grabArea ) {
		if( baseImage != null ) {
			int	imgeWidth	= baseImage.getWidth(this);
			int	height	= baseImage.getHeight(this);
			// Clipping to the image bounds means a request for (90,90,20,20) on a 100 by 100 image
			// becomes (90,90,10,10).
			grabArea = grabArea.intersection( new Rectangle( imgeWidth, height ) );
			System.err.println( "getXimage():grabArea=" + grabArea );

			// A request that is empty or lies fully outside the image gives null.
			if( grabArea.width>0 && grabArea.height>0 )	{
				return new Ximage( baseImage, grabArea );
			}
		}
		return null;
	}
}
