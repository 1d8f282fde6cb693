package agc.img.piv;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Vector3;
import std.geo.Edg;

/**
 * PIVProcessor реализует простейший алгоритм определения поля скоростей
 *  между двумя последовательными изображениями из одной камеры.
 */

public
class 
DefaultPIVProcessor
  {
  
  RGBImage32 image1;
  RGBImage32 image2;
  
  BWImageF[][] diffArray;
  
  /**
   * Shifts cover dx from x to x+width-1 and dy from y to y+height-1; here dx=0 and dy=-15..0, 16
   * candidates.
   */
  Rectangle scanWindow = new Rectangle (0, -15, 1, 16); // default scan window is vertical
  
  /**
   * Penalty per pixel of shift length; it breaks near-ties toward shorter shifts, e.g. a shift of
   * 5 adds 0.005.
   */
  float radiusCoef = 0.001f;
  
  /**
   * setImages must run first, since buffers are sized from image1.
   */
  public void apply ()
    {
    D.b ("PIV Processor.apply: started..");
    
    setupBuffers();
    
    // diffArray is indexed [row][column] of the scan window, matching getVelosity's lookup.
    for (int j=0; j<scanWindow.height; ++j)
      for (int i=0; i<scanWindow.width; ++i)
        {
        int dx = i + scanWindow.x;
        int dy = j + scanWindow.y;
        applyFor (diffArray[j][i], dx, dy);
        }
    
    D.b (" ... done.");
    }
  
  public 
  void 
  applyFor (BWImageF imgDiffByRef, int dx, int dy)
    {
    D.b ("  dx=" + dx + " dy=" + dy);
    
    // A fresh Diff per shift, so each shift applies only to this call.
    ImgOP_Diff diff = new ImgOP_Diff ();
    diff.setShift (dx, dy);
    diff.apply (image1, image2, imgDiffByRef);
    
    ImgOP_Smth smth = new ImgOP_Smth ();
    Dimension smthSize = new Dimension (20, 20); // NB! to params
    // Smoothing runs in place over the difference map, averaging over a 20x20 box so each pixel
    // reflects its neighbourhood.
    smth.apply (imgDiffByRef, imgDiffByRef, smthSize);    
    }
  
  /**
   * vx and vy need at least ngx*ngy entries; apply must run first so every diffArray buffer holds
   * smoothed differences.
   */
  public
  void
  getVelosity (float[] vx, float[] vy, int ngx, int ngy)
    {
    int smw = scanWindow.width, smh = scanWindow.height;
    int iw = image1.width, ih = image1.height;
    
    /* 
     * совершается перебор всех расчетных ячеек итогового поля скоростей
     */
    for (int j=0; j<ngy; ++j)
      {
      // Samples the cell centre, e.g. ih=400, ngy=20, j=0 gives py=10.
      int py = (int)(ih * (j+0.5f) / ngy);
      
      for (int i=0; i<ngx; ++i)
        {
        int px = (int)(iw * (i+0.5f) / ngx);
        int idx = py * iw + px;
        
        /*
         *  Для каждого сдвига (dx,dy) из окна сканирования берется отличие
         *   изображений в точке (px,py), к нему добавляется штраф за длину
         *   сдвига ( r = sqrt(dx*dx+dy*dy) ), и выбирается сдвиг с минимальным
         *   значением, который и фиксируется, как искомая скорость в ячейке (i,j)
         */
        float minCF = Float.MAX_VALUE;
        // The -1 values stay only if no shift is scanned or every cost is NaN.
        int minDx = -1, minDy = -1;

        for (int jj=0; jj<smh; ++jj)
          for (int ii=0; ii<smw; ++ii)
            {
            int dx = scanWindow.x + ii;
            int dy = scanWindow.y + jj;
            
            float r = (float)Math.sqrt (dx*dx + dy*dy); // shift length
            
            float difCoeff = diffArray[jj][ii].buf[idx];
            float cf = difCoeff + r * radiusCoef;
            
            // Strict less-than keeps the first shift scanned on a tie.
            if (cf < minCF)
              {
              minCF = cf;
              minDx = dx;
              minDy = dy;
              }
            }       
        
        // Results are row-major over the grid, matching toEdg's layout.
        int k = j*ngx + i;
        vx[k] = minDx;
        vy[k] = minDy;
        }
      }
    
    }

  
  
  
  public static void main (String[] args) throws IOException
    {
    Cmdline cmd = new Cmdline (args);
    
    String file1 = cmd.gs ("Image1");
    String file2 = cmd.gs ("Image2");
    
    cmd.check();
    
    RGBImage32 img1 = new RGBImage32 (file1);
    RGBImage32 img2 = new RGBImage32 (file2);
    
    DefaultPIVProcessor proc = new DefaultPIVProcessor ();
    
    proc.setImages(img1, img2);
    
    proc.apply();
    
    // Output grid and drawing size are fixed here.
    int ngx = 20, ngy = 20;
    float[] vx = new float[ngx*ngy];
    float[] vy = new float[ngx*ngy];
    proc.getVelosity (vx, vy, ngx, ngy);
    
    toEdg (vx, vy, ngx, ngy, 500, 400);
    
    System.exit(0);
    }
  
  public void setImages (RGBImage32 image1, RGBImage32 image2)
    {
    this.image1 = image1;
    this.image2 = image2;
    
    // Fields are assigned before the size check, so a failing check still leaves both images set.
    ImgOP.checkEqualSize (image1, image2);
    
    D.b ("DefaultPIVProcessor.setImages image1=" + image1);
    }
  
  void setupBuffers()
    {
    int w = scanWindow.width, h = scanWindow.height;
    
    // Reading diffArray[0] assumes the array was built with at least one row.
    if (diffArray != null && (diffArray.length != h || diffArray[0].length != w))
      {
      for (int j=0; j<diffArray.length; j++)
        for (int i=0; i<diffArray[j].length; i++)
          diffArray[j][i].dispose();
        
      // On a shape change the whole array is rebuilt; otherwise existing buffers are reused where
      // their size still fits image1.
      diffArray = null;
      }
      
    if (diffArray == null)
      diffArray = new BWImageF[h][w];
    
    for (int j=0; j<h; j++)
      for (int i=0; i<w; i++)
        {
        BWImageF b = diffArray[j][i];
        
        if (b != null && !b.isEqualSize (image1))
          {
          b.dispose();
          b = null;
          }
        
        if (b == null)
          {
          b = new BWImageF (image1.width, image1.height);
          diffArray[j][i] = b;
          }
        }
    }
  
  
  
  
  /**
   * Функция toEdg для отладки и визуализации поля отличий сохраняет изображение отличий в виде массива
   * линейных элементов
   * 
   * @param vx гор.составляющая поля(в пикселах!)
   * @param vy верт. составляющая
   * @param ngx кол-во ячеек поля по изображению
   * @param ngy (те же самые)
   * @param width размер изображения в системе координат результата (для визуализ.)
   * @param height (тоже)
   */
  
  static
  void
  toEdg (float[] vx, float[] vy, int ngx, int ngy, float width, float height) throws IOException
    {
    Edg edg = new Edg();
    
    // init nodes
    
    edg.nnd = ngx * ngy * 2;
    edg.nd = new Vector3[edg.nnd];
    
    // init elements
    
    edg.nelm = ngx * ngy;
    edg.elm = new int[edg.nelm][2];
    
    for (int j=0; j<edg.nelm; ++j)
      {
      edg.elm[j][0] = 2*j;
      edg.elm[j][1] = 2*j + 1;
      }

    // fill data
    
    for (int i=0; i<edg.nelm; ++i)
      {
      // Nodes sit at each cell's top-left corner scaled to width x height, while vx and vy are
      // added unscaled in pixels.
      float x = (i % ngx) * width / ngx;
      float y = (i / ngx) * height / ngy;
      float z = 0;
      
      float dx = vx[i];
      float dy = vy[i];
      
      // Element i joins node 2i (cell origin) to node 2i+1 (origin plus velocity).
      edg.nd[2*i+0] = new Vector3 (x, y, z);
      edg.nd[2*i+1] = new Vector3 (x+dx, y+dy, z);
      }
    
    // Always writes to out.edg in the working directory, replacing any earlier run.
    edg.save ("out.edg");
    }
  
  
  }
