/*
 * For a shift set by setShift, writes the Euclidean RGB distance between each pixel of the first
 * image and the pixel of the second image displaced by (dx, dy). Pixels whose shifted partner lies
 * outside the image are not written and keep their earlier contents.
 */
package agc.img.piv;

public
class 
  ImgOP_Diff
extends ImgOP
  {
  int dx, dy; // определяет сдвиг 2-го изображения отн. 1-го
  
  public
  void 
  apply (RGBImage32 left, RGBImage32 right, BWImageF diff)
    { 
    checkEqualSize (left, right, diff);
    
    final int width = left.width, height = left.height;
    
    /*
     * Диапазон по ширине, в котором сдвинутое изображение перекрывает первое
     */
    int xa_begin = 0, xa_end = width;
    
    // Linear index offset from a left pixel to its right partner; for dx=2, dy=-1 and width=100 it
    // is 2-100 = -98.
    int idxRdOffset = 0;
    
    if (dx < 0)
      {
      xa_begin = -dx;
      idxRdOffset += dx;
      }
    else if (dx > 0)
      {
      xa_end -= dx;
      idxRdOffset += dx;
      }
    
    int ya_begin = 0, ya_end = height;
    
    if (dy < 0)
      {
      ya_begin = -dy;
      idxRdOffset += dy * width;
      }
    else if (dy > 0)
      {
      ya_end -= dy;
      idxRdOffset += dy * width;
      }
    
    /*
     *  Идем по области перекрытия и считаем отличия
     */  
    for (int y=ya_begin; y<ya_end; ++y)
      for (int x=xa_begin; x<xa_end; ++x)
        {
        int offset = y*width + x;
        int rightOffs = offset + idxRdOffset;
        
        int argb1 = left.buf[offset];
        int argb2 = right.buf[rightOffs];
        
        // The shift binds tighter than &, so each line masks the shifted value down to one 8-bit
        // channel.
        int r1 =  0xFF & argb1 >> 16;
        int g1 =  0xFF & argb1 >> 8;
        int b1 =  0xFF & argb1;
        
        int r2 =  0xFF & argb2 >> 16;
        int g2 =  0xFF & argb2 >> 8;
        int b2 =  0xFF & argb2;
        
        int rd = r1-r2, gd = g1-g2, bd = b1-b2;
        
        float dif =  (float) Math.sqrt (rd*rd + gd*gd + bd*bd);
        
        diff.buf[offset] = dif;
        }
    }
  
  public void setShift (int dx, int dy) { this.dx=dx; this.dy=dy; }
  }
