/*
 * Box blur: a horizontal running mean over size.width columns goes into a temporary image, then a
 * vertical one over size.height rows goes into dst. Because src is read only by the first pass,
 * dst may be src itself.
 */
package agc.img.piv;

import java.awt.Dimension;

public 
class 
  ImgOP_Smth 
extends ImgOP
  {
  public void apply (BWImageF src, BWImageF dst, Dimension size)  
    { 
    checkEqualSize (src, dst);
    BWImageF tmp = new BWImageF (src.width, src.height);
    
    smth_h (src, tmp, size.width);
    smth_v (tmp, dst, size.height);
    
    tmp.dispose();
    }
  
  protected
  void 
  smth_h (BWImageF src, BWImageF dst, int k)
    {
    final int w = src.width, h = src.height;   /* размер изображения */
    // With k=20 and hk=10, column i gets the sum of columns i-10..i+9 divided by 20, with missing
    // columns counted as zero, so edge columns come out dimmer and column 0 is at half value.
    final int hk = k/2;
    
    float[] is = src.buf;
    float[] iw = dst.buf;
    
    for (int j=0; j<h; ++j)
      {
      final int joffset = j*w;
      float sum = 0;
      
      // Primes the sum with the first hk pixels of the row, which is the right half of the window
      // for column 0.
      int i = hk-k;
      while (i < 0)
        {
        sum += is[joffset+hk+i];
        i++;
        }
      
      while (i < hk)
        {
        iw[joffset+i] = sum/k;
        sum += is[joffset+hk+i];
        ++i;
        }
      
      // Interior columns: each step writes the current mean, then slides the window by adding the
      // pixel entering on the right and dropping the one leaving on the left.
      while (i < w-hk)
        {
        iw[joffset+i] = sum/k;
        sum = sum + is[joffset+hk+i] - is[joffset+hk-k+i];
        ++i;
        }
      
      // Right edge: no pixel enters, so only the leaving pixel is dropped.
      while (i < w)
        {
        iw[joffset+i] = sum/k;
        sum -= is[joffset+hk-k+i];
        ++i;
        }
      }
    
    }
  
  protected
  void 
  smth_v (BWImageF src, BWImageF dst, int k)
    {
    final int w = src.width, h = src.height;   /* размер изображения */
    // Same running sum as smth_h, but walking down column i with a stride of w.
    final int hk = k/2;
    
    float[] iv = src.buf;
    float[] iw = dst.buf;
    
    for (int i=0; i<w; ++i)
      {
      final int ioffset = i;
      float sum = 0;
      
      int j = hk-k;
      while (j < 0)
        {
        sum += iv[ioffset+((hk+j)*w)];
        j++;
        }
      
      while (j < hk)
        {
        iw[ioffset+(j*w)] = sum/k;
        sum += iv[ioffset+((hk+j)*w)];
        ++j;
        }
      
      while (j < h-hk)
        {
        iw[ioffset+(j*w)] = sum/k;
        sum = sum + iv[ioffset+((hk+j)*w)]-iv[ioffset+((hk-k+j)*w)];
        ++j;
        }
      
      while (j < h)
        {
        iw[ioffset+(j*w)] = sum/k;
        sum -= iv[ioffset+((hk-k+j)*w)];
        ++j;
        }
      }
    }
  
  }
