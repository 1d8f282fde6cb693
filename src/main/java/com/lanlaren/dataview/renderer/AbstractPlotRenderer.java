/*
 * Base for renderers that draw a PlotModel into a rectangle. The model comes from setModel and
 * subclasses implement paint. drawSelectedRegions shades the model's selections in the select
 * color before plotting.
 */
package com.lanlaren.dataview.renderer;

import com.lanlaren.apputil.selection.RangedValue;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.PlotModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** PlotModel の抽象基底レンダラークラス．
各レンダラーは paint(Graphics,Rectangle bounds) を持つ。
実際に PlotModel を解釈してイメージを描く．
PlotModel は setModel() で与えられる．

@see PlotModel
*/
abstract public class AbstractPlotRenderer extends AbstractRenderer{
  /**
   * Shared default color that each new instance copies into selectColor.
   */
  protected static Color defaultSelectColor = Color.pink.darker().darker();
  
  protected PlotModel plotModel;
  protected Color selectColor = defaultSelectColor;


  public AbstractPlotRenderer() {}
  public AbstractPlotRenderer(PlotModel m) {
    setModel(m);
  }

  public void setModel(PlotModel m) { this.plotModel = m; }
  public PlotModel getModel() { return plotModel; }

  /** レンダリング領域の選択域を塗りつぶす．         */
  protected void drawSelectedRegions(Graphics g,int x,int y,int w,int h) {
    int n_selection = plotModel.getSelectionCount();
    // 領域選択
    if (n_selection > 0) {
      AlphaRange viewRange = plotModel.getViewport().getRangeX();
      for (int n=0; n<n_selection;n++) {
        RangedValue vv = plotModel.getSelectionAt(n).getXObject();
        // xobject = null --> All of region
        if (vv == null) {
          g.setColor(selectColor);
          // Fills the whole area inset by two pixels; break skips the remaining selections because
          // everything is already shaded.
          g.fillRect(x+2,y+2,w-4,h-4);
          break;
        }

        if (! (vv instanceof AlphaRange) )
          continue;

        AlphaRange selected = (AlphaRange) vv;
        // intersects?
        if (!viewRange.intersects(selected)) continue;

        // The selection is clipped to the viewport range as fractions of the view width. With
        // alpha 0.1, width 0.5, w 200 and x 10, left is 30 and right is 130; both are then clamped
        // to the two-pixel inset.
        AlphaRange clipped = viewRange.getClipperFor(selected);
        // scale it
        int left  = (int)Math.round(clipped.alpha*w) + x;
        int right = (int)Math.round((clipped.alpha+clipped.width)*w) + x;
        if (left < x+2)  left  = x+2;
        if (right > x+w-2) right = x+w-2;
        g.setColor(selectColor);
        g.fillRect(left,y+2,right-left,h-4);
      }
    }
  }

  abstract public void paint(Graphics g,Rectangle bounds);
    
}
