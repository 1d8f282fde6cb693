/*
 * Draws ten year-long trend plots, one per row of the decade grid drawn by the parent panel.
 * setItemList collects the trend series from an item list, gives the same series to each of the
 * ten plot models, and narrows each model's viewport to the year its row stands for, counting up
 * from the panel's current year. drawPage lets the parent draw its grid first, then paints the
 * renderer of each visible row into the area right of the grid's first column.
 */
package com.lanlaren.pleasure.app.report.decadelong;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.panels.gridchart.DecadePanel;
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

public class DecadeGraphPanel extends DecadePanel {
	
	/**
	 * Number of rows and the size of both arrays; renderer i always draws model i.
	 */
	static final int		NYEARS = 10;
	TrendDataPlotModel[]	plotModels = new TrendDataPlotModel[NYEARS];
	AbstractPlotRenderer[]	plotRenderers = new AbstractPlotRenderer[NYEARS];
	ItemList 	itemList;

public DecadeGraphPanel(){
	initGUI(NYEARS);
	}

protected void initGUI(int nitems){
	// One model and one renderer per year, bound once here and reused for every later data change.
	for (int i=0; i < NYEARS; i++){
		plotModels[i] = new TrendDataPlotModel();
		plotRenderers[i] = new SimplePlotRenderer();
		plotRenderers[i].setModel(plotModels[i]);
		}}


protected void drawPage(Graphics g, Rectangle b, int itemIndex, int npages_per_screen){
	super.drawPage(g, b, itemIndex, npages_per_screen);
	
	
	int	g_x=b.x, g_y=b.y, g_w=b.width, g_h=b.height;
	int[] g_x_list = computeGridX(g_x, g_w);
	int nitems = getRowCount();
	// Plots start at the second grid column, leaving the first column to the parent's drawing, and
	// take the rest of the width.
	int g_x_paste = g_x_list[1];
	int g_w_paste = g_w - g_x_paste;
	int g_h_paste = g_h/npages_per_screen;
	Rectangle r = new Rectangle(g_x_paste, 0, g_w_paste, g_h_paste);
	
	for (int ipage=0; ipage < npages_per_screen; ipage++){
		int page = itemIndex + ipage;
		// Rows past getRowCount() are left empty.
		if (page >= nitems)	break;
		// The offset comes from the full height each time so rounding does not pile up: with g_h
		// 100 and 7 pages, row 6 sits at g_y+85, not g_y+6*14=84.
		r.y = g_y + ipage*g_h/npages_per_screen;
		AbstractPlotRenderer plotRenderer = plotRenderers[page];
		plotRenderer.paint(g, r);
		}
	
	}

protected void setItemList(ItemList itemList){
	if (itemList==null)	return;
	int nitems = itemList.getItemCount();
	Vector datalist = new Vector();
	TrendData trendData;
	for (int i=0; i < nitems; i++){
		Dataset d = itemList.getItemAt(i);
		// Plain TrendData is used as is, a DataFragment gives its underlying trend data, and
		// anything else is logged and skipped.
		if (d instanceof TrendData){
			trendData=(TrendData)d;
			}
		else if (d instanceof DataFragment){
			trendData = ((DataFragment)d).getTrendData();
			}
		else {
			D.b("DecadeGraphPanel:setItemList: unsupported data:"+d);
			continue;
			}
		datalist.addElement(trendData);
		}
	
	int y0 = getYear();
	getYearCount();
	int y;
	int ndays;
	for (int i=0; i < NYEARS; i++){
		y = y0 + i;
		ndays = 365;
		TrendDataPlotModel plotModel = plotModels[i];

		// Every row shares one series list; only the viewport differs.
		plotModel.setData(datalist, null);

		// Row i covers 365 days of 86,400,000 ms from the start of year y0+i; the clipper turns
		// that span into a fraction of the model's full time range, which goes into viewport x and
		// width while y and height stay as they were.
		Time tt0 = new Time(y,1,0,0,0);
		long l_t0 = tt0.getTime();
		long l_t1 = l_t0 + 86400000L*ndays;
		TimeRange timeRange = new TimeRange(l_t0, l_t1-l_t0);
		TimeIndexing timeIndexing = (TimeIndexing)plotModel.getIndexing();
		TimeRange validRange = timeIndexing.getTimeRange();
		AlphaRange alphaRange = validRange.getClipperFor(timeRange);
		Rect2D viewport = plotModel.getViewport();
		viewport.x = alphaRange.alpha;
		viewport.width = alphaRange.width;
		plotModel.setViewport(viewport);
		
		
		}
	
	repaint();
	}

}
