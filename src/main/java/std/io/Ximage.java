package std.io;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The Ximage class abstracts the Image and pixel buffer representations.
 * A flat, untagged, unrasterized file format is defined.
 */
public class Ximage
{	public int width, height;		// dimensions
	public int[] buf;			// store pixel array here

	static boolean verbose = false;
	private static final int BUFSZ = 4096;
	/** Set up an Ximage object – constructor variant 1 */
	public Ximage(int widthIn, int heightIn, int[] bufIn)
	{	width = widthIn;
		height = heightIn;
		buf = bufIn;
		// The product must equal the array length exactly, so a 3x4 image needs a 12-element
		// buffer; any other length is rejected before the object is used.
		if (buf.length != width * height) throw new RuntimeException (
		    "Bad buffer size: "+buf.length+" W="+width+" H="+height+" WxH="+(width*height));
	}

	/** constructor variant 2 - just set up its size in X and Y */
	public Ximage(int widthIn, int heightIn)
	{	width = widthIn;
		height = heightIn;
		// The new buffer is zero-filled, so every pixel starts as 0 with alpha 0, fully
		// transparent.
		buf = new int[width * height];
	}

	/* constructors */
	/** Ximage(constructor) creates an Ximage from the pixels of an Image.
	 * @param image A java.awt.Image from which the new Ximage will
	 * be constructed
	 */
	public Ximage (Image image)
	{	this (image, 0, 0, image.getWidth(null), image.getHeight(null));
	}

	/** Ximage(constructor) creates an Ximage from the pixels of an Image.
	 * @param image A java.awt.Image from which the new Ximage will
	 * be constructed
	 * @param observer the ImageObserver used to query the image size
	 */
	public Ximage (Image image, ImageObserver observer)
	{	this (image, 0, 0, image.getWidth(observer), image.getHeight(observer));
	}

	/** Ximage(constructor) creates an Ximage from part of an Image.
	 * @param image A java.awt.Image from which the new Ximage will
	 * be constructed
	 * @param rect a Rectangle showing the portion of input image to be copied
	 */
	public Ximage(Image image, Rectangle rect)
	{	this(image, rect.x, rect.y, rect.width, rect.height);
	}
	/** fourth variant: grab the given region of the Image
	 */
	public Ximage(Image image, int x, int y, int missingWidth, int missingHeight)
	{	width = missingWidth;
		height = missingHeight;
		this.buf = new int[missingWidth * missingHeight]; 
		// Allocate & set up a pixel grabber
		PixelGrabber grab = new PixelGrabber(image, x, y, width, height, buf, 0, width);
		System.err.println ("Ximage(" + width + "x" + height + ") by Image");
		try
		{	if (!grab.grabPixels())
			{	System.err.println ("grabPixel(): failed!");
				// On failure or abort the object is still returned with its dimensions set, and
				// the buffer may hold only part of the pixels or none.
				return;
		}	}
		catch (Exception e)
		{	System.err.println (e);
			throw new Error();
		}
		// grabPixels() can return true while the status still carries ABORT, so this second check
		// is needed as well.
		if ((grab.status() & ImageObserver.ABORT) != 0)
		{	System.err.println ("Image fetch aborted or errored!");
			return;
		}
		// This throws an index error when the region is empty, because buf then has no element 0.
		System.err.println ("First pixel is 0x"+Integer.toHexString(buf[0]));
	}

	/** Ximage(constructor and loader) creates an Ximage from a named file.
	 * @param fn A String giving the file name of an Image from which the 
	 * new Ximage will be constructed.
	 */
	public Ximage (String fn)  throws IOException
	{	loadImage (fn);
	}
	/** variant 2 */
	public Ximage(String path, String fn) throws IOException
	{	this(new File(path, fn));
	}
	/** variant 3 */
	public Ximage(File fn) throws IOException
	{	loadImage(fn);
	}

	/** getScaledInstance() - get a newly constructed Ximage of given dimensions
	 * containing the original's contents. This is a wrapper around scaledCopy(),
	 * the underlying functionality for both methods.
	 * @return A newly constructed Ximage whose contents are copied from this one.
	 */
	public Ximage getScaledInstance(int newWidth, int newHeight)
	{	Ximage newImage = new Ximage (newWidth, newHeight);
		scaledCopy (this, newImage);
		return newImage;
	}
	/** scaledCopy() true image scaler, copies only part of source
	 * if needed to fill destination.
	 * @param source A pre-constructed Ximage that will be copied to the destination.
	 * @param dest A pre-constructed Ximage that the data will be copied into
	 */
	public static void scaledCopy(Ximage source, Ximage dest)
	{	if ((source.width != dest.width) || (source.height != dest.height))
		{	int wIn = source.width, hIn = source.height;
			int wOut = dest.width, hOut = dest.height;
			int i = 0, o = 0;
			for (int v = 0; v < hOut; v++)
			{	int inRow = v * (hIn - 1) / (hOut - 1);	// sample rows from the source
				for (int h = 0; h < wOut; h++)
				{	int inCol = h * (wIn - 1) / (wOut - 1); // sample cols from source
					// Integer division floors, so the sampled index never goes past the last
					// source row or column.
					i = inRow * wIn + inCol;
					o = v * wOut + h;
					dest.buf[o] = source.buf[i];
				}
			}
		}
		else	// dest exactly the size of source; 
			System.arraycopy(source.buf, 0, dest.buf, 0, source.width*source.height);
	}

	/** copy() - copy from a (precomputed) subrect of source into some or all of dest.
	 * This is a static method.
	 */
	public static void copy(Ximage source, int x, int y, Ximage dest)
	{	int w = source.width;
		int h = source.height;
		int wIn = w;
		int wOut = dest.width;
		int hOut = dest.height;
		for (int i = 0; i < dest.height; i++)
			System.arraycopy(source.buf, (i+y) * wIn + x, dest.buf, i * wOut, wOut);
	}

	/** scaledCopyFrom copies from full source to (computed size) dest
	 */
	public void scaledCopyFrom(Ximage source)
	{	scaledCopy (source, this);
	}
	/** copyFrom copies a subrect of source to dest, unscaled.
	 */
	public void copyFrom(Ximage source, int x, int y)
	{	copy(source, x, y, this);
	}

	/** getImage() - get a java.awt.Image from an Ximage.
	 * @return a java.awt.Image constructed from this object.
	 */
 	public java.awt.Image getImage()
	{	return getImage(width, height, false);
	}
	/** getImage() - get a java.awt.Image from an Ximage - variant taking a size
	 * @return a java.awt.Image constructed from this object.
	 */
 	public java.awt.Image getImage(int w, int h)
	{	return getImage(w, h, false);
	}
	/** getImage() - get a java.awt.Image from an Ximage
	 * An java.awt.Image is constructed as a MemoryImageSource from the existing
	 * pixel buffer.
	 * @return a java.awt.Image constructed from this object.
	 */
 	public java.awt.Image getImage(int w, int h, boolean waitForLoad)
	{
		// The source is built from the full width and height; w and h are passed only to the
		// MediaTracker.
		MemoryImageSource source = new MemoryImageSource(width, height,
			ColorModel.getRGBdefault(), buf, 0, width);
	    java.awt.Image anImage = Toolkit.getDefaultToolkit().createImage(source);
		if (waitForLoad)
		{	// Even though we have a RAM buffer, wait for it to load
			// MediaTracker needs a Component, so a fresh Canvas is used only to satisfy it.
			MediaTracker waiter = new MediaTracker(new Canvas());
			waiter.addImage(anImage, 0, w, h);
			try
			{	waiter.waitForAll();
			}
			catch(InterruptedException e)
			{	throw new RuntimeException("Image loading interrupted!");
			};
		}
		return anImage;
	}

	/** save an Ximage to a file.
	 *
	 */
	public void save(String fn) throws IOException
	{	Fopen f = new Fopen(fn, "w");
		save(f.out());
		f.close();
	}
	/** two-arg version */
	public void save(String path, String fn) throws IOException
	{	save(new File(path, fn));
	}
	/** File version */
	public void save(File fn) throws IOException
	{
		OutputStream os = new BufferedOutputStream(
			new FileOutputStream (fn));
		save (os);
		os.close();
	}
	/** save an Ximage to an OutputStream. This is the true internal
	 * method for all the other save methods.
	 */
	public void save(OutputStream os) throws IOException
	{	DataOutputStream dos = new DataOutputStream(os);
		// The file is two big-endian ints for width and height, then width*height pixels of 4
		// bytes each in ARGB order, with no tags or compression.
		writeHeader(dos);
		writeBody(dos);
	}
	/** make the image opaque by stuffing high-order 1s into bytes */
	public void makeOpaque()
	{	for (int i=0; i<width * height; i++)
			buf[i] |= 0xFF000000;	// set opacity/ transp. high byte
	}
	/** set all color values matching the specified one, for transparency */
	public void makeTransparent(int valToSend)
	{	for (int i=0; i<width * height; i++)
		{	if ((buf[i] & 0xFFFFFF) == valToSend)	// not the opacity bits!
				buf[i] &= 0xFFFFFF;
		}
	}
	/************************* private or hidden methods ******************************/

	/** load a file into an Ximage's pixel buffer.
	 */
	private void loadImage (String fn) throws IOException
	{	Fopen f = new Fopen(fn, "r");
		loadImage(f.in());
		f.close();
	}
	/** load Ximage form java.io.File
	 */
	private void loadImage(File fn) throws IOException
	{
		InputStream is = new FileInputStream(fn);
		loadImage (is);
		is.close();
	}
	/** load from a stream
	 */
	private void loadImage(InputStream is) throws IOException
	{	DataInputStream dis = new DataInputStream(is);
		readHeader(dis);
		System.err.println("Ximage(" + width + "x" + height + "): Allocating");
		this.buf = new int[width * height];
		readBody(dis);
	}
	/** Read the header block (width and height) */
	private void readHeader(DataInputStream is) throws IOException
	{	int w = is.readInt();
		int h = is.readInt();
		// This rejects negative sizes and any w*h that would overflow an int, for example w=65536
		// with h=65536, before the buffer is allocated.
		if (w < 0 || h < 0 || (w != 0 && h > Integer.MAX_VALUE / w))
			throw new IOException("Bad image dimensions: W=" + w + " H=" + h);
		width = w;
		height = h;
	}
	/** Read the pixel data */
	private void readBody(DataInputStream is) throws IOException
	{	// NOTE: must use or copy code that handles SHORT READS !!!!!!
		byte b[] = new byte[BUFSZ*4];
		// Pixels are read in blocks of at most BUFSZ, so a 10000-pixel image takes reads of 4096,
		// 4096 and 1808 pixels.
		int maxCols = width*height;
		int offsetIn = 0;
		int col = 0;
		while (offsetIn < maxCols)
		{	int toThisTime = maxCols-offsetIn;
			if (toThisTime > BUFSZ) toThisTime = BUFSZ;
			is.read(b, 0, toThisTime * 4);
			int offs = 0;
			for (int i=0; i<toThisTime; i++)
			{
				// Each group of four bytes is combined big-endian into an ARGB int; the masks drop
				// the sign extension of the Java bytes.
				buf[col++] =
					(b[offs++] << 24 &  0xFF000000)
					| (b[offs++] << 16 & 0xFF0000)
					| (b[offs++] << 8  & 0xFF00 )
					| b[offs++] & 0xFF;
			}
			offsetIn += toThisTime;
		}
	}
	/** Write the header block to the DataOutputStream
	 * @param dos The DataOutputStream to write to
	 */
	private void writeHeader(DataOutputStream dos) throws IOException
	{
		dos.writeInt(width);
		dos.writeInt(height);
	}
	/** Write the pixel data to the DataOutputStream.
	 * @param dos The DataOutputStream to write to
	 */
	private void writeBody(DataOutputStream dos) throws IOException
	{	byte b[] = new byte[BUFSZ*4];
		int maxCols = width*height;
		int offsetIn = 0;
		int col = 0;
		while (offsetIn < maxCols)
		{	int toThisTime = maxCols-offsetIn;
			// This uses the same block size as readBody, so the bytes on disk do not depend on how
			// the chunks fall.
			if (toThisTime > BUFSZ) toThisTime = BUFSZ;
			int offs = 0;
			for (int i=0; i<toThisTime; i++)
			{
				b[offs++] = (byte)((buf[col] >> 24) & 0xFF);
				b[offs++] = (byte)((buf[col] >> 16) & 0xFF);
				b[offs++] = (byte)((buf[col] >> 8) & 0xFF);
				b[offs++] = (byte)((buf[col]) & 0xFF);
				col++;
			}
			dos.write(b, 0, toThisTime * 4);
			offsetIn += toThisTime;
			if (verbose)
				System.err.println(col*4/1024 +" K Bytes written" + "pixel=" + Integer.toHexString(buf[col-1]));
		}
	}
	public String toString()
	{	return "Ximage:" + width + "x" + height;
	}

	/** Retrieve the Ximage width
	 */
	public int getWidth() { return width; }
	/** Retrieve the Ximage height
	 */
	public int getHeight() { return height; }
	/** Retrieve the int[] image buffer
	 */
	public int[] getBuffer() { return buf; }

}
