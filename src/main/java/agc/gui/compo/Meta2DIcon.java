/*
 * Adapts a Picture to the Swing Icon interface. Its size comes straight from the picture, and both
 * painting and printing hand a target rectangle to the picture's print method.
 */
package agc.gui.compo;

import com.lanlaren.pub.appl.Picture;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * An icon that draws a Picture.
*/
public class Meta2DIcon implements Icon, PrintableComponent {

Picture gm;

/**
 * Leaves gm null, and every other method dereferences it.
 */
public Meta2DIcon() {
}

public Meta2DIcon(Picture p) {
	gm = p;
}

public int getIconHeight() {
	return gm.getHeight();
}

public int getIconWidth() {
	return gm.getWidth();
}

public void paintIcon(Component c, Graphics g, int x, int y) {
	Dimension r = new Dimension(gm.getWidth(), gm.getHeight());
	// The icon is drawn at its natural size with its top-left corner at (x, y).
	Rectangle rectangle = new Rectangle(x, y, r.width, r.height);
	gm.print(g, rectangle);
}

public void print(Graphics g, Rectangle rectangle) {
	gm.print(g, rectangle);
}

}
