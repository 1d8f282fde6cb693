package agc.gui.meta2d;

/**
 * Graphics that records drawn lines as MetaShapes.
 */
public class MetaGraphics extends SimpleGraphics
{
/**
 * Create a Graphics object to draw to a GraphicsMetaData observer. Makes use
 * of SimpleGraphics implementation.
 */
public MetaGraphics(GraphicsMetaData m) { super(m); }

/**
 * Draws a line, using the current color, between the points (x1, y1) and
 * (x2, y2) in this graphics context's coordinate system.
 */
public void drawLine(int x1, int y1, int x2, int y2) {
	data.addElement(new agc.gui.meta2d.LineShape(color, viewPort, x1,y1,x2,y2));
}
}
