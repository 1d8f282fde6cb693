/*
 * Draws twelve plots, one for each month of a year, each a SimplePlotRenderer over its own
 * TrendDataPlotModel. setItemList collects trend data from the list and gives the same data to
 * every model. It then sets each model's horizontal viewport to the slice of its time range that
 * covers that month of getYear(). drawPage lets the superclass draw the page, then paints one
 * renderer per visible row. Because viewports use the year current at the call, setYear must come
 * before setItemList.
 */
package com.lanlaren.pleasure.app.report.yearly;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.panels.gridchart.YearPanel;
import com.lanlaren.apputil.util.Time;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.dataset.DataFragment;
import com.lanlaren.dataview.dataset.Dataset;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.TrendData;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;
import com.lanlaren.dataview.renderer.AbstractPlotRenderer;
import com.lanlaren.dataview.renderer.SimplePlotRenderer;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

public class YearGraphPanel extends YearPanel {

  static final int NMONTHS = 12;

  /**
   * Index is month minus one; initGUI fills both arrays before drawPage or setItemList read them.
   */
  TrendDataPlotModel[] plotModels = new TrendDataPlotModel[NMONTHS];
  AbstractPlotRenderer[] plotRenderers = new AbstractPlotRenderer[NMONTHS];
  
  ItemList itemList;

  public YearGraphPanel() {
    initGUI(NMONTHS);
  }

  /**
   * Gives each month's renderer its own model, so months share data but not viewports.
   */
  protected void initGUI(int numPlots) {
    for (int imonth = 0; imonth < NMONTHS; imonth++) {
      plotModels[imonth] = new TrendDataPlotModel();
      plotRenderers[imonth] = new SimplePlotRenderer();
      plotRenderers[imonth].setModel(plotModels[imonth]);
    }
  }

  /**
   * Plots sit to the right of the second grid boundary (xlist[1]), and each row gets an equal
   * share of the page height.
   */
  protected void drawPage(Graphics graph, final Rectangle bounds,
                          int startRow, int pageRows) {
    super.drawPage(graph, bounds, startRow, pageRows);

    final int x = bounds.x;
    final int y = bounds.y;
    final int width = bounds.width;
    final int height = bounds.height;

    int xlist[] = computeGridX(x, width);

    int numRows = getRowCount();

    final int gx = xlist[1];
    final int gw = width - gx;
    final int gh = height / pageRows;

    // One rectangle is reused for every row, and only its y changes.
    Rectangle internalBounds = new Rectangle(gx, 0, gw, gh);

    for (int irow = 0; irow < pageRows; irow++) {
      int row = startRow + irow;
      if (row >= numRows) {
        break;
      }

      // Scaling height before dividing avoids drift: with height 101 and pageRows 3, row 2 starts
      // 67 down, where gh*irow would give 66.
      internalBounds.y = y + height * irow / pageRows;

      // Row indexes the renderer directly, so row 0 is January.
      plotRenderers[row].paint(graph, internalBounds);
    }
  }

  /**
   * A null list is ignored and the previous plots stay; TrendData is used as is, a DataFragment
   * adds its trend data, and anything else is logged and skipped.
   */
  protected void setItemList(ItemList list) {
    if (list == null) {
      return;
    }

    final int nlist = list.getItemCount();
    Vector trendBuff = new Vector();
    for (int ilist = 0; ilist < nlist; ilist++) {
      Dataset item = list.getItemAt(ilist);
      if (item instanceof TrendData) {
        trendBuff.addElement(item);
      } else if (item instanceof DataFragment) {
        trendBuff.addElement( ((DataFragment)item).getTrendData());
      } else {
        D.b("YearGraphPanel:setItemList: unsupported data:" + item);
      }
    }

    int year = getYear();
    
    for (int imonth = 0; imonth < NMONTHS; imonth++) {
      final int month = imonth + 1;
      
      TrendDataPlotModel plotModel = plotModels[imonth];
      // Every month gets the same data; only the viewport set below differs.
      plotModel.setData(trendBuff, null);

      Time start = new Time(year, month, 0, 0, 0);
      long startTime = start.getTime();
      // dayCount times 86,400,000 ms gives the month's span; a 31-day month spans 2,678,400,000
      // ms, which is computed in long because the literal is long.
      int dayCount = start.getMonthLength();
      // one day in milliseconds
      TimeRange range = new TimeRange(
          startTime,
          86400000L * dayCount);
      
      TimeIndexing timeIndexing = (TimeIndexing)plotModel.getIndexing();
      final TimeRange totalRange = timeIndexing.getTimeRange();
      // The clipper expresses the month as a fraction of the model's whole time range; only x and
      // width of the viewport change, and y and height stay.
      final AlphaRange ar = totalRange.getClipperFor(range);
      Rect2D acr = plotModel.getViewport();
      acr.x = ar.alpha;
      acr.width = ar.width;
      plotModel.setViewport(acr);
    }

    // Repaint once, after all twelve viewports are set.
    repaint();
  }
}
