/*
 * Implements the Graphics drawing calls as empty methods, so a subclass records only what it
 * overrides. Font and clip are kept as plain state: the font is returned by getFont, and clipRect
 * and setClip update the rectangle that getClipBounds and getClip report. Metrics for any font
 * come from a new FontMetricsWrapper.
 */
package agc.gui.meta2d;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;

/**
 * The Graphics base of the recording graphics: every call a subclass does not record is ignored.
 * Font and clip are only kept, and font metrics come from FontMetricsWrapper.
 */
public abstract class GraphicsWrapper extends GraphicsWrapper2
{
	/**
	 * Default font until setFont is given a non-null one. A null font is ignored.
	 */
	protected Font font = new Font("Dialog", Font.PLAIN, 12);
	protected Rectangle clip;

/**
 * translate does nothing here, so later coordinates are not offset.
 */
public void translate(int x, int y) { }
public void setPaintMode() { }
public void setXORMode(Color c1) { }
public Font getFont() { return font; }
public void setFont(Font font) { if (font != null) this.font = font; }
public FontMetrics getFontMetrics(Font f) { return new FontMetricsWrapper(f); }
/**
 * Returns a copy, so callers cannot change the kept clip.
 */
public Rectangle getClipBounds() { return (clip == null) ? null : new Rectangle(clip); }
public void clipRect(int x, int y, int width, int height) {
	Rectangle r = new Rectangle(x, y, width, height);
	// Narrows to the intersection. A clip of (0,0,100,100) followed by clipRect(50,50,100,100)
	// leaves (50,50,50,50). With no clip yet, the rectangle itself becomes the clip.
	clip = (clip == null) ? r : clip.intersection(r);
}
public void setClip(int x, int y, int width, int height) { clip = new Rectangle(x, y, width, height); }
public Shape getClip() { return getClipBounds(); }
/**
 * Any shape is kept only as its bounding rectangle.
 */
public void setClip(Shape clip) { this.clip = (clip == null) ? null : clip.getBounds(); }
public void copyArea(int x, int y, int width, int height, int dx, int dy) { }
public void drawLine(int x1, int y1, int x2, int y2) { }
public void fillRect(int x, int y, int width, int height) { }
public void clearRect(int x, int y, int width, int height) { }
public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) { }
public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) { }
public void drawOval(int x, int y, int width, int height) { }
public void fillOval(int x, int y, int width, int height) { }
public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) { }
public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) { }
public void drawString(String str, int x, int y) { }
}
