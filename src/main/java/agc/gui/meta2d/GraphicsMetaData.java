package agc.gui.meta2d;

import com.lanlaren.pub.appl.Picture;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Vector;

import std.io.Diff16InputStream;
import std.io.Diff16OutputStream;
import std.io.Fopen;

/**
 * Storage of meta data for 2D graphics. Maintains an array of MetaShape's.
 * The best thing is, that we don't need to draw to an image and keep the image
 * in memory, but keep the drawing description.
 * @see MetaShape
 */
public class GraphicsMetaData
	implements Serializable,Cloneable,Picture
{
 protected Dimension defaultSize;
 protected Color baseColor;
 protected MetaShape[] data;
 protected boolean keepAspectRatio;

 final static int MAGIC = 0x47523244;
 final static int FILLED_POLYGON = 0;
 final static int POLYGON = 1;
 final static int POLYLINE = 2;
 final static int LINE = 10;

/**
 * Create an initially empty GraphicsMetaData object. It is initialized
 * to the default size (640&times;480) and doesn't have datapoints.
 */
 public GraphicsMetaData() { this(new Dimension(640,480), null); }

/**
 * Create an initially empty GraphicsMetaData object. It is initialized
 * to the specified size and doesn't have datapoints.
 * @param size The initial size of the MetaData object.
 */
public GraphicsMetaData(Dimension size) { this(size, null); }

/**
 * Create an initially empty GraphicsMetaData object. It is initialized
 * to the specified size and with the given data.
 * @param size The default size of the MetaData object.
 * @param data Metashapes.
 */
public GraphicsMetaData(Dimension size, MetaShape[] data) { this(size, data, null); }

/**
 * Create an initially empty GraphicsMetaData object. It is initialized
 * to the specified size and with the given data.
 * @param size The default size of the MetaData object.
 * @param data Metashapes.
 * @param baseColor The base color to draw before content, null=no filling.
 */
public GraphicsMetaData(Dimension size, MetaShape[] data, Color baseColor) {
	this.defaultSize = size;
	this.data = data;
	this.baseColor = baseColor;
}

/**
 * Add a shape to the shape collection.
 */
public void add(MetaShape shape) {
 if(data==null)
	data = new MetaShape[] { shape };
 else {
	MetaShape[] data2 = new MetaShape[data.length+1];
	System.arraycopy(data, 0, data2, 0, data.length);
	data2[data.length] = shape;
	data = data2;
 }
}

/**
 * Mark the shape collection empty (remove all objects).
 */
public void clear() {
	data=null;
}

/**
 * Clones this object, including every contained MetaShape.
 * @return new instance of this object.
 */
public Object clone() {
	try {
		GraphicsMetaData m = (GraphicsMetaData)super.clone();
		m.defaultSize = new Dimension(defaultSize);
		if(baseColor != null) m.baseColor = new Color(baseColor.getRGB());
		m.data = new MetaShape[data.length];
		for(int i=0;i<data.length;i++) m.data[i] = (MetaShape)data[i].clone();
		return m;
	} catch(CloneNotSupportedException e) { throw new RuntimeException(e.getMessage()); }
}
 
/**
 * Draw the object to the specified Rectangle in the specified Graphics object.
 */
public void draw(Graphics g, Rectangle rc, SharedInternalData bufs) {
	if(baseColor != null) {
		g.setColor(baseColor);
		g.fillRect(rc.x, rc.y, rc.width, rc.height);
	}
	if(keepAspectRatio) {
		float alpha = (float)defaultSize.width/(float)defaultSize.height;
		if(alpha > (float)rc.width/(float)rc.height) {
			int h = rc.width,w = Math.round((float)h/alpha);
			int y=rc.y+rc.height/2;
			rc = new Rectangle(rc.x, y-w/2, h, w);
		} else {
			int h = rc.height,w = Math.round((float)h*alpha);
			int x=rc.x+rc.width/2;
			rc = new Rectangle(x-w/2, rc.y, w, h);
		}
	}
	if(data!=null)
		for(int i=0;i<data.length;i++) if(data[i]!=null) data[i].draw(g, rc, bufs);
}

/**
 * Create and initialize a new GraphicsMetaData object from a byte array.
 * Calls GraphicsMetaData.load(new ByteArrayInputStream(b)).
 * @param b the byte[] to use.
 * @return New object.
 */
public static GraphicsMetaData fromByteArray(byte[] b) {
	ByteArrayInputStream bis = new ByteArrayInputStream(b);
	try {
		return load(bis);
	} catch(IOException ioe) {
		throw new RuntimeException("Bug");
	}
}

/**
 * Get the basic color of the background.
 */
public Color getBaseColor() { return baseColor; }

/**
 * Create a Graphics object to draw to this object.
 */
public Graphics getGraphics() { return new MetaGraphics(this); }

/**
 * Get the height of the object.
 */
public int getHeight() { return defaultSize.height; }

/**
 * Returns the mapping mode.
 */
public boolean getKeepAspectRatio() { return keepAspectRatio; }

/**
 * Retrieve the number of MetaShape objects in this collection.
 */
public final int getMetaShapeCount() { return data==null ? 0 : data.length; }

/**
 * Create a Graphics object to draw to this object.
 */
public Graphics getSimpleGraphics() { return new SimpleGraphics(this); }

/**
 * Get the size (dimension) of the default resolution.
 */
public Dimension getSize() { return defaultSize; }

/**
 * Get the width of the object.
 */
public int getWidth() { return defaultSize.width; }

/**
 * Read this object from a Diff16InputStream.
 * @param in DiffInputStream to read.
 * @exception IOException If read raised an IOException.
 * @see #load(String)
 * @see Diff16OutputStream @see MetaShape
 */
public static GraphicsMetaData load(InputStream in) throws IOException {
 Diff16InputStream ds = new Diff16InputStream(in);
 GraphicsMetaData res = new GraphicsMetaData();
 int magic = ds.readInt();

 if(magic != MAGIC) throw new IOException(Integer.toHexString(magic)+": bad magic number!");

 res.defaultSize = new Dimension((int)ds.readShort(),(int)ds.readShort());

 magic = ds.readInt(); // baseColor
 if(magic  != 0) res.baseColor = new Color(magic);

 /* read meta shape data */
 magic = ds.readInt(); // Number of shapes.
 res.data = new MetaShape[magic];
 for(int i=0;i<magic;i++) {
	short style = ds.readShort();
	switch(style) {
		case FILLED_POLYGON: res.data[i] = new FilledPolygonShape();
			break;
		case POLYGON: res.data[i] = new PolygonShape();
			break;
		case POLYLINE: res.data[i] = new PolylineShape();
			break;
		case LINE: res.data[i] = new LineShape();
			break;
		default: throw new IOException(style+": unsupported shape type!");
	}
	res.data[i].load(ds);
 }
 return res;
}

/**
 * Read a GraphicsMetaData object from a file. Calles GraphicsMetaData.load(InputStream).
 * @param filename Filename of the deskription.
 * @exception IOException If open or load raised an IOException.
 * @see #load(InputStream)
 */
static GraphicsMetaData load(String filename) throws IOException {
 Fopen f = new Fopen(filename, "r");
 GraphicsMetaData res = load(f.in());
 f.close();
 return res;
}

/**
 * Read a serialized GraphicsMetaData object from a file.
 * @param name Filename of the serialized object.
 * @return The object read, or <code>null</code> if its class is unknown.
 * @exception IOException If open or read raised an IOException.
 * @see #saveObject(String, GraphicsMetaData)
 */
public static GraphicsMetaData loadObject(String name) throws IOException {
	ObjectInputStream ois = new ObjectInputStream(new Fopen(name, "r").in());
	ois.setObjectInputFilter(GraphicsMetaData::checkSerialClass);
	try {
		Object result = ois.readObject();
		ois.close();
		return (GraphicsMetaData)result;
	} catch(ClassNotFoundException e) { e.printStackTrace(); }
	return null;
}

/**
 * Accept only the classes a serialized GraphicsMetaData object is made of.
 */
private static ObjectInputFilter.Status checkSerialClass(ObjectInputFilter.FilterInfo info) {
	Class<?> c = info.serialClass();
	if(c == null) return ObjectInputFilter.Status.UNDECIDED;
	while(c.isArray()) c = c.getComponentType();
	if(c.isPrimitive() || c == String.class || c == Dimension.class || c == Color.class
		|| java.awt.color.ColorSpace.class.isAssignableFrom(c)
		|| java.awt.color.ICC_Profile.class.isAssignableFrom(c)
		|| GraphicsMetaData.class.isAssignableFrom(c)
		|| MetaShape.class.isAssignableFrom(c))
		return ObjectInputFilter.Status.ALLOWED;
	return ObjectInputFilter.Status.REJECTED;
}

/**
 * Retreive access the specified shape collection item or <code>null</code>.
 */
public final MetaShape metaShapeAt(int i) { return data==null ? null : data[i]; }

/**
 * Draw this object to the given rectangle using the default buffers.
 * @param g Target graphics.
 * @param rc Target rectangle.
 */
public void print(Graphics g, Rectangle rc) {
 draw(g, rc, SharedInternalData.getDefaultBuffer());
}

/**
 * Print contained shapes to the given PrintStream.
 * @param out Target
 */
public void print(PrintStream out) {
 for(int i=0;i<data.length;i++)
	out.println(i+"="+data[i]);
}

/**
 * Save a GraphicsMetaData object to a diff16 output stream.
 * @param out Target stream.
 * @param bz GraphicsMetaData to save.
 * @exception IOException If output raised an IOException.
 * @see #load(InputStream)
 */
public static void save(OutputStream out, GraphicsMetaData bz)
	throws IOException
{
 Diff16OutputStream ds = new Diff16OutputStream(out);
 ds.setFloatMaskBits(0xFFF0);
 ds.writeInt(MAGIC); // Write descriptor magic nummber
 ds.writeShort((short)bz.defaultSize.width);
 ds.writeShort((short)bz.defaultSize.height);

 if(bz.baseColor != null) ds.writeInt(bz.baseColor.getRGB());
 else ds.writeInt(0);

 /* Write the shape data.. */  
 int n = bz.data.length;
 ds.writeInt(n);
 for(int i=0; i<n; i++) {
	MetaShape o = bz.data[i];
	int style = -1;
	if(o instanceof FilledPolygonShape) style = FILLED_POLYGON;
	else if(o instanceof PolygonShape)	style = POLYGON;
	else if(o instanceof PolylineShape) style = POLYLINE;
	else if(o instanceof LineShape)		style = LINE;
	else throw new IOException(o.getClass()+": unsupported shape type!");

	ds.writeShort(style);
	o.save(ds);
 }
}

/**
 * Save a GraphicsMetaData object to a diff16 description file.
 * The object can be read back by <code>GraphicsMetaData.load(filename)</code>.
 * @param filename Target file.
 * @param bz GraphicsMetaData to save.
 * @exception IOException If output raised an IOException.
 * @see #load(String)
 */
public static void save(String filename, GraphicsMetaData bz)
	throws IOException
{
 Fopen f = new Fopen(filename, "w");
 save(f.out(), bz);
 f.close();
}

/**
 * Save a GraphicsMetaData object as a serialized Java object.
 * @param name Filename of the serialized object.
 * @param bz GraphicsMetaData to save.
 * @exception IOException If output raised an IOException.
 */
public static void saveObject(String name, GraphicsMetaData bz) throws IOException {
	ObjectOutputStream oos = new ObjectOutputStream(new Fopen(name, "w").out());
	oos.writeObject(bz);
	oos.close();
}

/**
 * Set the basic color of the background.
 * If the color is <code>null</code> no background is filled.
 */
public void setBaseColor(Color c) { baseColor = c; }

/**
 * Set a new collection of meta data descriptors.
 */
public void setData(Vector v) {
	data = new MetaShape[v.size()];
	v.copyInto(data);
}

/**
 * Set the mapping mode. If the mapping mode is <code>true</code>, the
 * object keeps its aspect ratio during resize.
 */
public void setKeepAspectRatio(boolean b) { keepAspectRatio = b; }


/**
 * Defines the default size of the object.
 */

public void setSize(Dimension size) { defaultSize = size; }

/**
 * Return a diagnostic string.
 */
public String toString() {
 return "GraphicsMetaData:sz="+defaultSize+",col="+baseColor+",data="+data.length;
}

/**
 * Transform this object.
 * @param t Transformation.
 */
public void transform(Transformation t) { transform(t.getMatrix()); }

/**
 * Transform this object.
 * @param matrix Transformation matrix.
 */
public void transform(float[][] matrix) {
	for(int i=0;i<data.length;i++)
		data[i].transform(matrix);
}
}
