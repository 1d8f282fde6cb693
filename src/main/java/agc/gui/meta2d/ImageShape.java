package agc.gui.meta2d;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.io.IOException;

import std.basic.D;
import std.io.Diff16InputStream;
import std.io.Diff16OutputStream;

/**
 * Draw java.awt.Image
 */
public class ImageShape extends MetaShape
	implements ImageObserver
{
 Image image;
 int x,y;
 int width,height;
 Color bgcolor;
 boolean altMode;
 int dx1,dy1;
 int dx2,dy2;
 int sx1,sy1;
 int sx2,sy2;
 int lastWidth, lastHeight;
 static Canvas dummyComp = new Canvas();

public ImageShape() { super(); }

/**
 * Create an image shape.
 */
public ImageShape(Image image, int x, int y) {
	this.image = image;
	this.x = x;
	this.y = y;
}

/**
 * Create an image shape.
 */
public ImageShape(Image image, int x, int y, int width, int height) {
	this.image = image;
	this.x = x;
	this.y = y;
	this.width = width;
	this.height = height;
}

/**
 * Create an image shape.
 */
public ImageShape(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2) {
	this.image = image;
	this.dx1 = dx1;
	this.dy1 = dy1;
	this.dx2 = dx2;
	this.dy2 = dy2;
	this.sx1 = dx1;
	this.sy1 = dy1;
	this.sx2 = dx2;
	this.sy2 = dy2;
	altMode = true;
}

/**
 * Create an image shape.
 */
public ImageShape(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bgcolor) {
	this.image = image;
	this.dx1 = dx1;
	this.dy1 = dy1;
	this.dx2 = dx2;
	this.dy2 = dy2;
	this.sx1 = dx1;
	this.sy1 = dy1;
	this.sx2 = dx2;
	this.sy2 = dy2;
	this.bgcolor = bgcolor;
	altMode = true;
}

/**
 * Create an image shape.
 */
public ImageShape(Image image, int x, int y, int width, int height, Color bgcolor) {
	this.image = image;
	this.x = x;
	this.y = y;
	this.width = width;
	this.height = height;
	this.bgcolor = bgcolor;
}

/**
 * Create an image shape.
 */
public ImageShape(Image image, int x, int y, Color bgcolor) {
	this.image = image;
	this.x = x;
	this.y = y;
	this.bgcolor = bgcolor;
}

/**
 * Clones this object.
 * @return new instance of this object.
 */
public Object clone() {
	ImageShape m = (ImageShape)super.clone();
	if(bgcolor != null) m.bgcolor = new Color(bgcolor.getRGB());
	return m;
}

/**
 * Track a already loaded image to the specified size.
 * @param width Expected width.
 * @param height Expected height.
 */
void doTrack(Image image, int width, int height) {
	if(height <=1 || width <=1) throw new RuntimeException("Bad shape!");
	MediaTracker mt = new MediaTracker(dummyComp);
	mt.addImage(image, 0, width, height);
	try { mt.waitForAll(); }
	catch(InterruptedException e) { throw new RuntimeException("Image loading interrupted!"); }
}

/**
 * Draw this object.
 * @param g Graphics to use for drawing.
 * @param rc Bounding box of the current transformation.
 * @param bufs Internal buffers for drawing.
 */
public void draw(Graphics g, Rectangle rc, SharedInternalData bufs) {
	if(!altMode) {
		if(lastWidth != rc.width || lastHeight != rc.height) {
			image.flush();
			doTrack(image, rc.width, rc.height);
			lastWidth = rc.width;
			lastHeight = rc.height;
		}
		if(bgcolor == null) g.drawImage(image, rc.x, rc.y, rc.width, rc.height, this);
		else g.drawImage(image, rc.x, rc.y, rc.width, rc.height, bgcolor, this);
	} else {
		if(bgcolor == null) g.drawImage(image, rc.x, rc.y, this);
		else g.drawImage(image, rc.x, rc.y, bgcolor, this);
	}
}

/**
 * Dummy implementation with some debug message output.
 * See {@link java.awt.image.ImageObserver#imageUpdate(Image,int,int,int,int,int)}
 * for description and parameters.
 */
public boolean imageUpdate(Image img, int infoflags, int _x, int _y, int w, int h) {
	D.b("ImageShape.imageUpdate called!..");
	return false;
}

/**
 * Load the meta shape.
 * @param in Stream to read the description from.
 * @exception IOException If read() encounters an error.
 */
public void load(Diff16InputStream in) throws IOException {
}

/**
 * Save the meta shape.
 * @param out Stream to save the description to.
 * @exception IOException If write() encounters an error.
 */
public void save(Diff16OutputStream out) throws IOException {
}

/**
 * Transform this object.
 * @param matrix Transformation matrix.
 */
public void transform(float[][] matrix) {
}
}
