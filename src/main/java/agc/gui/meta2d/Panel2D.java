/*
 * An AWT component that renders a main Picture plus any overlay Pictures into its area, optionally
 * fitted to the picture's proportions and clipped to the target rectangle. paint hands the whole
 * component rectangle to print. print picks the target rectangle through reshapeBounds when
 * keepAspectRatio is set, drawPicture paints the main picture and then the overlays in insertion
 * order, and drawBorder outlines the same rectangle. With no main picture only the border is
 * drawn, so overlays stay hidden until a picture is set.
 */
package agc.gui.meta2d;

import agc.gui.compo.PrintableComponent;

import com.lanlaren.pub.appl.Picture;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Vector;

import std.io.Ximage;

public class Panel2D extends Component implements PrintableComponent {
	Picture picture;
	Vector overlayPicture = new Vector();
	Color borderColor = Color.black;
	boolean keepAspectRatio = true;
	boolean clipMode = true;
	Dimension preferredSize = new Dimension(100, 100);

public Panel2D() {
}

public Panel2D(Picture p) {
	setMetaData(p);
}

public void addOverlayPicture(Picture p) {
	overlayPicture.addElement(p);
}

/**
 * A null borderColor turns the outline off; width and height are reduced by one because drawRect
 * covers one pixel more than its size, which keeps the outline inside bounds.
 */
protected void drawBorder(Graphics g, Rectangle bounds) {
	if (borderColor != null) {
		g.setColor(borderColor);
		g.drawRect(bounds.x, bounds.y,
				bounds.width - 1, bounds.height - 1);
	}
}

protected void drawPicture(Graphics g, Rectangle bounds) {
	if (!clipMode) {
		Graphics g2 = g;
		if (picture != null) {
			picture.print(g2, bounds);
		}
		for (int i = 0; i < overlayPicture.size(); i++) {
			((Picture) overlayPicture.elementAt(i)).print(g2, bounds);
		}
	} else {
		// The child Graphics is translated to the corner of bounds and clipped to its size, so
		// pictures get a rectangle starting at 0,0 and cannot paint outside it; it is disposed in
		// finally even if a print throws.
		Graphics g2 = g.create(bounds.x,bounds.y,bounds.width,bounds.height);
		Rectangle bounds2 = new Rectangle(0,0,bounds.width,bounds.height);
		try {
			if (picture != null) {
		   	picture.print(g2, bounds2);
			}
			for (int i = 0; i < overlayPicture.size(); i++) {
				((Picture) overlayPicture.elementAt(i)).print(g2, bounds2);
			}
		} finally {
			g2.dispose();
		}
	}
}

/**
 * preferredSize starts at 100x100, so the picture's own size is used only after
 * setPreferredSize(null); the stored Dimension object itself is returned.
 */
public Dimension getPreferredSize() {
	if (preferredSize == null) {
		if (picture == null) {
			return new Dimension(10,10);
		} else {
			return new Dimension(picture.getWidth(), 
					picture.getHeight());
		}
	} else {
		return preferredSize;
	}
}

/**
 * Demo: shows the image file named by the first argument in a 640x480 frame; the picture is set
 * after the frame is visible, and setPicture repaints.
 */
public static void main(String[] args) throws IOException {
	Image img = (new Ximage(args[0])).getImage();
	ImageShape image = new ImageShape(img, 0, 0);

	GraphicsMetaData gmd = new GraphicsMetaData();
	gmd.add(image);

	Frame f = new Frame();
	Panel2D imageComp = new Panel2D();

	f.add(imageComp);
	f.setSize(640, 480);
	f.setVisible(true);

	imageComp.setPicture(gmd);
}

/** This is a full synchronous implementation.
 */
public void paint(Graphics g) {
	Dimension n = getSize();
	print(g, new Rectangle(0, 0, n.width, n.height));
}

public void print(Graphics g, Rectangle bounds) {
	if (picture == null) {
		drawBorder(g, bounds);
		return;
	}

	Rectangle bounds2 = bounds;
	if (keepAspectRatio) {
		bounds2 = reshapeBounds(bounds);
	}
	drawPicture(g, bounds2);
	drawBorder(g, bounds2);
}

public void removeAllOverlayPictures() {
	overlayPicture.removeAllElements();
}

protected Rectangle reshapeBounds(Rectangle bounds) {
	Rectangle bounds2 = bounds;
	// OK, now we keep aspect ratio...

	Dimension d1 = new Dimension(picture.getWidth(), picture.getHeight());
	Dimension d2 = new Dimension(bounds2.width, bounds2.height);
	// Scale as d1...
	if ( ((float) bounds2.width / d1.width) >
			((float) bounds2.height / d1.height) ) {
		// the height limits the scale.
		float ratio = (float) d1.width / d1.height;
		// Example: a 200x100 picture in 400x100 bounds gives 2 > 1, so the height limits; the
		// width becomes round(100*2)=200 and extra_x is 200-100=100, giving a 200x100 rectangle
		// shifted right by 100.
		d2.width = Math.round(((float) d2.height) * ratio);

		// Center the image
		int extra_y = 0;
		int extra_x = bounds2.width / 2 - d2.width / 2;

		bounds2 = new Rectangle(
				bounds.x + extra_x,
				bounds.y + extra_y,
				d2.width,
				d2.height);
	} else {
		// the width limits the scale.
		float ratio = (float) d1.height / d1.width;
		d2.height = Math.round(((float) d2.width) * ratio);

		// Center the image
		int extra_x = 0;
		// Same centring vertically: the leftover height is split in half with integer division.
		int extra_y = bounds2.height / 2 - d2.height / 2;

		bounds2 = new Rectangle(
				bounds.x + extra_x,
				bounds.y + extra_y,
				d2.width,
				d2.height);
	}
	return bounds2;
}

public void setClipMode(boolean b) {
	clipMode = b;
}

public void setKeepAspectRatio(boolean b) {
	keepAspectRatio = b;
}

public void setMetaData(Picture p) {
	picture = p;
	repaint();
}

public void setPicture(Picture p) {
	picture = p;
	repaint();
}

public void setPreferredSize(Dimension d) {
	preferredSize = d;
}
}
