/*
 * Converts a float gray image to a packed RGB image of equal size, pixel by pixel.
 */
package agc.img.piv;

public
class 
  ImgOP_BW2RGB
extends ImgOP
  {
  public void apply (BWImageF src, RGBImage32 dst)  
    { 
    checkEqualSize (src, dst);
    
    final int w = src.width;
    final int h = src.height;
    
    for (int j=0; j<h; ++j)
      for (int i=0; i<w; ++i)
        {
        int idx = j*w+i;
        
        // Truncated and then clamped: 300.5 becomes 255, -3 becomes 0 and 200.7 becomes 200, which
        // is repeated in all three channels with the top byte left zero.
        int v = (int) src.buf[idx];
        
        if (v < 0) v = 0;
        else if (v > 255) v = 255;
        
        dst.buf[idx] = (v << 16) | (v << 8) | v;
        }
    }
  }
