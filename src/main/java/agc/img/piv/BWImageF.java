/*
 * Single-channel float image whose pixels sit row by row in one array of width*height values.
 */
package agc.img.piv;

public
class 
BWImageF
extends AbstractImage
  {
  public float[] buf;

  public BWImageF() {}
  public BWImageF(int width, int height) 
    {
    super (width, height);
    allocBuf();
    }
    
  public void allocBuf () { buf = new float[width * height]; }
  
  public void copyFrom (AbstractImage src)
    {
    ImgOP.checkEqualFormat (this, src);
    ImgOP.checkEqualSize (this, src);
    // The two checks above ensure src is a BWImageF of the same dimensions before the cast and the
    // width*height copy.
    System.arraycopy (((BWImageF)src).buf, 0, buf, 0, width*height);
    }
  
  public void dispose () {}
  }
