/*
 * Adds a one-day trend plot to each day row of the month layout drawn by the parent panel.
 * setItemList collects the trend series from an item list, hands the same list to all 31 plot
 * models, and clips each model's viewport to the 24 hours of its day in the panel's year and
 * month. drawHalfList lets the parent draw a range of day rows, then paints the matching renderers
 * beside the space the parent reserves as dateSpace and daySpace.
 */
package com.lanlaren.pleasure.app.report.monthly;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.panels.MonthPanel;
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

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

public class MonthGraphPanel extends MonthPanel {
	
	/**
	 * One model and one renderer per possible day of a month; index d holds day d+1.
	 */
	static final int	NDAYS = 31;
	TrendDataPlotModel[]	plotModels = new TrendDataPlotModel[NDAYS];
	AbstractPlotRenderer[]	plotRenderers = new AbstractPlotRenderer[NDAYS];
	ItemList 	itemList;

public MonthGraphPanel(){
	initGUI();
	}

protected void initGUI(){
	for (int i=0; i < NDAYS; i++){
		plotModels[i] = new TrendDataPlotModel();
		plotRenderers[i] = new SimplePlotRenderer();
		plotRenderers[i].setModel(plotModels[i]);
		}}



protected void drawHalfList(Graphics g, int x, int y, int w, int h, int day0, int day1, int page, Font memo_fontb, Font memotip_fontb){
	super.drawHalfList(g, x, y, w, h, day0, day1, page, memo_fontb, memotip_fontb);
	
	
	// day0 and day1 are 1-based and inclusive; day0 16 and day1 31 paint 16 rows with renderers 15
	// through 30.
	int ndays = day1 - day0 + 1;
	int x_pge = x + dateSpace + daySpace;
	int w_pge = w - dateSpace - daySpace;
	// Each row is a sixteenth of the height given to this half.
	int h_pge = h/16;
	Rectangle r = new Rectangle(x_pge, 0, w_pge, h_pge);
	
	for (int i=0; i < ndays; i++){
		// The offset comes from the whole height so rounding does not add up: with h 100, row 15
		// sits at y+93, not y+15*6=90.
		r.y = y + i*h/16;
		AbstractPlotRenderer plotRenderer = plotRenderers[i+day0-1];
		plotRenderer.paint(g, r);
		}}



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
			D.b("MonthGraphPanel:setItemList: unsupported data:"+d);
			continue;
			}
		datalist.addElement(trendData);
		}
	int y = getYear();
	int m = getMonth();
	for (int d=0; d < NDAYS; d++){
		TrendDataPlotModel plotModel = plotModels[d];

		plotModel.setData(datalist, null);

		// Day d+1 spans 86,400,000 ms from midnight; the clipper maps that span to a fraction of
		// the model's time range, which goes into viewport x and width.
		Time tt0 = new Time(y,m,1+d,0,0);
		long l_t0 = tt0.getTime();
		long l_t1 = l_t0 + 86400000L;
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
