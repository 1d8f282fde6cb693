/*
 * Loads an image as ImageIcon does, then swaps it for a copy redrawn at a fixed size, either a
 * square of side size or a given width and height.
 */
package agc.pleasure.location;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;

//  класс, чтобы изменить размер icon
public class SizedIcon extends ImageIcon {

	public SizedIcon(String filename, Component c, int size) {
		super(filename);
		set(c, size);
	}

	public SizedIcon(Image image, Component c, int size) {
		super(image) ;
		set(c, size) ;
	}
	
	public SizedIcon(String filename, Component c, int width, int height) {
		super(filename);
		set(c, width, height);
	}

	public SizedIcon(Image image, Component c, int width, int height) {
		super(image) ;
		set(c, width, height) ;
	}

	/**
	 * The square form stretches the image to size by size without keeping its ratio. The component
	 * must be displayable for createImage to return an image.
	 */
	private void set(Component c, int size) {
		Image im = c.createImage(size, size) ;  // создать пустое изображение
		im.getGraphics().drawImage(getImage(), 0, 0, size, size, c) ;
		setImage(im) ;
	}	
	
	private void set(Component c, int width, int height) {
		Image im = c.createImage(width, height) ;  // создать пустое изображение
		im.getGraphics().drawImage(getImage(), 0, 0, width, height, c) ;
		setImage(im) ;
	}	
}
