/*
 * Draws each visible plottable column of a PlotModel as dots, a polyline, or a polyline with dots.
 * Columns go either all in one band or stacked in separate bands. For each column, paint fills X
 * and Y fractions into pool buffers and maps them to pixels, flipping Y so that 0 sits at the
 * band's bottom. It can clamp Y to the band and draws in the column's color. The two buffers grow
 * as needed across columns and go back to MemoryPool at the end.
 */
package com.lanlaren.dataview.renderer;

import com.lanlaren.apputil.util.MemoryPool;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.ProfiledPlotModel;

import java.awt.Graphics;
import java.awt.Rectangle;

/** PlotModel の標準描画クラス*/
public class ExtendedPlotRenderer extends AbstractPlotRenderer {
  // 各描画タイプ
  final public static int DOT = 0;
  final public static int CONTINUOUS_LINE = 1;
  final public static int DOTTED_CONTINUOUS_LINE = 2;
  // 実際に設定されている描画タイプ
  int graphType = CONTINUOUS_LINE;

  final public static int SINGLE_VIEW = 0;
  final public static int MULTI_VIEW = 1;
  int viewType = SINGLE_VIEW;

  /**
   * When set, Y pixels are clamped to the current band instead of being drawn outside it.
   */
  boolean clipFlag = true;

  int xmargin = 0;
  int ymargin = 0;

  /** コンストラクタ*/
  public ExtendedPlotRenderer() {}
  /** コンストラクタ*/
  public ExtendedPlotRenderer(PlotModel m) {
    super(m);
  }

  /**
   * Values other than DOT and CONTINUOUS_LINE fall to the default branch, which draws a line plus
   * dots.
   */
  public void setGraphType(int t) {
    graphType = t;
  }

  public void setViewType(int t) {
    viewType = t;
  }

  public void paint(Graphics g,Rectangle b) {
    if (plotModel == null) return;

    float[] xp = null;
    float[] yp = null;
    
    int gwidth  = b.width  - xmargin*2;
    int gheight = b.height - ymargin*2;
    int x = b.x + xmargin;
    int y = b.y + ymargin;
    // A profiled model is sampled at four points per pixel of plot width.
    int ndot = gwidth*4;

    int ncol = plotModel.getPlottableColumnCount();

    int gy=y,viewHeight = gheight;
    switch(viewType) {
    case MULTI_VIEW:
      // In MULTI_VIEW each band gets an equal share of the height, for example 300 pixels over 3
      // columns gives 100.
      viewHeight = gheight/ncol;
      break;
    }

    ProfiledPlotModel pplotModel = null;
    boolean isProfiledPlot = false;
    if (plotModel instanceof ProfiledPlotModel) {
      isProfiledPlot = true;
      pplotModel = (ProfiledPlotModel) plotModel;
    }

    for (int lcol=0; lcol<ncol; lcol++) {
      int col = plotModel.getPlottableColumnAt(lcol);
      if (!plotModel.isColumnVisible(col)) continue;

      int n = plotModel.getColumnPlotCount(col);
      if (n <= 0) continue;

      // A profiled model is resampled at ndot points instead of its own plot count.
      if (isProfiledPlot)
        n = ndot;

      // 配列の再利用．
      if (xp==null || xp.length < n) {
        // Reached only when the pair is too small: the old buffers go back to the pool, then both
        // are reallocated with the same n, so one pair serves every column.
        if (xp != null) {
          MemoryPool.freeFloatArray(xp);
          MemoryPool.freeFloatArray(yp);
        }
        xp = MemoryPool.allocFloatArray(n);
        yp = MemoryPool.allocFloatArray(n);
      }

      if (!isProfiledPlot) {
        plotModel.fillXValuesInto(xp,0,n,col);
        plotModel.fillYValuesInto(yp,0,n,col);
      } else {
        // A -1 result from either fill skips the column.
        if (pplotModel.fillYValuesInto(yp,0,n,AlphaRange.unit,0,col,null) == -1) continue;
        if (pplotModel.fillXValuesInto(xp,0,n,AlphaRange.unit,0,col,null) == -1) continue;
      }

      // 各列ビューの計算
      switch(viewType) {
      case MULTI_VIEW:
        // With gheight 300 and ncol 3, column 1's band starts at y plus 100.
        if (ncol>1)
          gy = y + (gheight*col)/ncol;
        break;
      }

      // set color
      g.setColor(plotModel.getColumnColor(col));
      switch(graphType) {
      case DOT:
        for (int i=0; i<n; i++) {
          int xx  = Math.round(xp[i]*gwidth) + x;
          // yp is a fraction of the band height: 0.25 in a 100-pixel band at gy 0 lands at pixel
          // 75.
          int yy  = gy+viewHeight-Math.round(yp[i]*viewHeight);
          // Points beyond -2000 to 4000 pixels are skipped.
          if (yy <= -2000 || yy >= 4000) continue;
          if (clipFlag) {
            if (yy < gy) 
              yy = gy;
            else if (yy > gy + viewHeight)
              yy = gy + viewHeight;
          }
          g.fillRect(xx-1,yy-1,2,2);  // 線属性に依存しないようにここでは矩形で指定
        }
        break;
      case CONTINUOUS_LINE:
        int j0 = 0;
        int px = Math.round(xp[j0]*gwidth) + x;
        int py = gy+viewHeight-Math.round(yp[j0]*viewHeight);
        if (clipFlag) {
          if (py < gy) 
            py = gy;
          else if (py > gy + viewHeight)
            py = gy + viewHeight;
        }
        for (int i=1; i<n;i++) {
          int xx  = Math.round(xp[i]*gwidth) + x;
          int yy  = gy+viewHeight-Math.round(yp[i]*viewHeight);
          // A segment is drawn only when both ends are in range, but the previous point still
          // advances.
          if (py > -2000 && py < 4000 && yy > -2000 && yy < 4000) {
            if (clipFlag) {
              if (yy < gy) 
                yy = gy;
              else if (yy > gy + viewHeight)
                yy = gy + viewHeight;
            }
            g.drawLine(px,py,xx,yy);
          }
          px = xx;
          py = yy;
        }
        break;
      default:
        // DOTTED_CONTINUOUS_LINE
         j0 = 0;
         px = Math.round(xp[j0]*gwidth) + x;
         py = gy+viewHeight-Math.round(yp[j0]*viewHeight);
        if (clipFlag) {
          if (py < gy) 
            py = gy;
          else if (py > gy + viewHeight)
            py = gy + viewHeight;
        }
        for (int i=1; i<n;i++) {
          int xx  = Math.round(xp[i]*gwidth) + x;
          int yy  = gy+viewHeight-Math.round(yp[i]*viewHeight);
          if (py > -2000 && py < 4000 && yy > -2000 && yy < 4000) {
            if (clipFlag) {
              if (yy < gy) 
                yy = gy;
              else if (yy > gy + viewHeight)
                yy = gy + viewHeight;
            }
            g.drawLine(px,py,xx,yy);
          }
          px = xx;
          py = yy;
        }

        // Dots are drawn over the finished line, using the same mapping as DOT.
        for (int i=0; i<n; i++) {
          int xx  = Math.round(xp[i]*gwidth) + x;
          int yy  = gy+viewHeight-Math.round(yp[i]*viewHeight);
          if (yy <= -2000 || yy >= 4000) continue;
          if (clipFlag) {
            if (yy < gy) 
              yy = gy;
            else if (yy > gy + viewHeight)
              yy = gy + viewHeight;
          }
          g.fillRect(xx-1,yy-1,2,2);  // 線属性に依存しないようにここでは矩形で指定
        }
        break;
      }
    }
    if (xp != null) {
      MemoryPool.freeFloatArray(xp);
      MemoryPool.freeFloatArray(yp);
    }
  }
}
