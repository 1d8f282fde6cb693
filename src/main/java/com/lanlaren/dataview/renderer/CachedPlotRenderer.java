/*
 * Draws each visible plottable column as a polyline and keeps the sampled Y values in per-column
 * pool buffers between paints. paint compares the model, its serial number and the dot count with
 * the previous call. When any of them differs, reallocBuf resizes the buffers and the model
 * refills them. Otherwise the cached Y values and the point counts in ndone are reused, while X
 * values are sampled again. Buffers come from MemoryPool and go back to it through setModel,
 * freeBuf and finalize.
 */
package com.lanlaren.dataview.renderer;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.util.MemoryPool;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.ProfiledPlotModel;

import java.awt.Graphics;
import java.awt.Rectangle;

public class CachedPlotRenderer extends SimplePlotRenderer {
  /**
   * Dot count above which the Y cache is released at the end of each paint instead of being kept.
   */
  static final int MAX_CACHE_SIZE = 1024;
  public CachedPlotRenderer() {}
  public CachedPlotRenderer(PlotModel m) {
    super(m);
  }

  PlotModel lastModel;
  int lastSerial;
  float[][] ybuf;
  int[] ndone;
  int lastDotCount;

  /**
   * Replaces the outer arrays only when the column count changes, returning the old buffers to the
   * pool. It then gives each column that will be drawn a buffer of the pool's rounded size,
   * reusing a kept buffer only when its length already matches.
   */
  void reallocBuf(int ncol,int ndot) {
    if (ybuf == null) {
      ybuf = new float[ncol][];
      ndone = new int[ncol];
    }
    else if (ybuf.length != ncol) {
      for (int i=0; i<ybuf.length; i++) {
        float[] f = ybuf[i];
        if (f!=null) MemoryPool.freeFloatArray(f);
      }
      ybuf = new float[ncol][];
      ndone = new int[ncol];
    }

    int ndotalloc = MemoryPool.toAllocateSize(ndot);
    for (int col=0; col<ncol; col++) {
      int colNo = plotModel.getPlottableColumnAt(col);
      if (!plotModel.isColumnVisible(colNo)
          || colNo < channelOffset
          || colNo >= channelOffset + channelCount
          || plotModel.getColumnPlotCount(colNo) <= 0) continue;
      
      // ndotalloc は MemoryPool が ndot に対して実際に割り付けるバッファサイズ
      // 既存バッファの長さがこれと異なる時はバッファをリアロケートする
      float[] f = ybuf[col];
      if (f != null) {
        if (f.length != ndotalloc) { // サイズが合わないので fを解放して新しいバッファを用意する．
          MemoryPool.freeFloatArray(f);
          f = MemoryPool.allocFloatArray(ndot);
        }
      } else {
        f = MemoryPool.allocFloatArray(ndot);
      }
      // バッファを割り付ける
      ybuf[col] = f;
    }
  }


  public void freeBuf() {
    D.b("------------CachedPlotRenderer.freeBuf called-------------");
    if (ybuf == null) return;
    for (int i=0; i<ybuf.length; i++) {
      float[] f = ybuf[i];
      if (f != null) {
        MemoryPool.freeFloatArray(f);
        ybuf[i] = null;
      }
    }
    // Nulling ybuf forces the next paint to reallocate, because reuse requires a non-null cache.
    ybuf  = null;
  }

  public void setModel(PlotModel m) {
    super.setModel(m);
    // A new model invalidates the cache, so its buffers are returned to the pool at once.
    freeBuf();
  }

  public void paint(Graphics g,Rectangle b) {
    if (plotModel == null) return;
    int ncol = plotModel.getPlottableColumnCount();

    int gwidth  = b.width  - xmargin*2;
    int gheight = b.height - ymargin*2;
    int x = b.x + xmargin;
    int y = b.y + ymargin;
    
    // 描画幅に詳細度を掛けた点数分のバッファを使う．
    // モデル・シリアル番号・点数が前回と同じならキャッシュした Y 値を再利用する．
    int ndot = gwidth * detailLevel;
    boolean reallocate = true;
    int serial = plotModel.getSerialNumber();
     if (ybuf != null) {
       if (plotModel == lastModel
           && serial == lastSerial
           && ndot == lastDotCount
           ) reallocate = false;
    }

    if (reallocate) reallocBuf(ncol,ndot);

    lastModel    = plotModel;
    lastSerial   = serial;
    lastDotCount = ndot;

    // X positions go into a temporary buffer on every paint, which is freed before returning.
    float[] xp = MemoryPool.allocFloatArray(ndot);

    ProfiledPlotModel pplotModel = null;
    boolean isProfiledPlot = false;
    if (plotModel instanceof ProfiledPlotModel) {
      isProfiledPlot = true;
      pplotModel = (ProfiledPlotModel) plotModel;
    }

    if (plotModel.getSelectionCount() > 0)
      drawSelectedRegions(g,x,y,gwidth,gheight);


    boolean xVal = false;
    for (int lcol=0; lcol<ncol; lcol++) {
      int col = plotModel.getPlottableColumnAt(lcol);
      if (!plotModel.isColumnVisible(col) || col < channelOffset
          || col >= channelOffset + channelCount
          || plotModel.getColumnPlotCount(col) <= 0) continue;

      if (!isProfiledPlot) {
        // X values are refilled until some column draws; after that xVal is set and later columns
        // reuse them.
        if (!xVal) plotModel.fillXValuesInto(xp,0,ndot,col);
        if (reallocate) ndone[lcol] = plotModel.fillYValuesInto(ybuf[lcol],0,ndot,col);
      } else {
        if (!xVal) pplotModel.fillXValuesInto(xp,0,ndot,AlphaRange.unit,0,col,null);
        if (reallocate) ndone[lcol] = pplotModel.fillYValuesInto(ybuf[lcol],0,ndot,AlphaRange.unit,0,col,null);
      }

      // A fill result of -1 means the column has nothing to draw; otherwise ndone bounds the
      // number of points drawn.
      if (ndone[lcol] == -1) continue;

      xVal = true;
      // draw as line
      g.setColor(plotModel.getColumnColor(col));
      int j0 = 0;
      int px = Math.round(xp[j0]*gwidth) + x;
      // Y fractions are flipped so that 0 is the bottom edge: a value of 0.25 with gheight 100 and
      // y 5 gives 80.
      int py = -Math.round(ybuf[lcol][j0]*gheight) + gheight + y;

      if (clipFlag) {
        if (py < y)
          py = y;
        else if (py > y + gheight)
          py = y + gheight;
      }
          
      int max = ndone[lcol];
      for (int i=1; i<max;i++) {
        int xx = Math.round(xp[i]*gwidth) + x;
        int yy = -Math.round(ybuf[lcol][i]*gheight) + gheight + y;
        // A segment with an end outside -2000 to 4000 pixels is skipped, but the pen still moves
        // to the new point.
        if (py >= -2000 && py < 4000 && yy >= -2000 && yy < 4000) {
          if (clipFlag) {
            if (yy < y)
              yy = y;
            else if (yy > y + gheight)
              yy = y + gheight;
          }
          g.drawLine(px,py,xx,yy);
        }
        
        px = xx;
        py = yy;
      }
    }


    MemoryPool.freeFloatArray(xp);
    // With gwidth 300 and detailLevel 4, ndot is 1200, which is over the limit, so this large
    // cache goes back to the pool.
    if (ndot > MAX_CACHE_SIZE) {
      for (int lcol = 0;  lcol < ncol;  lcol++) {
        MemoryPool.freeFloatArray(ybuf[lcol]);
        ybuf[lcol] = null;
      }
      // キャッシュを破棄したので次回は必ず割り付け直す
      ybuf = null;
    }
  }
  protected void finalize() {
    freeBuf();
  }

}
