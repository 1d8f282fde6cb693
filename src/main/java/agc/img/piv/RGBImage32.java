/*
 * Packed 32-bit RGB image stored row by row in one int array, with red, green and blue read from
 * bits 16-23, 8-15 and 0-7 by the other operations. Files ending in .x are read directly; other
 * formats are decoded with the AWT Toolkit. In both cases the pixels arrive through an Ximage, and
 * saving goes back through one.
 */
package agc.img.piv;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import std.io.Filename;
import std.io.Fopen;
import std.io.Ximage;

public
class 
RGBImage32
extends AbstractImage
  {
  public int[] buf;

  public RGBImage32() {}
  public RGBImage32(int width, int height) 
    {
    super (width, height);
    allocBuf();
    }
  public RGBImage32(String fileName) throws IOException
    {
    load (fileName);
    }
  
  public void allocBuf () { buf = new int[width * height]; }
  
  public void copyFrom (AbstractImage src)
    {
    ImgOP.checkEqualFormat (this, src);
    ImgOP.checkEqualSize (this, src);
    System.arraycopy (((RGBImage32)src).buf, 0, buf, 0, width*height);
    }
  
  public void dispose () {}
  
  protected 
  void 
  fromXimage (Ximage src)
    {
    width = src.width;
    height = src.height;
    // The array is shared with the Ximage, not copied.
    buf = src.buf;
    }
  
  /*
   * Файлы .x читаются напрямую, остальные форматы декодируются через Toolkit
   */
  public
  void
  load (String localFileName) throws IOException
    {
    // The suffix is lowercased first, so .X files are also read directly.
    if (Filename.getSuffix (localFileName).toLowerCase().equals(".x"))
    	fromXimage (new Ximage (localFileName));
    else
      {
      // загрузка файла через Fopen, а затем декодирование
      //  через Toolkit в буфер
      Fopen fo = new Fopen (localFileName, "r");
    	InputStream fin = fo.in();
    	
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      
      byte[] buf = new byte[4096];
      int r;
      // Reads in 4096-byte chunks until read stops returning bytes, holding the whole file in
      // memory before decoding.
      while ((r = fin.read (buf, 0, buf.length)) > 0) 
        baos.write (buf, 0, r);
      
      fin.close();
      baos.close();
      byte[] img = baos.toByteArray();
      
      // createImage decodes asynchronously, so the MediaTracker wait below is needed before the
      // pixels are taken.
      Image image = Toolkit.getDefaultToolkit().createImage (img);
      
      // wait until the image is fully loaded
      
      Canvas canvas = new Canvas();
      MediaTracker mediaTracker = new MediaTracker (canvas);
      mediaTracker.addImage (image, 0);
      try { mediaTracker.waitForAll(); }
      catch (InterruptedException ex) { ex.printStackTrace();}
      
      fromXimage (new Ximage (image));
      }
    }
  
  public
  void 
  save (String localFileName) throws IOException
    {
  	Ximage ximg = toXimage();
  	ximg.save (localFileName);
    }

protected
Ximage 
toXimage()
  {
  return new Ximage (width, height, buf);
  }
  }
