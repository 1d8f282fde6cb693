/*
 * Static AWT helpers: find the nearest enclosing Frame of a component, read the colour of a single
 * pixel of an Image, and report the screen size.
 */
package std.awt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

/**
    Window utility class.
*/
public class WindowUtil {

	/**
	   親のFrameを得る.
	*/
	public static final Frame getFrame(Component c){
		// The search starts at the parent, so c itself is never returned even when it is a Frame;
		// null means no Frame ancestor.
		Component parent=c.getParent();
		if(parent==null)return null;
		while(true) {
			if(parent instanceof Frame) return (Frame)parent;
			else {
				parent=parent.getParent();
				if(parent==null) return null;
			}
		}
	}


	/**
	   (x, y)座標をカラーに変換.
	*/
	public static final Color pickColor(Image image, int x, int y,
				ImageObserver observer){
		if(image==null) return null;
		int w = image.getWidth(observer);
		int h = image.getHeight(observer);
		// Image.getWidth/getHeight return -1 while the size is still unknown, which gives an empty
		// rectangle, so an image that isn't loaded yet yields null.
		if(!(new Rectangle(w, h)).inside(x, y)) return null;
		int pix[] = new int[1];
		PixelGrabber pg =
			new PixelGrabber(image, x, y, 1, 1, pix, 0, 1);
		try{
			pg.grabPixels();
		}catch(Exception e){
			System.err.println(e);
			return null;
		}
		// PixelGrabber delivers the pixel as a default-model ARGB int; Color(int) keeps only the
		// RGB bits.
		Color c = new Color(pix[0]);

		return c;
	}

	public static final Dimension getScreenSize(){
		return Toolkit.getDefaultToolkit().getScreenSize();
	}
}
