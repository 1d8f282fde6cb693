/*
 * Plot renderer that keeps the Y samples of a lone plottable column between paints and refills
 * them only when the model, its serial number or the sample count changes. Models with any other
 * number of plottable columns go to the parent renderer unchanged. X samples are pooled per paint
 * as in the parent, while the Y buffer stays in a field across calls.
 */
package com.lanlaren.dataview.renderer;

import com.lanlaren.apputil.util.MemoryPool;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.ProfiledPlotModel;

import java.awt.Graphics;
import java.awt.Rectangle;

public class SingleCachedPlotRenderer extends SimplePlotRenderer {
	/**
	 * Y buffers longer than this are returned to the pool after each paint, not kept.
	 */
	static final int MAX_CACHE_SIZE = 1024;

	/**
	 * Cache key: the model identity, its serial number and the sample count seen at the previous
	 * paint.
	 */
	PlotModel lastModel;
	int lastSerial;
	float ybuf[];
	int lastDotCount; 

	public SingleCachedPlotRenderer(PlotModel m) {
		super(m);
	}

	public SingleCachedPlotRenderer() {
		super();
	}

	public void paint(Graphics g, Rectangle area) {
		if(plotModel==null) return;

		int nplottable=plotModel.getPlottableColumnCount();
		if(nplottable!=1){
			super.paint(g,area);
			return;
		}
		
		int wid = area.width-xmargin*2;
		int hei = area.height-ymargin*2;
		int x0=area.x+xmargin;
		int y0=area.y+ymargin;

		int dotCount = wid*detailLevel;
		boolean ycomputeFlag=true;
		int serial = plotModel.getSerialNumber();
		if(ybuf!=null){
			// All three key parts must match for a reuse; any change in one forces the model to
			// refill the Y values.
			if(plotModel==lastModel && serial==lastSerial && dotCount == lastDotCount){
				ycomputeFlag=false;
			}
			// A different sample count needs a buffer of the new size, so the old one goes back to
			// the pool first.
			if(dotCount!=lastDotCount){
				MemoryPool.freeFloatArray(ybuf);
				ybuf = MemoryPool.allocFloatArray(dotCount);
			}
		}
		else {
			ybuf = MemoryPool.allocFloatArray(dotCount);
		}
		// The key is recorded before drawing, so the next paint compares against this call's
		// values.
		lastModel = plotModel;
		lastSerial = serial;
		lastDotCount = dotCount;

		float xbuf[] = MemoryPool.allocFloatArray(dotCount);
				
		int sx, sy;
		ProfiledPlotModel profiledPlotModel=null;
		if (plotModel instanceof ProfiledPlotModel) profiledPlotModel = (ProfiledPlotModel) plotModel;

		if(plotModel.getSelectionCount()>0) 
			drawSelectedRegions(g,x0,y0,wid,hei);

		int columnOffset;
		boolean drawFlag=false;
		for(int i=0; i<nplottable; i++){
			columnOffset = plotModel.getPlottableColumnAt(i);
			if(!plotModel.isColumnVisible(columnOffset)) continue;
			if(columnOffset < channelOffset || columnOffset >= channelOffset+channelCount) continue;
			if(plotModel.getColumnPlotCount(columnOffset)<=0) continue;

			// Starts at dotCount so that a cached pass, which skips fillYValuesInto, is never
			// taken as the -1 skip result.
			int df=dotCount;
			if(profiledPlotModel==null){
				if(!drawFlag) {
					plotModel.fillXValuesInto(xbuf,0,dotCount, columnOffset);
				}					
				if(ycomputeFlag) {
					df=plotModel.fillYValuesInto(ybuf,0,dotCount, columnOffset);	
				}
			}
			else { 
				if(!drawFlag) {
					profiledPlotModel.fillXValuesInto(xbuf,0,dotCount,AlphaRange.unit,0,columnOffset,null);					
				}
				if(ycomputeFlag) {
					df=profiledPlotModel.fillYValuesInto(ybuf,0,dotCount,AlphaRange.unit,0,columnOffset,null);		
				}
			}
			if(df==-1) continue;
			drawFlag = true;
			g.setColor(plotModel.getColumnColor(columnOffset));

			int p=0;
			sx=Math.round(xbuf[p]*wid)+x0;
			sy=hei-Math.round(ybuf[p]*hei)+y0;
			if(clipFlag){
				if(sy<y0) sy=y0;
				else 
					if(sy>y0+hei) sy=y0+hei;
			}
			for(p=1;p<dotCount;p++){
				int y,x;
				x=Math.round(xbuf[p]*wid)+x0;
				y=hei-Math.round(ybuf[p]*hei)+y0;
				if(sy>=-2000 && sy<4000 && y>=-2000 && y<4000){
					if(clipFlag){
						if(y<y0) y=y0;
						else 
							if(y>y0+hei) y=y0+hei;
					}
					g.drawLine(sx,sy,x,y);	
				}
				sx=x; sy=y;
			}
		}
		MemoryPool.freeFloatArray(xbuf);
		// Large buffers are dropped; for example, a 1200-pixel width at detail 1 frees ybuf, so
		// the next paint allocates again and recomputes.
		if(nplottable!=1||dotCount>MAX_CACHE_SIZE) {
			MemoryPool.freeFloatArray(ybuf);
			ybuf=null;
		}
	}
}
