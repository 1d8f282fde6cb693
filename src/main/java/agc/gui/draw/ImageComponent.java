/*
 * Shows an image from the file named by the "image" property, resizing the component to the
 * image's width and height and drawing it at its top-left corner.
 */
package agc.gui.draw;

import java.awt.Graphics;
import java.util.Properties;

import javax.swing.ImageIcon;

public class ImageComponent extends RectangleComponent {
	ImageIcon image;

	protected void draw(Graphics g) {
		g.drawImage(image.getImage(), 0, 0, this);
	}

	public void setProperties(Properties props) {
		super.setProperties(props);
		String fileName;
		if ((fileName = props.getProperty("image")) != null) {
			image = new ImageIcon(fileName);
			setSize(image.getIconWidth(), image.getIconHeight());
		}
	}

}
