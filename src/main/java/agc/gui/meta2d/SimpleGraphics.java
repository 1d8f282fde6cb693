/*
 * Records drawing calls instead of painting them. Each supported drawImage, polygon or polyline
 * call appends a matching shape to a Vector, and dispose passes that Vector to the
 * GraphicsMetaData given at construction. Polygon points are normalised against a viewport the
 * size of the metadata's defaultSize, while image shapes keep their pixel arguments.
 */
package agc.gui.meta2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.Vector;

public class SimpleGraphics extends GraphicsWrapper {
	Vector data = new Vector();
	Rectangle viewPort;
	GraphicsMetaData metaData;

	/**
	 * Starts null; each polygon shape takes the colour that is current at the time of its call.
	 */
	Color color;

public SimpleGraphics(GraphicsMetaData metaData) {
   this.metaData=metaData;
	viewPort=new Rectangle(0,0,this.metaData.defaultSize.width,this.metaData.defaultSize.height);
}

/**
 * The new recorder has its own empty list and a viewport reset to defaultSize; its dispose also
 * hands its list to the same metadata.
 */
public Graphics create() {
	return new SimpleGraphics(metaData);
}

public void dispose() {
	metaData.setData(data);
}

public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
		int sx1, int sy1, int sx2, int sy2, Color bgcolor, ImageObserver observer) {
	data.addElement(
			new ImageShape(img, dx1, dy1, dx2, dy2,
					sx1, sy1, sx2, sy2, bgcolor));
	// Recording finishes at once, so true is returned and the observer is never used.
	return true;
}

public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
		int sx1, int sy1, int sx2, int sy2, ImageObserver observer) {
	data.addElement(
			new ImageShape(img, dx1, dy1, dx2, dy2,
					sx1, sy1, sx2, sy2));
	return true;
}

public boolean drawImage(Image img, int x, int y, int width, int height,
		Color bgcolor, ImageObserver observer) {
	data.addElement(
			new ImageShape(img, x, y, width, height,
					bgcolor));
	return true;
}

public boolean drawImage(Image img, int x, int y, int width, int height,
		ImageObserver observer) {
	data.addElement(
			new ImageShape(img, x, y, width, height));
	return true;
}

public boolean drawImage(Image img, int x, int y, Color bgcolor,
		ImageObserver observer) {
	data.addElement(new ImageShape(img, x, y, bgcolor));
	return true;
}

public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
	data.addElement(new ImageShape(img, x, y));
	return true;
}

public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
	data.addElement(new PolygonShape(color, viewPort, xPoints, yPoints, nPoints));
}

public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
	data.addElement(new PolylineShape(color, viewPort, xPoints, yPoints, nPoints));
}

public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
	data.addElement(new FilledPolygonShape(color, viewPort, xPoints, yPoints, nPoints));
}

public Color getColor() {
	return color;
}

public void setColor(Color c) {
	color = c;
}

}
