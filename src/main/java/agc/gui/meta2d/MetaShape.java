package agc.gui.meta2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.Serializable;

import std.io.Diff16InputStream;
import std.io.Diff16OutputStream;

/**
 * Abstract class that is able to load and save a vector graphic object-
 * part in ascii (diff16) format.
 * Every MetaShape is able to draw itself to a java.awt.Graphics object.
 * @see GraphicsMetaData
 */
public abstract class MetaShape
	implements Serializable,Cloneable
{
 protected Color color;

/**
 * Default constructor, Creates a MetaShape with color <code>black</code>.
 */
protected MetaShape() { color = Color.black; }

/**
 * @see #MetaShape()
 * @param col Color
 */
protected MetaShape(Color col) { color = col; }

/**
 * Clones this object, including its color.
 * @return new instance of this object.
 */
public Object clone() {
	try {
		MetaShape m = (MetaShape)super.clone();
		if(color != null) m.color = new Color(color.getRGB());
		return m;
	} catch(CloneNotSupportedException e) { throw new RuntimeException(e.getMessage()); }
}

/**
 * Draw this object.
 * @param g Graphics to use for drawing.
 * @param rc Bounding box of the current transformation.
 * @param bufs Internal buffers for drawing.
 */
public abstract void draw(Graphics g, Rectangle rc, SharedInternalData bufs);

/* Get the color of this object.
 */
public Color getColor() { return color; }

/**
 * Load the meta shape.
 * @param in Stream to read the description from.
 * @exception IOException If read() encounters an error.
 */
public abstract void load(Diff16InputStream in) throws IOException;

/**
 * Save the meta shape.
 * @param out Stream to save the description to.
 * @exception IOException If write() encounters an error.
 */
public abstract void save(Diff16OutputStream out) throws IOException;

/* Set the color of this object.
 */
public void  setColor(Color col) { color = col; }

/**
 * Return a string that describes this shape.
 */
public String toString() {
	return getClass().toString()+" color="+color;
}

/**
 * Transform this object.
 * @param matrix Transformation matrix.
 */
public abstract void transform(float[][] matrix);

}
